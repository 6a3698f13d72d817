/*
 * Shows a paged list of coal news in an XListView and opens CoalNewsInfoActivity for a tapped
 * item. Pull-to-refresh (onRefresh) empties the list and requests page 1. Pull-up (onLoadMore)
 * advances pageNo and requests the next page. getData posts pageNo and pageSize to
 * /coalAction_coalNewsList.action and appends each returned page to the shared data list behind
 * CoalNewsAdapter. The nodata flag, set when a requested page is past totalPage, stops pageNo from
 * advancing. Touch scrolling hides the headtop bar when moving down the list and shows it again
 * when moving back up.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.simple.kangnuo.adapter.CoalNewsAdapter;
import org.simple.kangnuo.bean.CoalNewsInfoBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.activity.BaseActivity;

public class CoalNewsListActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	private ArrayList<CoalNewsInfoBean.ResultZ.Data> data = new ArrayList<CoalNewsInfoBean.ResultZ.Data>();
	private CoalNewsAdapter adapter;
	private RelativeLayout headtop;
	private XListView coal_newslist;
	/**
	 * pageNo is the last page requested; pageSize stays 10 for every request.
	 */
	private int pageNo = 1, pageSize = 10;
	/**
	 * First visible row recorded at the last scroll event; onScroll compares the new first row
	 * with it to tell the scroll direction.
	 */
	private int lastVisibleItemPosition;
	/**
	 * True after the server has reported that the requested page exceeds totalPage; onLoadMore
	 * then asks for the same page again instead of moving further.
	 */
	private boolean nodata = false;
	private boolean scrollFlag = false;// 标记是否滑动

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_coal_newslist);
		coal_newslist = (XListView) findViewById(R.id.coal_newslist);
		headtop = (RelativeLayout) findViewById(R.id.headtop);
		coal_newslist = (XListView) findViewById(R.id.coal_newslist);
		coal_newslist.setOnScrollListener(this);
		coal_newslist.setPullLoadEnable(true);
		coal_newslist.setPullRefreshEnable(true);
		adapter = new CoalNewsAdapter(data, this);
		coal_newslist.setAdapter(adapter);
		coal_newslist.setXListViewListener(this);
		coal_newslist.setOnItemClickListener(this);
		coal_newslist.setPullState();
	}

	/**
	 * 获取数据
	 */
	private void getData(final int pageNo, int pageSize) {
		// The pageNo parameter shadows the field and is final, so the response callback compares
		// against the page this request asked for, even if the field changes before the reply
		// arrives.
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		AsynHttpTools.httpPostMethodByParams("/coalAction_coalNewsList.action",
				params, new TextHttpResponseHandler("UTF-8") {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						CoalNewsInfoBean bean = GsonUtil.jsonToBean(arg2,
								CoalNewsInfoBean.class);
						if (bean.isSuccess()) {
							// Example: with totalPage 3, a request for page 4 shows the toast,
							// marks the list as having no more data and appends nothing, while a
							// request for page 3 appends its rows.
							if (pageNo > bean.getResult().getTotalPage()) {
								Toast.makeText(CoalNewsListActivity.this, "没有数据",
										Toast.LENGTH_SHORT).show();
								coal_newslist.setNOData(true);
								nodata = true;
							} else {
								Log.i("页数", "" + pageNo);
								nodata = false;
								data.addAll(bean.getResult().getData());
								adapter.notifyDataSetChanged();
							}

						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						coal_newslist.stopLoadMore();
						coal_newslist.stopRefresh();
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {

					}
				});
	}

	@Override
	public void onRefresh() {
		// The list is emptied and the adapter notified before the request, so old rows are never
		// mixed with the new page 1.
		data.clear();
		adapter.notifyDataSetChanged();
		pageNo = 1;
		System.out.println("上翻");
		getData(1, pageSize);
	}

	@Override
	public void onLoadMore() {
		// Without this guard, every pull past the end would push pageNo further beyond totalPage.
		if (!nodata)
			pageNo++;
		System.out.println("下拉");
		getData(pageNo, pageSize);
	}

	public void end(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(CoalNewsListActivity.this, CoalNewsInfoActivity.class);
		// Passes the tapped row's id as the "coalnews_id" extra, which CoalNewsInfoActivity reads.
		intent.putExtra("coalnews_id", ((CoalNewsInfoBean.ResultZ.Data) parent
				.getItemAtPosition(position)).getId());
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with lastVisibleItemPosition 5 and firstVisibleItem 7, headtop is hidden and 7
		// is stored; moving back to 6 shows the bar again.
		if (scrollFlag) {// 判断滚动方向，滑动时隐藏或显示顶部栏
			if (firstVisibleItem > lastVisibleItemPosition) {
				Log.d("dc", "上滑");
				headtop.setVisibility(View.GONE);
			}
			if (firstVisibleItem < lastVisibleItemPosition) {
				Log.d("dc", "下滑");
				headtop.setVisibility(View.VISIBLE);
			}
			if (firstVisibleItem != lastVisibleItemPosition) {
				lastVisibleItemPosition = firstVisibleItem;
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only touch scrolling sets the flag; flinging and idle clear it, so a fling never toggles
		// the bar.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

			scrollFlag = true;
		} else {
			scrollFlag = false;

		}
	}

}
