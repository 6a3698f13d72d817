/*
 * Shows coal supply and coal demand lists as two tabbed pager pages, with a filter drawer for
 * origin city and coal type. Picks from the address popup and the coal-type spinner come back as
 * messages on handler, which stores them in city and ctype. The screen button sends a page-one
 * request with those filters for whichever page onPageSelected last recorded in number. The
 * presenter posts to the chosen fragment's static handlerActivity, so the fragment receives the
 * list.
 */
package org.simple.kangnuo.scupplyactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.bean.AllCoalTypeBean;
import com.astuetz.PagerSlidingTabStrip;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.presenter.SendCoalPresenter;
import org.simple.cylavex.util.AddressTopWindow;
import org.simple.cylavex.util.SpinnerPop;
import org.simple.cylavex.util.ToastUtil;
import org.simple.kangnuo.util.YMyViewPager;

public class CoalNeedAndSupplyListActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
	
	private PagerSlidingTabStrip order_tab;
	private YMyViewPager viewpager;
	private ZPagerAdapter zp;
	private DrawerLayout drawer_layout;

	/**
	 * Overwritten by each getItem call, so it holds only the fragment built most recently.
	 */
	Fragment fragment = null;
	
	private SendCoalPresenter sendCoalPresenter;
	private SpinnerPop spinnerPop; 
	
	private TextView Coal;
	private TextView GoodCity;
	AddressTopWindow popupWindow;
	
	Button screen;
	Button exit;
	

	/**
	 * Filter codes sent with the list request; "" after exit clears them.
	 */
	String city = "";
	String ctype = "";
	/**
	 * Index of the selected page, 0 for supply and 1 for demand. pageno and pagesize stay at 1 and
	 * 10, so each filter request asks for the first ten items.
	 */
	int number = 0;
	int pageno = 1;
	int pagesize = 10;
	private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
	LinearLayout layout;
	TextView  screenText;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coalneedandsupply_list);
		
		order_tab = (PagerSlidingTabStrip) findViewById(R.id.pagertab);
		viewpager = (YMyViewPager) findViewById(R.id.viewpagers);
        viewpager.addOnPageChangeListener(this);
		order_tab.setTextSize(14);
		// handler is a field initialized when the object is built, so it already exists when these
		// consumers receive it.
		sendCoalPresenter = new SendCoalPresenter(handler);
		spinnerPop = new SpinnerPop(CoalNeedAndSupplyListActivity.this, handler);

		zp = new ZPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(zp);
		order_tab.setViewPager(viewpager);
		
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		Coal = (TextView) findViewById(R.id.Coal);
		GoodCity = (TextView) findViewById(R.id.GoodCity);
		Coal.setOnClickListener(this);
		GoodCity.setOnClickListener(this);
		
		layout = (LinearLayout) findViewById(R.id.layout);
		
		screenText = (TextView) findViewById(R.id.screenText);
		screenText.setOnClickListener(this);
		
		screen = (Button) findViewById(R.id.screen);
		exit = (Button) findViewById(R.id.exit);
		screen.setOnClickListener(this);
		exit.setOnClickListener(this);
				
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.screenText:
			closeDraw();
			break;//筛选的关闭

		case R.id.screen:
			// 筛选结果替换当前列表：当前页的分页回到第一页
			for (Fragment shown : getSupportFragmentManager().getFragments()) {
				if (shown instanceof CoalSupplyFragment && number == 0) {
					((CoalSupplyFragment) shown).pageno = 1;
				} else if (shown instanceof CoalNeedFragment && number == 1) {
					((CoalNeedFragment) shown).pageno = 1;
				}
			}
			if (number == 0) {
				coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(
						CoalSupplyFragment.handlerActivity);
				// For example, on page 0 with city "" and ctype "", this calls
				// getCoalSupplyNewsList("1", "10", "", "").
				coalSupplyNewsPresenter.getCoalSupplyNewsList(pageno + "",
						pagesize + "", city, ctype);
			} else if (number == 1) {
				coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(
						CoalNeedFragment.handlerActivity);
				coalSupplyNewsPresenter.getCoalNeedNewsList(pageno + "",
						pagesize + "", city, ctype);
			}
			drawer_layout.closeDrawer(layout);
			break;

		case R.id.exit:
			// Clears the filters and restores the default labels without sending a new request.
			city = "";
			ctype = "";
			GoodCity.setText("产地");
			Coal.setText("煤种");

			break;

		case R.id.GoodCity:
			popupWindow = new AddressTopWindow(
					CoalNeedAndSupplyListActivity.this, handler, GoodCity);
			popupWindow.showAsDropDown(findViewById(R.id.GoodCity));
			break;
		case R.id.Coal:
			// The type list arrives later as message 193.
			sendCoalPresenter.getCoalAllType();
			break;
		default:
			break;
		}

	}
	
	// 地址/煤种的选择
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// From AddressTopWindow: "address" becomes the label text and "cityCode" the filter
			// value.
			case 192:
				Bundle cityMessage = msg.getData();
				GoodCity.setText( cityMessage.get("address")
								.toString());
				city = cityMessage.get("cityCode").toString();
				
				break;

			// On success, builds name and dicid lists with matching indexes for the spinner, whose
			// pick returns as message 195. "false" shows the server's error, and any other value
			// shows a no-response toast.
			case 193:
				Bundle result = msg.getData();
				if ("true".equals(result.get("success"))) {
					List<AllCoalTypeBean> listBean = (List<AllCoalTypeBean>) result
							.get("allCoalTypeBean");
					List<String> list = new ArrayList<String>();
					List<String> dicidList = new ArrayList<String>();
					for (AllCoalTypeBean allCoalTypeBean : listBean) {
						list.add(allCoalTypeBean.getCoalType());
						dicidList.add(allCoalTypeBean.getDicid());
					}
					spinnerPop.popupwindows("请选择货物类型", list, dicidList);
				} else if ("false".equals(result.get("success"))) {
					ToastUtil.showToastShort(result.get("error")
							.toString(), CoalNeedAndSupplyListActivity.this);
				} else {
					ToastUtil.showToastShort("服务器未作出任何回应",
							CoalNeedAndSupplyListActivity.this);
				}
				break;
			// Shows the picked type name and keeps its dicid as the ctype filter.
			case 195:
				Bundle welFare = msg.getData();
				Coal.setText(welFare.get("str").toString());
				ctype = welFare.get("dicid").toString();

				break;
			default:
				break;
			}
		}

	};
	
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		number = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void goBack(View view) {
		finish();
	}
	
	

	/**
	 * getCount comes from TITLES, so the pager asks getItem only for positions 0 and 1.
	 */
	private class ZPagerAdapter extends FragmentPagerAdapter {

		public ZPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		private final String[] TITLES = { "煤炭供应", "煤炭求购" };

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
			case 0:
				fragment = new CoalSupplyFragment();

				break;
			case 1:
				fragment = new CoalNeedFragment();

				break;
			}
			
			return fragment;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 100 and 200 call onActivityResult, with result code 0 and null data, on newly
		// created fragments rather than on the ones in the pager.
		switch (requestCode) {
		case 100:
			new CoalSupplyFragment().onActivityResult(100, 0, null);
			break;
		case 200:
			new CoalNeedFragment().onActivityResult(200, 0, null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Toggles the filter drawer: closes it if it is open, otherwise opens it.
	 */
	public void closeDraw() {
		if (drawer_layout.isDrawerOpen(layout)) {

			drawer_layout.closeDrawer(layout);
		} else {
			drawer_layout.openDrawer(layout);// 当drawer关闭状态，则打开抽屉
		}

	}
	
}
