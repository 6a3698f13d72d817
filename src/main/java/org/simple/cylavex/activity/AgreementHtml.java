/*
 * Shows an agreement page in a WebView. onCreate inflates the layout, makes the back area finish
 * the activity, and loads a page built from UrlConstants.IP plus a fixed path.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cylavex.chinaqiyun.R;
import org.simple.cylavex.util.UrlConstants;

public class AgreementHtml extends BaseActivity{
	RelativeLayout ll_back;
	WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreementhtml);
		
		ll_back = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgreementHtml.this.finish();
			}
		});
		
		webview = (WebView) findViewById(com.cylavex.chinaqiyun.R.id.webview);
		// The URL is built by plain string concatenation, so UrlConstants.IP must not end with a
		// slash or the path gets a double slash.
		webview.loadUrl(UrlConstants.IP + "/front/xieyi.html");
		
	}
}
