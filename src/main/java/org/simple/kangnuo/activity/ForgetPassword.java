/*
 * Sets up a WebView with scripts enabled and loads UrlConstants.IP joined to
 * UrlConstants.Forgetpwd; the page itself handles the rest, and the activity keeps no other state.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.util.UrlConstants;

/**
 * 忘记密码：在 WebView 里打开服务器的找回密码页面
 */
public class ForgetPassword extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpasswordview);
        webView = (WebView) findViewById(R.id.webView);
        //页面里的表单要用脚本，跳转留在本页面
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The URL is a plain string join, so any separator between host and path has to be inside
        // one of the two constants.
        webView.loadUrl(UrlConstants.IP + UrlConstants.Forgetpwd);
    }
}
