/*
 * Runs a three-tab used-car screen: a pager with a sale list, a purchase-request list and a
 * valuation page, beside a drawer of filter fields. The page listener stores the current tab in
 * which and shows or hides the drawer, the filter rows and the records button to suit it.
 * Confirming the drawer trims the fields into the string fields, resets pageno to 1, and sends the
 * filters to the current list fragment's static handler. A UserCarpresenter built on that same
 * handler then requests ten rows. The city popup reports back through handler, and activity
 * results are passed on by request code.
 */
package org.simple.kangnuo.usedcars;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.net.URLEncoder;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.activity.EvaluatedRecordsActivity;
import org.simple.cylavex.app.ChinaAppliction;
import com.astuetz.PagerSlidingTabStrip;
import org.simple.cylavex.util.AddressPopWindow;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.UploadPhotoUtil;
import org.simple.kangnuo.util.YMyViewPager;
import org.simple.cylavex.usedcars.UserCarpresenter;
import org.simple.cylavex.usedcars.YTwocarpingguFragment;

public class YTwoCarActivity extends BaseActivity implements View.OnClickListener {
	private MyViewPagersAdapter adapter;
	private YMyViewPager pager;
	private DrawerLayout drawer_layout;
	private Button screen;
	private String spcsString = "";// 上牌时间
	private String cotyString = "";// 车龄
	private String mileageString = "";// 行驶公里
	private String priceString = "";
	private String brandsString = "";
	private EditText brands, coty, price;
	private LinearLayout layout;
	private TextView screenText;
	LinearLayout shangpaichengshi;
	private AddressPopWindow popupwin;
	private TextView spcstext;
	private PagerSlidingTabStrip tab;
	private EditText mileage;
	UserCarpresenter userCarpresenter;
	private ImageView ll_back;
	private Button exit;
	private String city = "";
	/**
	 * Code of the city picked in the popup; only the sale-list query sends it, and the exit button
	 * clears it.
	 */
	private String CityCode = "";
	private ProgressDialog Pdialog;
	/**
	 * Page number sent to the presenter as a string; each confirmed filter search sets it back to
	 * 1.
	 */
	private int pageno = 1;
	private static int firstLoad = 1;
	/**
	 * Index of the selected tab (0 sale, 1 purchase, 2 valuation), written only by onPageSelected,
	 * so it stays 0 until a page change is reported.
	 */
	private int which = 0;
	private LinearLayout mileageL;
	/**
	 * 评估记录跳转页
	 */
	ImageView evaluated_btn;
	ChinaAppliction china;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_twocar);
		china = (ChinaAppliction) getApplication();
		String jPushIntent = getIntent().getStringExtra("jPushIntent");
		ll_back = (ImageView) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		tab = (PagerSlidingTabStrip) findViewById(R.id.tab);
		pager = (YMyViewPager) findViewById(R.id.pagers);
		mileageL = (LinearLayout) findViewById(R.id.mileageL);
		pager.addOnPageChangeListener(new YViewPagerListener());
		evaluated_btn = (ImageView) findViewById(R.id.evaluated_btn);
		evaluated_btn.setOnClickListener(this);
		screenText = (TextView) findViewById(R.id.screenText);
		exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		screenText.setOnClickListener(this);
		brands = (EditText) findViewById(R.id.brands);
		shangpaichengshi = (LinearLayout) findViewById(R.id.shangpaichengshi);
		// The popup is given this activity's handler, so a picked city comes back as message 192
		// in handleMessage.
		popupwin = new AddressPopWindow(this,handler);
		
		screen = (Button) findViewById(R.id.screen);
		screen.setOnClickListener(this);
		mileage = (EditText) findViewById(R.id.mileage_et);
		coty = (EditText) findViewById(R.id.coty);//车龄
		price = (EditText) findViewById(R.id.price);//行驶里程
		spcstext = (TextView) findViewById(R.id.spcs);
		shangpaichengshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindows();
			}
		});
		adapter = new MyViewPagersAdapter(getSupportFragmentManager());
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		layout = (LinearLayout) findViewById(R.id.layout);
		pager.setAdapter(adapter);
		tab.setViewPager(pager);
		// With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
		pager.setOffscreenPageLimit(3);
		tab.setTextSize(13);

		// An extra "jPushIntent" equal to "1004" opens the screen on the valuation tab, index 2.
		if("1004".equals(jPushIntent)){
			pager.setCurrentItem(2);
		}


	}
	public void popupwindows(){
		popupwin.popupwindows();
	}
	/**
	 * Message 192 carries cityCode and address in its Bundle; the code is kept for the sale query
	 * and the address is shown in spcstext. Other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 192:
				// 地址选择弹窗返回的城市
				Bundle bundle = msg.getData();
				CityCode = bundle.getString("cityCode");
				cotyString =	bundle.getString("address");
				spcstext.setText(cotyString);
				break;
		
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.screen:
			// Each field follows one rule: empty text gives "", otherwise the trimmed text. For
			// example "  5 " becomes "5", and a field of only spaces passes the length check but
			// still ends as "".
			if (mileage.getText().toString().length() > 0) {
				mileageString = mileage.getText().toString().trim();
			} else {
				mileageString = "";
			}
			if (spcstext.getText().toString().length() > 0) {
				spcsString = spcstext.getText().toString().trim();
			} else {
				spcsString = "";
			}
			if (coty.getText().toString().length() > 0) {
				cotyString = coty.getText().toString().trim();
			} else {
				cotyString = "";
			}
			if (brands.getText().toString().length() > 0) {
				brandsString = brands.getText().toString().trim();
			} else {
				brandsString = "";
			}
			if (price.getText().toString().length() > 0) {
				priceString = price.getText().toString().trim();
			} else {
				priceString = "";
			}
			pageno = 1;
			// Tab 2 sends no query, but the drawer is still closed below.
			if(which == 0){
				getUserCarShouMai();
			}else if(which ==1){
				getUserCarQiuGou();
			}
			drawer_layout.closeDrawer(layout);
			break;
		case R.id.screenText://侧拉筛选栏
			if (drawer_layout.isDrawerOpen(layout)) {
				drawer_layout.closeDrawer(layout);
			} else {
				drawer_layout.openDrawer(layout);
			}
			break;
		// Clears the filter fields and their stored strings without sending a query, so the shown
		// list stays as it is until the next confirm.
		case R.id.exit:
			spcstext.setText("");
			spcsString = "";
			coty.setText("");
			CityCode = "";
			brands.setText("");
			brandsString = "";
			price.setText("");
			priceString = "";
			mileage.setText("");
			mileageString = "";
			break;
			case R.id.evaluated_btn:
				/**跳转评估记录页*/
				if(china.getUserInfo()==null){
					DiaLogUtil.dialog(YTwoCarActivity.this);

				}else{
					intent.setClass(YTwoCarActivity.this, EvaluatedRecordsActivity.class);
					startActivity(intent);
				}
				break;
		}
	}
	
	private class YViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int i) {
			which = i;
			if (i == 1) {
				/**隐藏评估按钮*/
				evaluated_btn.setVisibility(View.GONE);
				screenText.setVisibility(View.VISIBLE);
				mileageL.setVisibility(View.VISIBLE);
				drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				shangpaichengshi.setVisibility(View.GONE);
			} else if (i == 2) {
				drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				screenText.setVisibility(View.GONE);
				/**显示评估按钮*/
				evaluated_btn.setVisibility(View.VISIBLE);
			} else {
				drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				/**隐藏评估按钮*/
				evaluated_btn.setVisibility(View.GONE);
				mileageL.setVisibility(View.GONE);
				screenText.setVisibility(View.VISIBLE);
				shangpaichengshi.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	private class MyViewPagersAdapter extends FragmentPagerAdapter {
		/**
		 * The order of these titles fixes the page indices used by getItem, onPageSelected and
		 * which.
		 */
		private String[] Titles = new String[] { "售卖信息", "求购信息", "二手车评估" };

		public MyViewPagersAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			System.out.println(position);
			System.out.println("1");
			// Maps indices 0, 1 and 2 to the three fragments; null is only reachable past
			// getCount, which is 3.
			return position == 0 ? YShoumaixinxi.newInstance() : 
			position == 1 ? YQiugouFragment.newInstance() : 
			position == 2 ? YTwocarpingguFragment.newInstance() : null;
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

	/**
	 * Does nothing without a network connection. Otherwise it first posts the filters to the
	 * purchase fragment's handler with code 20160321, then asks for page pageno with ten rows,
	 * filtered by mileage, coty, price and brand.
	 */
	private void getUserCarQiuGou() {
		if(NetWorkEnabledUtil.isNetworkAvailable(this)) {
			
			userCarpresenter = new UserCarpresenter(YQiugouFragment.handler1);
			Message msg = new Message();
			msg.what = 20160321;
			Bundle bundle = new Bundle();
			bundle.putString("mileageString", mileageString);
			bundle.putString("cotyString", cotyString);
			bundle.putString("priceString", priceString);
			bundle.putString("brandsString", brandsString);
			msg.setData(bundle);
			YQiugouFragment.handler1.sendMessage(msg);		
			userCarpresenter.getUserCarQiuGou(pageno + "", 
					"10",
					mileageString,
					cotyString,
					priceString ,
					URLEncoder.encode(brandsString));
		}
		

	}

	/**
	 * Same flow as the purchase search, but it targets the sale fragment's handler and sends
	 * CityCode in place of the mileage filter.
	 */
	private void getUserCarShouMai() {
	if(NetWorkEnabledUtil.isNetworkAvailable(this)) {
			
			userCarpresenter = new UserCarpresenter(YShoumaixinxi.handler1);
			Message msg = new Message();
			msg.what = 20160321;
			Bundle bundle = new Bundle();
			bundle.putString("CityCode", CityCode);
			bundle.putString("cotyString", cotyString);
			bundle.putString("priceString", priceString);
			bundle.putString("brandsString", brandsString);
			msg.setData(bundle);
			YShoumaixinxi.handler1.sendMessage(msg);		
		
		userCarpresenter.getUserCarShouMai(pageno + "",
							"10",
							CityCode,
							cotyString, 
							priceString,
							URLEncoder.encode(brandsString));
		Log.i("1756", "上牌时间："+spcsString + ";车龄："+cotyString + ";行驶公里："+priceString);
		
	}
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open filter drawer; only a second press leaves the screen.
		if (drawer_layout.isDrawerOpen(layout)) {
			drawer_layout.closeDrawer(layout);
		} else
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 0 (gallery) and 1 (camera) compress the chosen image through UploadPhotoUtil, and
		// code 2 goes to a YTwocarpingguFragment from newInstance. All three run only on
		// RESULT_OK, and code 0 is skipped when the Intent has no data Uri.
		if (resultCode == RESULT_OK) {
		/** 相册 */
			if (requestCode == 0 && null != data.getData()) {
				UploadPhotoUtil.compressedChooseImageSize(data.getData(), YTwoCarActivity.this);
			}
			/** 照相 */
			if (requestCode == 1) {
				UploadPhotoUtil.compressedTakePhotoSize(UploadPhotoUtil.path, YTwoCarActivity.this);
			}
			if (requestCode  == 2) {
				YTwocarpingguFragment.newInstance().onActivityResult(requestCode, resultCode, data);
			}
			
		}
		// Codes 10000 and 20000 are passed on whatever the result code, to the fragments returned
		// by newInstance.
		switch (requestCode){
			case 10000:
				/** 求购*/
				YQiugouFragment.newInstance().onActivityResult(requestCode, resultCode, data);
				break;
			case 20000:
				/** 售卖*/
				YShoumaixinxi.newInstance().onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
}
