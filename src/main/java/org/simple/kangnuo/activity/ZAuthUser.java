/*
 * Authentication screen with two tabs, identity and vehicle, each backed by its own Fragment
 * inside a ViewPager labelled by a PagerSlidingTabStrip. onPageSelected records the current tab
 * index in type. onActivityResult uses type to pass each result on to the fragment of the visible
 * tab, fetching that fragment from the FragmentManager by its pager tag when the field is still
 * null.
 */
package org.simple.kangnuo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.fragment.CarAuthenticationFragment;
import org.simple.cylavex.fragment.IdentityAuthenticationFragment;
import com.astuetz.PagerSlidingTabStrip;
import org.simple.cylavex.activity.BaseActivity;

/**
 * 认证
 * */
public class ZAuthUser extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private Dialog dia;

	RelativeLayout ll_back;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewpager;

	// fragment选中对象
	Fragment identityAuthenticationFragment;
	Fragment carAuthenticationFragment;

	// 设置数组值
	private String[] Titles = new String[] { "身份认证", "车辆认证" };
	private MyPagerAdapter adapter;
	// type来源
	private int type = 0;

	private ImageView jiashiben;
	private LinearLayout y_camera;
	private LinearLayout y_photo;

	/**
	 * Static field pointing at the most recently initialised instance, set in init, so other
	 * classes can read it without a reference to the activity.
	 */
	public static Context context;
	ChinaAppliction china;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.azuthuser_layout);
		china = (ChinaAppliction) this.getApplication();
		init();
	}

	private void init() {

		context = ZAuthUser.this;

		ll_back = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ll_back);
		ll_back.setOnClickListener(this);

		// 下面为设置选项卡
		tabStrip = (PagerSlidingTabStrip) findViewById(com.cylavex.chinaqiyun.R.id.pagertab);
		viewpager = (ViewPager) findViewById(com.cylavex.chinaqiyun.R.id.viewpagers);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		tabStrip.setViewPager(viewpager);
		tabStrip.setTextSize(18);
		// The listener is registered on the tab strip rather than the pager, because the strip
		// installs its own pager listener and passes page events on to this one.
		tabStrip.setOnPageChangeListener(this);
		init1();
	}

	private void init1() {
		// 获取跳转的那里的flag
		getIntent().getStringExtra("intentFlag");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.cylavex.chinaqiyun.R.id.ll_back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * FragmentPagerAdapter calls getItem only when no fragment with that position's tag exists
	 * yet. The fields set inside getItem therefore stay null when fragments are restored, which is
	 * why findPage exists.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			System.out.println(position);
			Fragment fragment = null;
			// Position 0 is identity and 1 is vehicle. Any other position yields null, but
			// getCount limits positions to 0 and 1.
			if (position == 0) {
				identityAuthenticationFragment = fragment = new IdentityAuthenticationFragment();
			} else if (position == 1) {
				carAuthenticationFragment = fragment = new CarAuthenticationFragment();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The count comes from Titles, so Titles and the branches in getItem must stay in
			// step.
			return Titles.length;
		}

		// 动态设置ViewPager的title。
		@Override
		public CharSequence getPageTitle(int position) {
			return Titles[position];
		}
	}

	/**
	 * Builds the tag FragmentPagerAdapter gives its fragments, "android:switcher:<pager
	 * id>:<position>", to find an existing page.
	 */
	private Fragment findPage(int position) {
		return getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + viewpager.getId() + ":" + position);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// type starts at 0, so results that arrive before any swipe go to the identity fragment.
		if (type == 0) {
			if (identityAuthenticationFragment == null) {
				identityAuthenticationFragment = findPage(0);
			}
			identityAuthenticationFragment.onActivityResult(requestCode,
					resultCode, data);
		} else if (type == 1) {
			if (carAuthenticationFragment == null) {
				carAuthenticationFragment = findPage(1);
			}
			carAuthenticationFragment.onActivityResult(requestCode, resultCode,
					data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps type equal to the visible tab (0 or 1) so onActivityResult picks the right
		// fragment.
		type = position;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
