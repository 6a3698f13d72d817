/*
 * Industry-news detail screen. It shows a progress dialog, then POSTs the "truck_id" extra to the
 * truck_info_detail endpoint. A JSON reply whose "success" is true has its "qyresult" object's
 * title, upload time and URL-encoded "cons" HTML shown in the views. The progress dialog is
 * dismissed on every outcome: success, a false flag, a JSON parse error, and HTTP failure.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.activity.BaseActivity;

/**
 * 行业详情
 * */
public class ZTruckInfoDetail extends BaseActivity {
	AsyncHttpClient asyncClient;

	private TextView truck_title, truck_time;
	private WebView webview;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_truckinfo);
		YProgressDialog.show(ZTruckInfoDetail.this, "加载中");
		asyncClient = new AsyncHttpClient();
		truck_title = (TextView) findViewById(R.id.truck_title);
		truck_time = (TextView) findViewById(R.id.truck_time);
		webview = (WebView) findViewById(R.id.webview);
		// A transparent WebView background with zero alpha lets the layout's background show
		// through the loaded HTML.
		webview.setBackgroundColor(0);
		webview.getBackground().setAlpha(0);
		id = getIntent().getStringExtra("truck_id");
		Log.v("1756", "id" + id);
		// 进入详情
		getTruckInfo(id);

	}

	private void getTruckInfo(String id) {
		RequestParams params = new RequestParams();
		params.put("truck_id", id);
		asyncClient.post(UrlConstants.IP + "/sysinter/truck_info_detail.do",
				params, new TextHttpResponseHandler("UTF-8") {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							// optBoolean yields false when "success" is missing or not a boolean,
							// so such replies take the else branch and only close the dialog.
							if (jsonObject.optBoolean("success")) {
								Log.v("1756", responseString);
								JSONObject josndata = jsonObject
										.getJSONObject("qyresult");
								Log.v("1756", "结果" + josndata.toString());
								truck_title.setText(josndata.getString("title"));
								truck_time.setText("发布日期:"
										+ DateUtil.getDateBefore(josndata
												.getString("upload_time")));
								Log.v("1756",
										URLDecoder.decode(josndata
												.getString("cons")));
								// "cons" is URL-decoded before loading, for example "%3Ch1%3E"
								// becomes "<h1>". It is loaded with an empty base URL as text/html
								// in UTF-8.
								webview.loadDataWithBaseURL(
										"",
										URLDecoder.decode(josndata
												.getString("cons")),
										"text/html", "UTF-8", "");
								YProgressDialog.dismiss();
							} else {
								YProgressDialog.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							YProgressDialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						YProgressDialog.dismiss();
					}
				});

	}

	/**
	 * Takes a View so it can serve as a click handler; it closes the screen.
	 */
	public void end(View v) {
		finish();
	}

}
