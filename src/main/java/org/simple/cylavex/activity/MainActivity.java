/*
 * Runs the main screen: a bottom bar of five tabs that swap fragments in R.id.content, plus three
 * start-up jobs (a version check, a car-type download and an auto-login from stored credentials).
 * Tab fragments are built on first use and then hidden or shown, except the "me" tab, whose
 * fragment is rebuilt on each visit. Replies from the presenter arrive on handler1, which is also
 * published through the static handler field. A successful login puts the user on the application
 * object and binds the push alias to the user's phone; a failed login or onDestroy sets the alias
 * to an empty string.
 */
package org.simple.cylavex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.LocationClient;
import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.CarTypeBean;
import org.simple.cylavex.bean.UserMsgInfo;
import org.simple.cylavex.fragment.AboutMeFragment;
import org.simple.cylavex.fragment.CoalFragment;
import org.simple.kangnuo.fragment.HomeFragment;
import org.simple.cylavex.fragment.city_supply.City_supply;
import org.simple.cylavex.presenter.ZVersionPresenter;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.DialogViewUtil;
import org.simple.cylavex.util.GsonUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.YProgressDialog;

public class MainActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Single manager shared by onCreate's default transaction, handler1's case 300 and every tab
	 * click in onClick.
	 */
	private FragmentManager fm=getSupportFragmentManager();
	private RadioButton bendi_tab,coal_tab,home_tab,aboutme_tab;
	private RadioButton City_supply_2;
	private RadioGroup rg_tab;
	private ImageView left_menu;
	private Fragment bendi_Frag,coal_Frag,City_supply_Frag;
	private Fragment aboutme;
	private LocationClient locationClent;
	private ChinaAppliction china;
	String userId,password;
	private List<CarTypeBean> list;
	private Fragment home_Frag;//首页
	private ImageView login_logo;

	/**
	 * Set to handler1 in onCreate so code outside the activity can reach it. onDestroy clears it
	 * only while it still points at this instance's handler1.
	 */
	public static  Handler handler;
	ZVersionPresenter zVersionPresenter;
	/**
	 * Starts at "0" and is replaced only by a "success" reply in case 129, just before VersionUp
	 * compares it.
	 */
	private String version = "0";
	private String url = "";
	private String info = "";
	private String appname = "";
	/**
	 * Message codes: 129 is the version reply from the presenter built with this handler, 130 only
	 * closes the progress dialog, and 300 switches to the home tab.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = new Bundle();
			switch (msg.what) {
			case 129:
				YProgressDialog.dismiss();
				Bundle bundle = msg.getData();
				// Both 129 branches close the dialog first. "success" copies version, url and
				// appname and then calls VersionUp. "fail" only keeps info, and any other result
				// is ignored.
				if("success".equals(bundle.get("result"))){
					version = bundle.get("version").toString();
					url = bundle.get("url").toString();
					appname = bundle.get("appname").toString();

					VersionUp();
				}else if("fail".equals(bundle.get("result"))){
					info =  bundle.get("info").toString();
				}
				break;
			case 130:
				YProgressDialog.dismiss();
				break;
			case 300:
				// 切换到首页
				FragmentTransaction tr = fm.beginTransaction(); // transaction开启事务
				hide(tr);
				hidetabBg();
				//首页
				if (home_Frag == null) {
					home_Frag = new HomeFragment();
					tr.add(R.id.content, home_Frag);
				} else {
					tr.show(home_Frag);
				}
				// Allows state loss, so a 300 message handled after the activity state is saved
				// does not throw as a plain commit would.
				tr.commitAllowingStateLoss();
				//标签背景色修改
				home_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_on), null, null);
				home_tab.setTextColor(getResources().getColor(R.color.top));
				break;
			}
		}
	};
	private boolean isSecond=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_acitivity_main);
		// The presenter gets handler1 before the request is sent, so its reply is delivered to
		// case 129.
		zVersionPresenter = new ZVersionPresenter(handler1);
		zVersionPresenter.getAppVersion("1");
		SystemBarTintManager tintManager = new SystemBarTintManager(MainActivity.this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#17b4eb"));	//set status bar tint color

		// Published only after handler1 is fully built.
		handler=handler1;
		china = (ChinaAppliction) getApplication();
	 //添加网络请求
		AsynHttpTools.httpPostMethod2("/sysinter/car_alltype.do",
				new  JsonHttpResponseHandler("UTF-8") {
					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							String sss=new JSONObject(response.optString("dictionary")).optString("type");
							list = GsonUtil.fromJsonArray(sss, CarTypeBean.class);
							china.setAllCarTypeBean(list);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		initSlideMenu();
		// Must run before any tab click, because onClick and hidetabBg use the views init looks
		// up.
		init();
		loadUser();

	}
	/**
	 * Opens user.db, creating usertb if needed, and sends one login request for each row whose
	 * name and password are both non-blank. Each success calls setdata1, which reads the password
	 * field, and that field holds the last row read.
	 */
	private void loadUser(){
		china = (ChinaAppliction) getApplication();
		SQLiteDatabase db = openOrCreateDatabase("user.db",Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists usertb(_id integer primary key autoincrement," +
				"name text not null,"+
				"password text not null)");
		Cursor c=db.rawQuery("select * from usertb", null);
		if(c != null)
		{
			while(c.moveToNext()){
				userId=c.getString(c.getColumnIndex("name"));
				password=c.getString(c.getColumnIndex("password"));
				// Rows that are blank after trimming are skipped. For example, a name of "  "
				// sends no request.
				if(!(userId.toString().trim().length()==0||password.toString().trim().length()==0)){
					RequestParams params = new RequestParams();
					params.put("mobile", userId);
					params.put("mobileCode", password);
					params.put("usertype", "3");
					AsynHttpTools.httpPostMethodByParams2("/sysinter/userLogin2.do", params,new JsonHttpResponseHandler("UTF-8") {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							if(response.optString("result").equals("success")){
								setdata1(response.optString("user"));
							}else{
								// A login that does not return "success" sets the push alias to an
								// empty string.
								JPushInterface.setAlias(MainActivity.this, "",new TagAliasCallback() {
									@Override
									public void gotResult(int code, String alias,Set<String> tags) {
									}
								});
							}
							Log.i("top", response.optString("Result"));
						}
					});
				}
			}
			c.close();
		}
		db.close();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	public void initSlideMenu(){

	}
	@SuppressLint("NewApi")
	private void init(){
		//底部菜单
		City_supply_2= (RadioButton)findViewById(R.id.City_supply);
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		coal_tab = (RadioButton) findViewById(R.id.coal_tab);
		bendi_tab = (RadioButton) findViewById(R.id.bendi_tab);
		aboutme_tab = (RadioButton) findViewById(R.id.aboutme_tab);
		home_tab = (RadioButton)findViewById(R.id.home_tab);
		//默认首页
		if (home_Frag == null) {
			home_Frag = new HomeFragment();
		}
		fm.beginTransaction().replace(R.id.content, home_Frag).commit();
		coal_tab.setOnClickListener(this);
		bendi_tab.setOnClickListener(this);
		aboutme_tab.setOnClickListener(this);
		home_tab.setOnClickListener(this);
		City_supply_2.setOnClickListener(this);
		//给底部菜单添加监听器
		rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {}
		});
	}
	
	/**
	 * Hides each tab fragment already created. Null ones are skipped because they were never added
	 * to the manager.
	 */
	private void hide(FragmentTransaction tr) {
		if (coal_Frag != null) {
			tr.hide(coal_Frag);
		}
		if (bendi_Frag != null) {
			tr.hide(bendi_Frag);
		}
		if (City_supply_Frag != null) {
			tr.hide(City_supply_Frag);
		}
		if (aboutme != null) {
			tr.hide(aboutme);
		}
		if (home_Frag != null) {
			tr.hide(home_Frag);
		}
	}
	//自动登录获取用户信息
	public void upDataUserInfo(final Context context) {	
		SQLiteDatabase db = context.openOrCreateDatabase("user.db",Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists usertb(_id integer primary key autoincrement," +
				"name text not null,"+
				"password text not null)");
		Cursor c=db.rawQuery("select * from usertb", null);
		if(c != null)
		{
			while(c.moveToNext()){
				Log.v("1756",c.getString(c.getColumnIndex("name")));
				userId=c.getString(c.getColumnIndex("name"));
				password=c.getString(c.getColumnIndex("password"));
			}
			c.close();
		}
		db.close();
		RequestParams params = new RequestParams();
		params.put("mobile", userId);
		params.put("mobileCode", password);
		params.put("usertype", "3");
		AsynHttpTools.httpPostMethodByParams2("/sysinter/userLogin2.do", params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if(response.optString("result").equals("success")){
					// Unlike loadUser, a success here goes to setdata.
					setdata(response.optString("user"));
				}else{
					JPushInterface.setAlias(MainActivity.this, "",new TagAliasCallback() {
						@Override
						public void gotResult(int code, String alias,
											  Set<String> tags) {
						}
					});
				}
				Log.i("top", response.optString("Result"));
			}
		});
	}

	/**
	 * Parses the user JSON, stores it with the remembered password on the application object, and
	 * binds the push alias to the phone number. It differs from setdata only in logging the bind
	 * result and not trimming the phone.
	 */
	public void setdata1(String result){
		final UserMsgInfo info = GsonUtil.jsonToBean(result,UserMsgInfo.class);
		Log.v("1756","result"+result);
		china.setUserInfo(info);
		android.util.Log.i("用户数据", info.getUserPhone());
	    china.setPassWord(password);
		JPushInterface.setAlias(MainActivity.this, info.getUserPhone(),new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias,
								  Set<String> tags) {
				android.util.Log.i("1756", "自动登录绑定极光返回码："+code+info.getUserPhone());
			}
		});
	}

	public void setdata(String result){
		UserMsgInfo info = GsonUtil.jsonToBean(result,UserMsgInfo.class);
		Log.v("1756","result"+result);
		china.setUserInfo(info);
		android.util.Log.i("用户数据", info.getUserPhone());
		china.setPassWord(password);
		JPushInterface.setAlias(MainActivity.this, info.getUserPhone().trim(),new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias,
								  Set<String> tags) {
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		FragmentTransaction tr=fm.beginTransaction();
		switch (v.getId()){
		//首页
		case R.id.home_tab:
			hide(tr);
			hidetabBg();
			if (home_Frag== null) {
				home_Frag = new HomeFragment();
				tr.add(R.id.content, home_Frag);
			} else {
				tr.show(home_Frag);
			}
			tr.commit();			
			home_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_on), null, null);
			home_tab.setTextColor(getResources().getColor(R.color.top));
			break;
		//煤炭采购	
		case R.id.coal_tab:
			hide(tr);
			hidetabBg();
			if (coal_Frag == null) {
				coal_Frag = new CoalFragment();
				tr.add(R.id.content, coal_Frag);
			} else {
				tr.show(coal_Frag);
			}
			tr.commit();		
			coal_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.coal_on), null, null);
			coal_tab.setTextColor(getResources().getColor(R.color.top));
			break;
		//城市供应	
		case R.id.City_supply:
			hide(tr);
			hidetabBg();
			if (City_supply_Frag == null) {
				City_supply_Frag = new City_supply();
				tr.add(R.id.content, City_supply_Frag);
			} else {
				tr.show(City_supply_Frag);
				Message msg=new Message();
				msg.what = 900;
				// When the City_supply fragment already exists, message 900 is sent to its static
				// handler each time it is shown again.
				City_supply.handler1.sendMessage(msg);
			}
			tr.commit();	
			City_supply_2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.city_on), null, null);
			City_supply_2.setTextColor(getResources().getColor(R.color.top));
			break;
		//本地货源	
		case R.id.bendi_tab:
			hide(tr);
			hidetabBg();
			if (bendi_Frag == null) {
				bendi_Frag = new LocalGoodsFragment();
				tr.add(R.id.content, bendi_Frag);
			} else {
				System.out.println("5555");
				tr.show(bendi_Frag);
			}
			tr.commit();
			bendi_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bendi_on), null, null);
			bendi_tab.setTextColor(getResources().getColor(R.color.top));
			break;
		//我	
		case R.id.aboutme_tab:
			// With no logged-in user, a dialog appears and the current tab stays in place.
			if(china.getUserInfo()==null){
				DiaLogUtil.dialog(MainActivity.this);
			}else{
				// Refreshes the login, then removes any old AboutMeFragment and adds a new one, so
				// the page is rebuilt on every visit.
				upDataUserInfo(MainActivity.this);
				hide(tr);
				hidetabBg();
				if (aboutme != null) {
					tr.remove(aboutme);
				}
				aboutme = null;
				aboutme = new AboutMeFragment();
				tr.add(R.id.content, aboutme);				
				tr.show(aboutme);
				tr.commit();
				aboutme_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wuliu_on), null, null);
				aboutme_tab.setTextColor(getResources().getColor(R.color.top));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Puts all five tabs back to their "off" icon and black text, ready for the chosen tab to be
	 * highlighted.
	 */
	private void hidetabBg(){
		aboutme_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wuliu_off), null, null);
		bendi_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bendi_off), null, null);
		coal_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.coal_off), null, null);
		home_tab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_off), null, null);
		aboutme_tab.setTextColor(getResources().getColor(R.color.textblack));
		bendi_tab.setTextColor(getResources().getColor(R.color.textblack));
		coal_tab.setTextColor(getResources().getColor(R.color.textblack));
		home_tab.setTextColor(getResources().getColor(R.color.textblack));
		City_supply_2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.city_off), null, null);
		City_supply_2.setTextColor(getResources().getColor(R.color.textblack));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The comparison keeps a newer MainActivity's handler from being cleared by an older
		// instance being destroyed.
		if (handler == handler1) {
			handler = null;
		}
		JPushInterface.setAlias(MainActivity.this, "",new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias,
								  Set<String> tags) {
				Log.v("1756",code+"");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to exit() rather than to the default handling. Other keys go to the
		// superclass.
		boolean destroy = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        exit();    //返回键：再按一次退出
	        destroy = false;
	    } else {
	        destroy = super.onKeyDown(keyCode, event);
	    }
	    return destroy;
	}
	private long exitTime = 0;
	/**
	 * A second back press within 2000 ms exits. For example, a press at 10000 ms with exitTime 0
	 * shows the toast and sets exitTime to 10000. A press at 11500 gives 1500, which is not above
	 * 2000, so the app finishes and the process ends. A press at 12500 instead gives 2500 and
	 * shows the toast again.
	 */
	private void exit() {
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出应用程序！", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}
	public void VersionUp() {

		// 更新app的版本
		if (Double.valueOf(NetWorkEnabledUtil.getVerCode( this ).trim()) < Double.valueOf(version.trim())) {
			Log.e("APP需要更新：", "服务器版本："+version+" 本地版本："+NetWorkEnabledUtil.getVerCode(this));
			// The update dialog is shown only when the network is available. Otherwise the check
			// ends silently.
			if (NetWorkEnabledUtil.isNetworkAvailable( this )) {					//判断网络可用性
				DialogViewUtil dialogViewUtil = new DialogViewUtil(this, "" ,"" ,url,appname);
				dialogViewUtil.alertVersion();
			}
		}
	}
}
