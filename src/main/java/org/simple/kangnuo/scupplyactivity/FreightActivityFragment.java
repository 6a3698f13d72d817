/*
 * Shows freight-rate and road-condition pages as two tabs in a pager, with a side drawer for
 * filtering by a start and an end city. Tapping either address label opens an AddressTopWindow
 * that posts the pick back to this activity's handler as message 192, and startOrend decides which
 * side the pick fills. The screen button sends the chosen city codes through
 * CoalSupplyNewsPresenter, and results go to the static handler of the fragment for the current
 * tab. That tab index is kept in number by onPageSelected.
 */
package org.simple.kangnuo.scupplyactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.BaseActivity;
import com.astuetz.PagerSlidingTabStrip;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.AddressTopWindow;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.kangnuo.util.YMyViewPager;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.scupplyactivity.TrafficFragment;
import org.simple.cylavex.scupplyactivity.YYunfeihangqing;

//运费行情
public class FreightActivityFragment extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Static reference to the live instance. onDestroy clears it only while it still points at
	 * this instance, so destroying an older instance leaves a newer one's reference in place.
	 */
	public static Context context;
	private PagerSlidingTabStrip order_tab;// 指示器
	private YMyViewPager viewpager;
	private ZPagerAdapter pagerAdapter;
	private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
	private Fragment fragment = null;
	private ImageView ll_back;
	private AddressTopWindow popupWindow;// 起始地点选择弹框
	private Button screen;// 筛选
	private Button exit;// 清除
	private Button yuanfeishaixuan;// 运费筛选
	private DrawerLayout drawer_layout;
	private TextView startAddress;// 起点
	private TextView endAddress;// 终点
	private ImageView exchange;// 切换
	private LinearLayout layout;
	/**
	 * The area codes are stored by the handler, but only the city codes are sent by
	 * getYunfeiHangqing and swapped by the exchange button.
	 */
	private String startAreaCode="";//起点区域code
	private String startCityCode="";//起点城市code
	private String endAreaCode="";//终点区域code
	private String endCityCode="";//终点城市code
	/**
	 * Set by tapping a label just before its popup opens. It stays 0 until the first tap, and the
	 * handler ignores a pick while it is 0.
	 */
	private int startOrend=0;//1 代表起点 2终点
	private  int pageno=1;
	private  int pagesize=10;
	/**
	 * Index of the selected tab, set in onPageSelected. getYunfeiHangqing sends to the freight
	 * handler for 0 and the traffic handler for 1.
	 */
	int number = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freightactivity_fragment);
		context=this;
	
		order_tab = (PagerSlidingTabStrip) findViewById(R.id.pagertab);
		viewpager = (YMyViewPager) findViewById(R.id.viewpagers);
		pagerAdapter = new ZPagerAdapter(getSupportFragmentManager());
		ll_back = (ImageView) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		// The adapter is set before setViewPager so the tab strip can read the page count and
		// titles from it.
		viewpager.setAdapter(pagerAdapter);
		order_tab.setOnPageChangeListener(this);
		order_tab.setViewPager(viewpager);
		order_tab.setTextSize(18);
		exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		yuanfeishaixuan=(Button) findViewById(R.id.yuanfeishaixuan);
		yuanfeishaixuan.setOnClickListener(this);
		startAddress = (TextView) findViewById(R.id.startAddresss);
		startAddress.setOnClickListener(this);
		endAddress = (TextView) findViewById(R.id.endAddresss);
		endAddress.setOnClickListener(this);
		exchange = (ImageView) findViewById(R.id.exchange);
		exchange.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.layout);
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		screen = (Button)findViewById(R.id.screen);
		screen.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:// 返回
			FreightActivityFragment.this.finish();
			break;
		case R.id.screen:
			// The query is sent first, then closeDraw toggles the drawer, which is open when this
			// button is reachable, so it closes.
			getYunfeiHangqing();
			closeDraw();
			break;
		case R.id.exit://筛选：清除
			// Restores the placeholder texts, which the exchange case compares against to detect
			// that nothing was picked.
			startAddress.setText("起点");
			startCityCode="";
			endAddress.setText("终点");
			endCityCode="";			
			break;
		case R.id.yuanfeishaixuan://筛选：取消
			closeDraw();
			break;
		case R.id.startAddresss:
			startOrend=1;//1 起点
			// Highlights the tapped label and swaps its arrow while the popup is open. The dismiss
			// listener from popDissListen restores both labels.
			startAddress.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
			Drawable drawable1=getResources().getDrawable(com.cylavex.chinaqiyun.R.drawable.next_item2);
			startAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable1, null);
			
			// A new popup is built on each tap. It gets the handler so the pick comes back as
			// message 192.
			popupWindow=new AddressTopWindow(FreightActivityFragment.this,handler,startAddress);
			popupWindow.showAsDropDown(startAddress);
			
			break;
		case R.id.endAddresss:
			startOrend=2;//2 终点
			endAddress.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
			Drawable drawable2=getResources().getDrawable(com.cylavex.chinaqiyun.R.drawable.next_item2);
			endAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable2, null);
			
			popupWindow=new AddressTopWindow(FreightActivityFragment.this,handler,endAddress);
			popupWindow.showAsDropDown(endAddress);
			break;
			case R.id.exchange://切换地址
				// The swap is skipped only when both labels show placeholders. Example: start "A"
				// with code "x" and end "终点" with "" become start "终点" with "" and end "A" with
				// "x". The early return also skips popDissListen.
				if(startAddress.getText().toString().equals("起点")&&endAddress.getText().toString().equals("终点")){
					return;
				}else{
					 String startString=startAddress.getText().toString().trim();
					 String endString=endAddress.getText().toString().trim();
				
					 String startcode=startCityCode;
					 String endcode=endCityCode;
					 startAddress.setText(endString);
					 endAddress.setText(startString);
					 startCityCode=endcode;
					 endCityCode=startcode;
				}
			break;	
		default:
			break;
		}
		// This runs after every click, but it attaches a listener only while a popup object
		// exists.
		popDissListen();// poppup的弹框消失的监听事件
	}
	/**
	 * 地址选择弹框消失时的监听事件
	 * */
	private void popDissListen() {
		if (popupWindow != null) {
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Clearing the field means a later click that opens no popup attaches no
					// listener.
					if (popupWindow != null) {
						popupWindow=null;
					}
					// Both labels are reset whichever one opened the popup: the default arrow,
					// green text for the start and red text for the end.
					Drawable drawable=getResources().getDrawable(com.cylavex.chinaqiyun.R.drawable.next_item);
					drawable.setBounds(0, 0, 32, 32);
					startAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable, null);
					endAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable, null);
					startAddress.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.green));
					endAddress.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.red_d90000));
				}
			});
		}
	}
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity. Popups
	 * and presenters receive it as their callback channel.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 192://选择地址
				Bundle bundle=msg.getData();
				if(startOrend==1){//1 起点
					// The bundle must hold "address", "areaCode" and "cityCode". Their text and
					// codes land on the side chosen by startOrend.
					startAddress.setText(bundle.get("address").toString());
					startAreaCode=bundle.get("areaCode").toString();
					startCityCode=bundle.get("cityCode").toString();
				} else if(startOrend==2){//2 终点
					endAddress.setText(bundle.get("address").toString());
					endAreaCode=bundle.get("areaCode").toString();
					endCityCode=bundle.get("cityCode").toString();
				}
				break;
			}
		}
	};
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.e("1756", "onPageScrolled" + position);
	}

	@Override
	public void onPageSelected(int position) {
		Log.e("1756", "onPageSelected" + position);
		number = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Log.e("1756", "state" + state);
	}

	/** 返回键响应事件 **/
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the activity only when the drawer is shut.
		if (drawer_layout.isDrawerOpen(layout)) {// 关闭抽屉
			drawer_layout.closeDrawer(layout);
		} else {
			super.onBackPressed();
		}
	}
	/**获取运费行情的网络请求**/
	private void getYunfeiHangqing() {			
		// Without a network, neither the dialog nor the request happens.
		if (NetWorkEnabledUtil.isNetworkAvailable(FreightActivityFragment.this)) {//判断网络是否可用		
			// Each filter query restarts at page 1 with pagesize 10, e.g. GetYF("1", "10", start,
			// end, "", "").
			pageno = 1;//上拉下拉刷新的当前页			
				YProgressDialog.show(FreightActivityFragment.this, "数据加载中");
				// The presenter is rebuilt with the handler of the tab's fragment, so results are
				// delivered to that fragment rather than to this activity.
				if (number == 0) {
				coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(
						YYunfeihangqing.handler1);
				coalSupplyNewsPresenter.GetYF( pageno + "",pagesize + "", startCityCode, endCityCode, "", "");
			} else if (number == 1) {
				coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(
						TrafficFragment.handler1);
				coalSupplyNewsPresenter.GetTraffic(startCityCode, endCityCode, pageno + "", pagesize + "");
			}			
		}
	}
	/**打开或关闭抽屉**/
	public void closeDraw() {
		// Toggles the drawer: it closes when open and opens otherwise.
		if (drawer_layout.isDrawerOpen(layout)) {// 关闭抽屉
			drawer_layout.closeDrawer(layout);
		} else {
			drawer_layout.openDrawer(layout);
		}
	}

	private class ZPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The array order fixes tab positions: 0 is freight and 1 is traffic, matching the number
		 * checks in getYunfeiHangqing.
		 */
		private final String[] TITLES = { "运费行情", "路况行情" };

		public ZPagerAdapter(FragmentManager fm) {
			super(fm);

		}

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
				fragment = new YYunfeihangqing();
				Log.e("1756", "0");
				break;
			case 1:
				Log.e("1756", "1");
				fragment = new TrafficFragment();
				break;
			}
			return fragment;
		}
	}	
}
