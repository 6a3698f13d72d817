/*
 * Shows one message. Its title and id come from the launching intent, and its HTML body is fetched
 * from the server by that id and rendered in a WebView. The request callbacks mostly log; only the
 * JSON object success path fills the page. The back button reuses the launching intent to open
 * MainActivity and passes the id along.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.activity.MainActivity;

public class MyReceiverActivity extends BaseActivity {
	RelativeLayout ll_back;
	TextView xiaoxi1;
	TextView xiaoxi3;
	WebView xiaoxi2;
	Intent intent1;
	AsyncHttpClient asynclient;
	TextView xiaoxi4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_recevieractivity);
		
		xiaoxi1 = (TextView) findViewById(R.id.xiaoxi1);
		xiaoxi2 = (WebView) findViewById(R.id.xiaoxi2);
		xiaoxi3 = (TextView) findViewById(R.id.xiaoxi3);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		intent1 = getIntent();
		xiaoxi1.setText(intent1.getStringExtra("title"));
		// Lets scripts inside the fetched HTML run when that HTML is loaded in the success
		// callback below.
		xiaoxi2.getSettings().setJavaScriptEnabled(true);
		xiaoxi3.setText(intent1.getStringExtra("extras"));
		RequestParams params = new RequestParams();
		// The extras string doubles as the message id sent to the server.
		params.put("id", intent1.getStringExtra("extras"));
		asynclient = new AsyncHttpClient();
		// The handler picks an onSuccess overload by how the body parses: a JSON object, a JSON
		// array, or plain text otherwise. Failures are split the same way.
		asynclient.get(UrlConstants.IP + "/QiYun/messages", params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				Log.v("1756","状态1"+ statusCode + response.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.v("1756","状态2"+ statusCode + response.toString());
				String content;
				String picture;
				String id;
				String title;
				// getString throws JSONException for a missing key, and all four keys are read
				// before the HTML is loaded. A reply that lacks any one of them leaves the WebView
				// empty.
				try {
					content = response.getString("content");
					picture = response.getString("picture");
					id = response.getString("id");
					title = response.getString("title");
					// Empty base URL and history URL; the HTML string is rendered directly as
					// UTF-8 text/html.
					xiaoxi2.loadDataWithBaseURL("",content,"text/html","UTF-8","");
					Log.v("1756", "内容"+ content);
					Log.v("1756", "pic"+ picture);
					Log.v("1756", "id"+ id);
					Log.v("1756", "标题"+ title);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				Log.v("1756","状态3"+ statusCode + responseString);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Log.v("1756","状态4"+ statusCode);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Log.v("1756","状态5"+ statusCode);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Log.v("1756","状态6"+ statusCode);
			}
		});
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setClass retargets the original intent, so MainActivity receives every extra
				// this activity was started with, with extras written again from the bundle.
				intent1.setClass(MyReceiverActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("extras", intent1.getStringExtra("extras"));
				intent1.putExtras(bundle);
				startActivity(intent1);		
			}
		});
		
	}
}
