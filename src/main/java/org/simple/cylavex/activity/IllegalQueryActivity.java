/*
 * Opens the server's traffic violation query page in a WebView with scripts enabled, and mirrors
 * its load progress in a bar. The bar is hidden at 100.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.util.UrlConstants;

/**
 * 违章查询：在 WebView 里打开服务器的违章查询页面，加载完隐藏进度条
 */
public class IllegalQueryActivity extends BaseActivity {
    private ProgressBar myProgressBar;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.illegalquery_layout);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webview = (WebView) findViewById(R.id.webview);
        //查询表单要用脚本，提交后的结果留在本页面
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as 0 to 100 and feeds the bar directly, with no scaling.
                myProgressBar.setProgress(newProgress);
                // After it is hidden, the bar is not shown again, even for pages loaded later
                // inside the same WebView.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // The full address is the base constant followed by the query path, joined as strings.
        webview.loadUrl(UrlConstants.IP + UrlConstants.ILLEGALQUERY);
    }
}
