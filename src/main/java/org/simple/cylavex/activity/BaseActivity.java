/*
 * Base class for the app's screens; it adds a click handler that any layout can bind to close the
 * current screen.
 */
package org.simple.cylavex.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 页面基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 返回: 布局里的返回按钮(android:onClick="goBack")关闭当前页面
     */
    public void goBack(View view) {
        finish();
    }
}
