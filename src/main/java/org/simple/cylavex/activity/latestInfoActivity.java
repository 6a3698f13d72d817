/*
 * Shows one carousel article: it reads an "id" from the starting Intent and asks
 * YAsyncHttpPresenter for that item's details. The JSON reply, handled in the handler under code
 * 123, fills a title, a date line, an image loaded from UrlConstants.IP plus the logo path, and a
 * WebView with the decoded HTML content. The waiting dialog shown in onCreate is dismissed whether
 * parsing succeeds or fails.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;

public class latestInfoActivity extends BaseActivity{
	RelativeLayout goback;
	String id = "";
	YAsyncHttpPresenter y;
	WebView webview;
	ImageView imageView;
	TextView truck_time,truck_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_carouselinfo);
		goback = (RelativeLayout) findViewById(R.id.ll_back);
		goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The dialog stays up until the handler dismisses it, on either a parsed reply or a JSON
		// error.
		YProgressDialog.show(latestInfoActivity.this, "加载中");
		id = getIntent().getStringExtra("id");
		y = new YAsyncHttpPresenter(latestInfoActivity.this,handler);
		Log.v("1756", id);
		y.HomeCarouselInfo(id);
		imageView = (ImageView) findViewById(R.id.imagesrc);
		truck_time = (TextView) findViewById(R.id.truck_time);
		webview = (WebView) findViewById(R.id.webview);
		truck_title = (TextView) findViewById(R.id.truck_title);
		
	}

	/**
	 * Views are bound in onCreate after the request is sent; the handler reads them when the reply
	 * arrives.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = new Bundle();
			switch (msg.what) {
			case 123:
				
				String json= msg.getData().getString("json");
			
				try {
					Log.v("1756", json);
					JSONObject jsonObject = new JSONObject(json);
					// cons and title fall back to empty strings when absent. getString on logo or
					// upload_time throws instead, and the catch then skips every later step
					// except dismissing the dialog.
					String content=jsonObject.optString("cons");
					String car_carousel_title=jsonObject.optString("title");
					String car_carousel_thumbnail=jsonObject.getString("logo");
					String upload_time=jsonObject.getString("upload_time");
					ImageLoaderConfiguration co = ImageLoaderConfiguration.createDefault(latestInfoActivity.this);
					// ImageLoader is initialised with default settings on each reply, just before
					// its first use here.
					ImageLoader.getInstance().init(co);
					ImageLoader.getInstance().displayImage(UrlConstants.IP+car_carousel_thumbnail, imageView);
					truck_title.setText(car_carousel_title);
					truck_time.setText("日期："+upload_time);
					// The content arrives URL-encoded, so it is decoded before being loaded as
					// HTML with an empty base URL.
					webview.loadDataWithBaseURL("", URLDecoder.decode(content), "text/html", "UTF-8", "");
					YProgressDialog.dismiss();
					Log.v("1756", UrlConstants.IP+car_carousel_thumbnail);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.v("1756", e.toString());
					YProgressDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void goBack(View view) {
		finish();
	}
}
