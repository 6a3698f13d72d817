/*
 * Shows the detail of one coal price item, identified by the string "id" Intent extra. onCreate
 * shows a loading dialog and asks CoalSupplyNewsPresenter, built with this activity's Handler, for
 * the detail. The reply arrives as message 188, carrying a Bundle with "success", "error" and a
 * serialized CoalPriceDetailBean. handleMessage either fills in the source, title, relative time,
 * logo image and decoded HTML body, or shows the error, and then closes the loading dialog.
 */
package org.simple.kangnuo.activity;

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
import org.simple.cylavex.activity.BaseActivity;

public class CoalPricesInfoActivity extends BaseActivity {
	CoalSupplyNewsPresenter presenter;
	String id = "";
	RelativeLayout llBack;
	TextView truck_src,truck_time,truck_title;
	WebView webview;
	CoalPriceDetailBean bean;
	ImageView imagesrc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meitanhangqinginfo);
		YProgressDialog.show(this, "加载中");
		// The handler field initializer runs when the activity is constructed, before onCreate, so
		// the presenter receives a handler that is not null.
		presenter=new CoalSupplyNewsPresenter(handler);
		id = this.getIntent().getStringExtra("id");
		Log.e("1756", id);
		// The handler runs its messages through the main thread's queue, so none can be handled
		// until onCreate has returned and the views below have been assigned.
		presenter.getCoalPriceDetail(id);
		 truck_src=(TextView) this.findViewById(R.id.truck_src);
		 truck_time=(TextView) this.findViewById(R.id.truck_time);
		 truck_title=(TextView) this.findViewById(R.id.truck_title);
		 imagesrc=(ImageView) this.findViewById(R.id.imagesrc);
		webview = (WebView) this.findViewById(R.id.webview);
		llBack = (RelativeLayout) this.findViewById(R.id.ll_back);
		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CoalPricesInfoActivity.this.finish();
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = new Bundle();
			switch (msg.what) {
			case 188:
				data = msg.getData();
				String isopen = data.getString("success");
				String error = data.getString("error");
				bean = (CoalPriceDetailBean) data.getSerializable("coalPriceDetail");
				// Only the exact string "true" counts as success; any other value shows the error
				// text instead.
				if (isopen.equals("true")) {
					truck_src.setText("来源："+bean.getSrc());
					truck_title.setText(bean.getTitle());
					truck_time.setText(DateUtil.getDateBefore(bean.getUploadTime()));
					// ImageLoader is initialized with the default configuration on every
					// successful reply, before displayImage; the logo URL is UrlConstants.IP
					// followed by the bean's logo path.
					ImageLoaderConfiguration config = ImageLoaderConfiguration
							.createDefault(CoalPricesInfoActivity.this);
					ImageLoader.getInstance().init(config);
					ImageLoader.getInstance().displayImage(UrlConstants.IP+bean.getLogo(),
							imagesrc);
					// The cons text is URL-decoded before the WebView renders it as UTF-8 HTML.
					webview.loadDataWithBaseURL("", URLDecoder.decode(bean.getCons()), "text/html", "UTF-8", "");
				} else {
					Toast.makeText(CoalPricesInfoActivity.this, error, Toast.LENGTH_LONG).show();
				}
				// Dismissed in both branches; a message with any other what value leaves the
				// loading dialog showing.
				YProgressDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};
}
