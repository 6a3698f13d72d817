/*
 * Loads the help page into a WebView and drives a progress bar from the page's load progress. The
 * bar is hidden once loading reaches 100.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.util.UrlConstants;

/**
 * 帮助（车主指南）：在 WebView 里打开帮助页面，加载完隐藏进度条
 */
public class HelpActivity extends BaseActivity {
    private ProgressBar progressBar;
    private WebView helpWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        helpWeb = (WebView) findViewById(R.id.helpWeb);
        helpWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar goes away only on the final report of 100; earlier values just move it
                // forward.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // The address is the two constants joined as plain strings, so the path constant must
        // supply any separator that the base address lacks.
        helpWeb.loadUrl(UrlConstants.IP + UrlConstants.HELPURL);
    }
}
