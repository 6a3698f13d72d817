/*
 * Freight-information detail page. It shows a progress dialog and asks CoalSupplyNewsPresenter for
 * the item named by the "id" extra. The presenter answers with message 188, which carries
 * "success", "error" and a serialized CoalPriceDetailBean. On success the handler fills the title
 * and time, loads the logo image, and renders the decoded "cons" HTML in the WebView. The progress
 * dialog is dismissed whether or not the request succeeded.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URLDecoder;

import org.simple.cylavex.bean.CoalPriceDetailBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.activity.BaseActivity;

/**
 * 运费信息内容
 * */
public class YunfeiInfo extends BaseActivity {
	TextView truck_title,truck_time;
	ImageView imagesrc;
	WebView webview;
	//根据id获取内容信息
	String id = "";
	// 接的对象
	CoalSupplyNewsPresenter c;
	CoalPriceDetailBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yunfeiinfo);
		//调用进度框
		YProgressDialog.show(YunfeiInfo.this, "加载中");
		c = new CoalSupplyNewsPresenter(handler);
		id = getIntent().getStringExtra("id");
		Log.e("1756", id);
		// The request goes out before the views below are looked up. Updating them relies on the
		// reply arriving as a queued handler message after onCreate returns.
		c.getCoalPriceDetail(id);
		truck_time = (TextView)findViewById(R.id.truck_time);
		truck_title = (TextView)findViewById(R.id.truck_title);
		imagesrc = (ImageView)findViewById(R.id.imagesrc);
		webview = (WebView)findViewById(R.id.webview);
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = new Bundle();
			switch (msg.what) {
			case 188:
				bundle = msg.getData();
				String success = bundle.getString("success");
				String error = bundle.getString("error");
				bean = (CoalPriceDetailBean)bundle.getSerializable("coalPriceDetail");
				// Only the exact string "true" counts as success; any other value shows the
				// "error" text as a long toast.
				if (success.equals("true")) {
					truck_title.setText(bean.getTitle());
					truck_time.setText(bean.getUploadTime());
					ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(YunfeiInfo.this);
					ImageLoader.getInstance().init(configuration);
					// The logo path is relative, so it is prefixed with UrlConstants.IP to form
					// the full image address.
					ImageLoader.getInstance().displayImage(UrlConstants.IP+bean.getLogo(), imagesrc);
					// 加载URL的方式，关于cons这个字段的返回
					String fullContent = URLDecoder.decode(bean.getCons());  
					// The base URL is empty, so the HTML is rendered with no base for resolving
					// relative links.
					webview.loadDataWithBaseURL("", fullContent, "text/html",  
							"UTF-8", "");
				} else {
					Toast.makeText(YunfeiInfo.this,error,Toast.LENGTH_LONG).show();
				}
				YProgressDialog.dismiss();
				break;
			}
		}
	};
}
