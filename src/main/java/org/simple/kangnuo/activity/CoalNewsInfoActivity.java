/*
 * Shows one coal news article, fetched by id. onCreate reads the "coalnews_id" extra (0 when it is
 * absent), which CoalNewsListActivity supplies when an item is tapped. getCoalNews requests that
 * article with a GET to /coalAction_coalNewsInfo.action. On a successful response it writes the
 * title, publish date, source and HTML body into the views. A failed request or a body without
 * success leaves the views empty.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.simple.kangnuo.bean.CoalNewsDetailBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.CommonTools;
import org.simple.cylavex.util.GsonUtil;
import org.simple.cylavex.activity.BaseActivity;

public class CoalNewsInfoActivity extends BaseActivity {
	private TextView truck_title, truck_time, from;
	private WebView webview;
	private int coal_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_coalnews_detail);
		coal_id = getIntent().getIntExtra("coal_id", 0);
		truck_title = (TextView) findViewById(R.id.truck_title);
		truck_time = (TextView) findViewById(R.id.truck_time);
		webview = (WebView) findViewById(R.id.webview);
		from = (TextView) findViewById(R.id.from);
		// This read decides the id that is actually requested; its key matches the extra that
		// CoalNewsListActivity puts.
		coal_id = getIntent().getIntExtra("coalnews_id", 0);
		getCoalNews(coal_id);
	}

	public void getCoalNews(int id) {
		RequestParams params = new RequestParams();
		params.put("newsId", id);
		AsynHttpTools.httpGetMethodByParams("/coalAction_coalNewsInfo.action",
				params, new TextHttpResponseHandler("UTF-8") {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						CoalNewsDetailBean bean = GsonUtil.jsonToBean(arg2,
								CoalNewsDetailBean.class);
						if (bean.isSuccess()) {
							truck_title.setText(bean.getResult().getData().getTitle());
							truck_time.setText("发布日期:"+bean.getResult().getData()
									.getPubTime());
							// The HTML body goes through CommonTools.resetImageSize before the
							// WebView loads it as UTF-8 text/html.
							webview.loadDataWithBaseURL("",CommonTools.resetImageSize(bean.getResult().getData().getContent()),
									"text/html", "UTF-8", "");
							from.setText("《《 来源: " + bean.getResult().getData().getLinkSource()+"》》");
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {

					}
				});
	}

	/**
	 * Public, with a single View parameter, so it matches the signature Android needs for an
	 * android:onClick handler declared in a layout.
	 */
	public void end(View v) {
		finish();
	}

}
