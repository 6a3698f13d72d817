/*
 * Paged news list built on XListView with pull-to-refresh and pull-to-load-more. The data list is
 * shared with TruckAdapter. A refresh clears it and requests page 1, a load-more requests the next
 * page, and each reply appends its items and then calls notifyDataSetChanged. A page shorter than
 * pageSize tells the list there is no more data. Tapping a row opens ZTruckInfoDetail with that
 * row's truck_id. onCreate makes no request itself; pages are fetched only from the listener
 * callbacks.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.kangnuo.adapter.TruckAdapter;
import org.simple.cylavex.bean.MoreNewsBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.activity.BaseActivity;

/**
 * 货运知家列表
 * */
public class ZTruckInfoList extends BaseActivity implements AdapterView.OnItemClickListener,
XListView.IXListViewListener{
   private XListView truck_listview;
   private MoreNewsBean.News news;
   /**
    * TruckAdapter is given this same list, so adding or clearing items here changes what the
    * adapter shows once it is notified.
    */
   private List<MoreNewsBean.News> data = new ArrayList<MoreNewsBean.News>();
   private TruckAdapter truckAdapter;
   /**
    * 1-based number of the last page requested; pageSize is also the threshold for deciding
    * whether more pages exist.
    */
   private int current =1;
	private int pageSize =10;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ztruckinfolist__ayout);
	truck_listview = (XListView)findViewById(R.id.truck_listview);
	truck_listview.setPullLoadEnable(true);
	truck_listview.setPullRefreshEnable(true);
	truck_listview.setOnItemClickListener(this);
	truckAdapter = new TruckAdapter(ZTruckInfoList.this,data);
	truck_listview.setAdapter(truckAdapter);
	truck_listview.setXListViewListener(this);
	truck_listview.setPullState();
}
/**
 * 网络请求
 */
private void getTruckData(int page,int size) {
	RequestParams params = new RequestParams();
	params.put("pageno", page);
	params.put("pagesize", size);
	AsynHttpTools.httpPostMethodByParams2("/sysinter/truck_info_more.do", params, new JsonHttpResponseHandler("UTF-8") {
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			Log.v("1756", "成功");
				boolean isSuccess = response.optBoolean("success");
				if(isSuccess) {
					Log.v("1756", "成功1");
					try{
					// "qyresult" and its "qydata" are read as strings and parsed again. A missing
					// field gives "", which makes the parse throw JSONException, and that is
					// caught below.
					JSONObject qyresult = new JSONObject(response.optString("qyresult"));
					String  qydata =qyresult.optString("qydata");
					JSONArray jsonArray = new JSONArray(qydata);
					for(int i=0;i<jsonArray.length();i++) {
						news = new MoreNewsBean.News();
						JSONObject job = jsonArray.getJSONObject(i);
						Log.v("1756", "时间"+job.getInt("truck_id"));
						news.setTruck_thumbnail(UrlConstants.IP+job.getString("truck_thumbnail"));
						news.setTruck_time(job.getString("truck_time"));
						news.setTruck_source(job.getString("truck_source"));
						news.setTruck_id(job.getString("truck_id"));
						news.setSrc(job.getString("src"));
						data.add(news);
					}
					truckAdapter.notifyDataSetChanged();
					// With pageSize 10, a page of 10 items leaves load-more enabled, while a page
					// of 7 marks the end of the data.
					if (jsonArray.length() >= pageSize) {
						truck_listview.setNOData(false);
					} else {
						truck_listview.setNOData(true);
					}
					YProgressDialog.dismiss();
					}catch(JSONException e) {
						e.printStackTrace();
					}
				}else {
					truck_listview.setNOData(true);
				}
		}
		
		// onFinish runs after both success and failure, so the refresh and load-more indicators
		// always stop and the dialog always closes.
		public void onFinish() {
			super.onFinish();
			truck_listview.stopLoadMore();
			truck_listview.stopRefresh();
			YProgressDialog.dismiss();
		}
	});
	
	
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	Intent intent = new Intent();
	intent.setClass(ZTruckInfoList.this, ZTruckInfoDetail.class);
	// The position is shifted by one, so the code counts one leading row before the data: position
	// 1 maps to data index 0.
	intent.putExtra("truck_id", data.get(position-1).getTruck_id());
	startActivity(intent);
}
@Override
public void onRefresh() {
	// The list is cleared before the request so page 1 replaces the old rows instead of being
	// appended to them. current is reset so the next load-more asks for page 2.
	data.clear();
	truckAdapter.notifyDataSetChanged();
	YProgressDialog.show(ZTruckInfoList.this, "加载中");
	getTruckData(1,pageSize);
	current=1;
}
@Override
public void onLoadMore() {
	// Incremented before the request. For example, after a refresh current is 1, so the first
	// load-more fetches page 2.
	current++;
	getTruckData(current,pageSize);
}
/**
 * Takes a View so it can serve as a click handler; it closes the list screen.
 */
public void end(View v) {
	finish();
}
}
