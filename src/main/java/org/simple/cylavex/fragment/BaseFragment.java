/*
 * Defers loading until the page is both shown and has a view. lazyLoad runs from onActivityCreated
 * when the page is already visible, or later from setUserVisibleHint once the view exists. It runs
 * again every time the page becomes visible, so subclasses must tolerate repeated calls.
 */
package org.simple.cylavex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment基类: 对用户可见时才调用lazyLoad()加载数据
 */
public abstract class BaseFragment extends Fragment {
    // 当前是否对用户可见
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // 页面还没建好时不加载, 建好后由onActivityCreated加载
        if (isVisible && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();
}
