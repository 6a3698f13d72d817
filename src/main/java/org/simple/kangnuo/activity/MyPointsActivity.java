/*
 * Shows the signed-in user's point total and a paged history of point records in a pull-to-refresh
 * list. onCreate reads the user id from the application object, wires the list to an adapter that
 * shares the dataAll list, and requests page 1. Refresh and load-more gestures call initData with
 * a page number. Its callback replaces or appends records, updates the total and stops the list's
 * loading indicators. The isNoData flag and the pageNum counter carry paging state between
 * gestures.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.bean.MyScoreBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.activity.BaseActivity;

public class MyPointsActivity extends BaseActivity implements XListView.IXListViewListener{

	private RelativeLayout ll_back;

	private TextView myscore;

	private XListView integralrecord;

	private String userId;

	private ChinaAppliction chinaApp;

	private MyScoreAdapter myScoreAdapter;

	/**
	 * Backing list handed by reference to MyScoreAdapter, so changes made here show in the list
	 * after notifyDataSetChanged.
	 */
	private List<MyScoreBean.QYresult.QYdata> dataAll =  new ArrayList<MyScoreBean.QYresult.QYdata>();

	/**
	 * Set when the server reports no success, which stops onLoadMore from advancing pageNum; only
	 * onRefresh clears it.
	 */
	private boolean isNoData = false;

	/**
	 * Page last requested by load-more; it starts at 1 because onCreate and onRefresh fetch page
	 * 1.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_myjifen);
		chinaApp = (ChinaAppliction) getApplication();
		if (chinaApp.userInfo != null) {
			userId = chinaApp.userInfo.getUserId();
		}
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		myscore = (TextView) findViewById(R.id.myscore);
		integralrecord = (XListView)findViewById(R.id.integralrecord);
		// Both gestures are enabled only when there is a user id, which is why onRefresh and
		// onLoadMore can parse userId without a null check.
		integralrecord.setPullLoadEnable(userId != null);
		integralrecord.setPullRefreshEnable(userId != null);
		integralrecord.setXListViewListener(this);
		myScoreAdapter = new MyScoreAdapter(dataAll);
		integralrecord.setAdapter(myScoreAdapter);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (userId != null) {
			// The id string is trimmed and parsed as an integer, so a non-numeric id throws
			// NumberFormatException here; each page holds 3 records.
			initData(Integer.valueOf(userId.trim()), 1, 3);
		}
	}

	private void initData(int userid, final int pageno, int pagesize) {
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		AsynHttpTools.httpGetMethodByParams("/sysinter/findIntegral.do", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("内容：", responseString);
				MyScoreBean myScoreBean = GsonUtil.jsonToBean(responseString, MyScoreBean.class);
				if (myScoreBean.isSuccess()) {
					// Page 1 replaces the list and later pages append to it: after pages 1 and 2
					// of size 3, it holds up to 6 records.
					if (pageno == 1) {
						dataAll.clear();
					}
					dataAll.addAll(myScoreBean.getQyresult().getQydata());
					Log.i("1756", myScoreBean.getIntegral());
					myscore.setText(myScoreBean.getIntegral());
					myScoreAdapter.notifyDataSetChanged();
				} else if (!myScoreBean.isSuccess()) {
					isNoData = true;
					Toast.makeText(MyPointsActivity.this, "没有更多数据了啊", Toast.LENGTH_SHORT).show();
					Log.i("1756", "失败");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.i("1756", responseString + throwable.toString());
			}

			@Override
			public void onFinish() {
				// Runs after either success or failure, so the refresh and load-more spinners stop
				// even when the request fails.
				super.onFinish();
				integralrecord.stopLoadMore();
				integralrecord.stopRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		isNoData = false;
		pageNum = 1;
		initData(Integer.valueOf(userId.trim()), 1, 3);
	}

	@Override
	public void onLoadMore() {
		// Once isNoData is set, the same page number is requested again instead of the next one.
		if (!isNoData) {
			pageNum ++;
		}
		initData(Integer.valueOf(userId.trim()), pageNum, 3);
	}

	private class MyScoreAdapter extends BaseAdapter {

		private List<MyScoreBean.QYresult.QYdata> data;

		public MyScoreAdapter(List<MyScoreBean.QYresult.QYdata> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row only when no recycled view is passed in and stores its three text views
		 * in a ViewHold tag, so recycled rows skip the findViewById lookups.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			if (convertView == null) {
				convertView = LayoutInflater.from(MyPointsActivity.this).inflate(R.layout.myscoreitem, null);
				viewHold = new ViewHold();
				viewHold.date = (TextView) convertView.findViewById(R.id.date);
				viewHold.describe = (TextView) convertView.findViewById(R.id.describe);
				viewHold.scrore = (TextView) convertView.findViewById(R.id.everyscore);

				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.date.setText(data.get(position).getCreattime());
			viewHold.describe.setText(data.get(position).getDescribed());
			viewHold.scrore.setText(data.get(position).getScore());

			return convertView;
		}

		private class ViewHold {
			TextView date;
			TextView describe;
			TextView scrore;
		}
	}
}
