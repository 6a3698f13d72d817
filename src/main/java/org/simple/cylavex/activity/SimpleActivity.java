/*
 * Template base activity: onCreate runs rootView to set the layout and then initView, so
 * subclasses look up views only after the layout exists.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;

public abstract class SimpleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView(savedInstanceState);
        initView();
    }

    /**
     * 设置布局
     */
    protected abstract void rootView(Bundle savedInstanceState);

    protected abstract void initView();

    /**
     * The cast is unchecked; a wrong expected type fails when the result is assigned.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) findViewById(id);
    }

    public void goBack() {
        finish();
    }
}
