/*
 * Shows one coal news item whose id comes from the launching intent. onCreate shows a progress
 * dialog and asks CoalSupplyNewsPresenter for the details, and the reply comes back to handler as
 * message 188. If the reply's "success" flag is "true", the title, upload date, logo and HTML body
 * are filled in; otherwise the "error" text is shown in a toast, and the dialog closes in both
 * cases.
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
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URLDecoder;

import org.simple.cylavex.bean.CoalPriceDetailBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;

public class MeitanNesInfo extends BaseActivity {
	CoalSupplyNewsPresenter c;
	TextView truck_time,truck_title;
	ImageView imagesrc;
	WebView webview;
	RelativeLayout llBack;
	String id="";
	CoalPriceDetailBean  bean;
	/**
	 * Handles only 188, the presenter's detail reply, which carries the "success" and "error"
	 * strings and a serialized CoalPriceDetailBean.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b=new Bundle();
			switch (msg.what) {
			case 188:
				Bundle bundle=msg.getData();
				String isopen=bundle.getString("success");
				String error=bundle.getString("error");
				bean = (CoalPriceDetailBean) bundle.getSerializable("coalPriceDetail");
				// The flag is compared with the text "true", not a boolean.
				if(isopen.equals("true")){
					truck_title.setText(bean.getTitle());
					truck_time.setText("发布日期："+DateUtil.getDateBefore(bean.getUploadTime()));
					// Initialises the shared image loader with defaults each time a detail reply
					// arrives, before the logo is loaded from UrlConstants.IP plus the bean's logo
					// path.
					ImageLoaderConfiguration co=ImageLoaderConfiguration.createDefault(MeitanNesInfo.this);
					ImageLoader.getInstance().init(co);
					ImageLoader.getInstance().displayImage(UrlConstants.IP+bean.getLogo(), imagesrc);
					// The body arrives URL-encoded, so it is decoded first and then rendered as
					// UTF-8 HTML.
					webview.loadDataWithBaseURL("", URLDecoder.decode(bean.getCons()), "text/html", "UTF-8","");
				}else {
					Toast.makeText(MeitanNesInfo.this, error, Toast.LENGTH_LONG).show();
				}
				YProgressDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meitannewinfo);
		YProgressDialog.show(this,"加载中");
		c=new CoalSupplyNewsPresenter(handler);
		// The id extra is sent to the presenter exactly as received.
		id=getIntent().getStringExtra("id");
		Log.e("1756",id);

		c.getCoalPriceDetail(id);
		truck_time=(TextView) findViewById(R.id.truck_time);
		truck_title=(TextView) findViewById(R.id.truck_title);
		imagesrc=(ImageView) findViewById(R.id.imagesrc);
		webview=(WebView) findViewById(R.id.webview);
		llBack=(RelativeLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
