/*
 * A ViewPager subclass that adds only the two standard constructors, so it behaves exactly like
 * ViewPager.
 */
package org.simple.kangnuo.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面切换的ViewPager
 */
public class YMyViewPager extends ViewPager {

    public YMyViewPager(Context context) {
        super(context);
    }

    public YMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
