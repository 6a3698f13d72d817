/*
 * Hosts a two-page pager of order lists, built by YMydingdanjinxing for the first page and
 * OrderCompletedFragment for the second, with a PagerSlidingTabStrip bound to it for the titles.
 * When the running activity receives a new intent, its jPushIntent extra selects the page: 1002
 * picks the first and 1003 the second. The back row finishes the activity.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.fragment.OrderCompletedFragment;
import org.simple.cylavex.fragment.YMydingdanjinxing;
import com.astuetz.PagerSlidingTabStrip;
import org.simple.cylavex.activity.BaseActivity;

/**
 * 我的订单
 */
public class YMyOrderActivity extends BaseActivity implements View.OnClickListener {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewpager;
    private MyPagerAdapter adapter;
    /**
     * Static, so the value stored by the last onNewIntent stays readable from elsewhere for as
     * long as the process lives. It becomes null when an intent lacks the extra.
     */
    public static String jPushIntent = "";
    RelativeLayout ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_myorderactivity);
        init();
    }

    protected void init() {
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagertab);
        viewpager = (ViewPager) findViewById(R.id.viewpagers);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter must be on the pager before setViewPager, because the tab strip takes its
        // tab count and titles from the pager's adapter.
        viewpager.setAdapter(adapter);
        tabStrip.setViewPager(viewpager);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        tabStrip.setTextSize(16);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Its length sets getCount, and each index matches the getItem position, so the two lists
         * must stay in step.
         */
        private final String[] Titles = {"进行中","已完成"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println(position);
            if (position == 0) {
                return YMydingdanjinxing.newInstance();
            } else if(position == 1){
                return OrderCompletedFragment.newIntance();
            }
            return null;
        }

        @Override
        public int getCount() {
            return Titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jPushIntent = intent.getStringExtra("jPushIntent");
        // Comparing from the literal side keeps a missing extra from throwing; any other value
        // leaves the current page selected.
        if("1002".equals(jPushIntent)) {
            YMydingdanjinxing.newInstance();
            viewpager.setCurrentItem(0);
        } else if("1003".equals(jPushIntent)) {
            OrderCompletedFragment.newIntance();
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
