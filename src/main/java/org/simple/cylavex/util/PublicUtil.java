/*
 * Builds the app's shared pickers and helpers: a province-then-city chooser dialog filled by two
 * server calls, car type and car length list dialogs, a route launch through BaiduNaviManager, a
 * contact-picker result reader, a local user table insert and a send dialog. The chooser keeps its
 * state in instance fields. shengPost fills parallel province name and code lists, a province
 * click runs shiPost with that index, and a city click hands the city code and joined names to the
 * GetCitySelected callback. Methods that read handler or activity need the three-argument
 * constructor, since the one-argument form sets only context.
 */
package org.simple.cylavex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.activity.BNavigatorActivity;
import org.simple.cylavex.activity.YSendcarActivity;
import org.simple.cylavex.adapter.ChexingAdapter;
import org.simple.cylavex.adapter.City;
import org.simple.cylavex.adapter.County;
import org.simple.cylavex.adapter.Province;
import org.simple.cylavex.adapter.SpinnerAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.CarTypeBean;
import org.simple.cylavex.bean.UserMsgInfo;

public class PublicUtil {
	ChinaAppliction china;
	Context context;
	Handler handler;
	Activity activity;
	/**
	 * PublicCity and ChexingPost both assign dialog, and the click listeners read this field when
	 * clicked, so each dismisses whichever dialog was assigned last.
	 */
	Dialog dialog,dialog1;
	TextView titleAdd;
	/**
	 * The label passed to GetCitySelected joins these parts in the order citystr, citystr1,
	 * citystr2. shiPost sets citystr to the province name and a city click sets citystr2, while
	 * citystr1 keeps whatever xianPost last stored.
	 */
	String citystr = "";
	String citystr1 = "";
	String citystr2 = "";
	String Code = "";
	LinearLayout shengL, shiL, xianL;
	GridView shengview;
	GridView shiview;
	GridView xianview;
	Province adapter;
	City shiadapter;
	County xianadapter;
	/**
	 * list1/list4 hold province names and codes, list2/list5 city names and codes, and list3/list6
	 * county names and codes. Each pair is filled in the same loop, so one grid position indexes
	 * both lists.
	 */
	List<String> list1;
	List<String> list2;
	List<String> list3;
	List<String> list4;
	List<String> list5;
	List<String> list6;
	RequestParams p1;
	boolean isopp, isoppp;
	RequestParams params;
	PopupWindow popupWindow = new PopupWindow();
	List<CarTypeBean> listbean;
	String carType = "";
	String car_length = "";
	private GetCitySelected getCitySelected;
	private GETCarType getCarType;
	public PublicUtil(Handler handler,Activity activity,Context context) {
		this.handler = handler;
		this.activity = activity;
		this.context = context;
	}
	public PublicUtil(Context context2) {
		context = context2;
	}
	/**
	 * 检查网络是否连接
	 * 
	 * @param context
	 * @return false 返回false，说明网络没有连接上，true 则说明可以上网
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		// A null context skips the check and returns true without a toast. Otherwise true is
		// returned as soon as any network reports CONNECTED. A missing ConnectivityManager, a null
		// array or no connected entry all fall through to the toast and false.
		boolean flag = true;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return flag;
						}
					}
				}
			}
			Toast.makeText(context, "没有网络", Toast.LENGTH_LONG).show();
			return false;
		}
		return flag;
	}

	/**
	 * 控件提醒输错、漏输
	 * 
	 * @param str
	 *            输入内容
	 * @param edit
	 *            编辑框
	 * @param Error
	 *            提示语
	 * @return 内容为空时返回true
	 */
	public static boolean check(String str, EditText edit, String Error) {
		boolean tip = false;
		// str must be non-null because equals is called on it; whitespace-only input counts as
		// filled and sets no error.
		if (str.equals("")) {
			edit.setError(Error);
			tip = true;
			
		}
		
		return tip;
	}
	
	
	/**
	 * The three grids are bound to fields before shengPost runs, because its asynchronous callback
	 * writes into shengview and the click handlers later switch between the three layouts.
	 */
	public void PublicCity(final Context context,GetCitySelected getCitySelected){
		Bundle bundle = new Bundle();
		Message msg = new Message();
		this.getCitySelected = getCitySelected;
		dialog = new Dialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.y_popupcity1, null);
		titleAdd = (TextView) view.findViewById(R.id.titleAdd);
		shengL = (LinearLayout) view.findViewById(R.id.shengL);
		shiL = (LinearLayout) view.findViewById(R.id.shiL);
		xianL = (LinearLayout) view.findViewById(R.id.xianL);
		shengview = (GridView) view.findViewById(R.id.shenglistview);
		shiview = (GridView) view.findViewById(R.id.shilistview);
		xianview = (GridView) view.findViewById(R.id.xianlistview);
		shengPost(context);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		// The dialog is sized from the screen after show(). On a 1080x1920 screen the width
		// becomes (int)(1080/1.3)=830 and the height (int)(1920/1.7)=1129.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		DisplayMetrics Dm1 = context.getResources().getDisplayMetrics();
		params.width = (int) (Dm1.widthPixels / 1.3);
		params.height = (int) (Dm1.heightPixels / 1.7);
		dialog.getWindow().setAttributes(params);
	}
	
	public void shengPost(final Context context){
		AsynHttpTools.httpPostMethodByParams2("/gooduserinter/access_province.do", null,
				new JsonHttpResponseHandler("UTF-8") {

					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.v("1756", response.toString());
						// qyresult is itself a JSON string, so it is parsed a second time to reach
						// the qiyundata array, where each entry gives a title and an acode. A
						// malformed payload or missing key lands in the catch and leaves the new
						// grid without an adapter.
						String Result = response.optString("qyresult");

						try {
							JSONObject Json1 = new JSONObject(Result);
							JSONArray jsonArray = Json1.getJSONArray("qiyundata");
							list1 = new ArrayList<String>();
							list4 = new ArrayList<String>();
							for (int i = 0; i < jsonArray.length(); i++) {
								List<String> p = new ArrayList<String>();
								JSONObject jsonArray2 = jsonArray.getJSONObject(i);
								String name = jsonArray2.getString("title");
								String code = jsonArray2.getString("acode");
								p.add(name);
								list1.addAll(p);
								list4.add(code);

							}
							adapter = new Province(context, list1);
							shengview.setAdapter(adapter);
							// A province click swaps the province layout for the city layout and
							// loads that province's cities by the clicked index.
							shengview.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									shengL.setVisibility(View.GONE);
									shiL.setVisibility(View.VISIBLE);
									shiPost(context, arg2);
									titleAdd.setText("全市");
								}
							});

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
		
	}
	
	/**
	 * Needs shengPost to have succeeded, since it reads adapter, list1 and list4 at the given
	 * index. Clearing xianview first drops any county list left from an earlier pass.
	 */
	public void shiPost(final Context context,final int arg2){
		xianview.setAdapter(null);
		isopp = true;
		adapter.setSeclection(arg2);
		adapter.notifyDataSetChanged();
		citystr = "";
		// citystr is reset before the name is added, so repeated province picks do not pile up
		// names.
		citystr += list1.get(arg2);
		
		params = new RequestParams();
		params.put("province_code", list4.get(arg2));
		AsynHttpTools.httpPostMethodByParams2("/gooduserinter/access_city.do", params, new JsonHttpResponseHandler(
				"UTF-8") {

			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				String Result1 = response.optString("qyresult");
				try {
					JSONObject Json1 = new JSONObject(Result1);
					JSONArray jsonArray = Json1.getJSONArray("qiyundata");
					list2 = new ArrayList<String>();
					list5 = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonArray2 = jsonArray.getJSONObject(i);
						// City entries reuse the province_name and province_code keys, and the
						// names and codes go into list2 and list5 at matching indexes.
						String name = jsonArray2.getString("province_name");
						String code = jsonArray2.getString("province_code");
						list2.add(name);
						list5.add(code);
					}
					shiadapter = new City(context, list2);
					shiview.setAdapter(shiadapter);
					shiview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							// A city click ends the chooser: it stores the city name and code,
							// reports them to the callback and dismisses. While xianPost has never
							// run, the label is just the province name followed by the city name.
							shiL.setVisibility(View.GONE);
							xianL.setVisibility(View.VISIBLE);
							isoppp = false;
							shiadapter.setSeclection(arg2);
							shiadapter.notifyDataSetChanged();
							citystr2 = "";
							citystr2 += list2.get(arg2);
							Code = "";
							Code += list5.get(arg2);
							getCitySelected.getCitySelected(Code,citystr+citystr1+citystr2);
							Log.v("1756",Code+"||"+citystr);
							dialog.dismiss();
							
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Loads the counties of the city at arg2, so shiPost must already have filled list2 and list5.
	 * It stores that city name in citystr1, sends its code as city_code and binds the result to
	 * xianview.
	 */
	public void xianPost(final Context context, final int arg2){
		isopp = false;
		isoppp = true;
		shiadapter.setSeclection(arg2);
		shiadapter.notifyDataSetChanged();
		citystr1 = "";
		citystr1 += list2.get(arg2);
		
		p1 = new RequestParams();
		p1.put("city_code", list5.get(arg2));
		
		AsynHttpTools.httpPostMethodByParams2("/gooduserinter/access_county.do", p1, new JsonHttpResponseHandler(
				"UTF-8") {
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				String Result2 = response.optString("qyresult");
				try {
					JSONObject Json1 = new JSONObject(Result2);
					JSONArray jsonArray = Json1.getJSONArray("qiyundata");
					list3 = new ArrayList<String>();
					list6 = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonArray2 = jsonArray.getJSONObject(i);
						String name = jsonArray2.getString("province_name");
						String code = jsonArray2.getString("province_code");
						list3.add(name);
						list6.add(code);
					}
					xianadapter = new County(context, list3);
					xianview.setAdapter(xianadapter);
					xianview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							// A county click replaces citystr2 with the county name and Code with
							// the county code, then reports the three-part label.
							isoppp = false;
							xianadapter.setSeclection(arg2);
							xianadapter.notifyDataSetChanged();
							citystr2 = "";
							citystr2 += list3.get(arg2);
							Code = "";
							Code += list6.get(arg2);
							getCitySelected.getCitySelected(Code,citystr+citystr1+citystr2);
							Log.v("1756",Code+"||"+citystr);
							popupWindow.dismiss();
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Fetches car types and builds the list dialog on the context field only when the response's
	 * success flag is true. The dictionary field is a JSON string whose type member holds the
	 * array that GsonUtil parses into CarTypeBean objects.
	 */
	public void ChexingPost(final GETCarType getCarType){
		AsynHttpTools.httpPostMethodByParams2("/sysinter/car_alltype.do", null, new JsonHttpResponseHandler(
				"UTF-8") {

			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(response.optBoolean("success")){
					try {
						String json = new JSONObject(response.getString("dictionary")).getString("type");
						listbean = GsonUtil.fromJsonArray(json, CarTypeBean.class);
						final List<String> listtype = new ArrayList<String>();
						final List<String> listid = new ArrayList<String>();
						// Position 0 is a 不限 entry with an empty id, so server entry i sits at
						// position i+1 in both parallel lists.
						listtype.add("不限");
						listid.add("");
						for (int i = 0; i < listbean.size(); i++) {
							listtype.add(listbean.get(i).getCarType());
							listid.add(listbean.get(i).getDicid());
						}
						dialog = new Dialog(context);
						View view2 = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.car_typelayout, null);
						ListView chexinglist = (ListView) view2.findViewById(R.id.chexinglist);
						ChexingAdapter adapter = new ChexingAdapter(listtype, context);
						chexinglist.setAdapter(adapter);
						chexinglist.setOnItemClickListener(new OnItemClickListener() {
							
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								carType = listtype.get(position);
								// Only the type name goes out, and it goes to the callback given
								// to this call rather than the one stored by setGETCarType.
								getCarType.getCarType(carType);
								dialog.dismiss();
							}
						});
						
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(view2);
						dialog.show();
						WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
						DisplayMetrics Dm1 = context.getResources().getDisplayMetrics();
						// On a 1080x1920 screen this dialog becomes 830 by 960 pixels.
						params.width = (int) (Dm1.widthPixels / 1.3);
						params.height = (int) (Dm1.heightPixels/2);
						dialog.getWindow().setAttributes(params);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	public void setGETCarType(GETCarType getCarType){
		this.getCarType = getCarType;
	}
	public static void Photo(){
		
	}
	
	/**
	 * 校验手机号格式
	 */
	public static boolean checkphone(String s) {
		// Accepts exactly 11 digits whose first is 1 and second is 3, 5 or 8. matches must fit the
		// whole string, so spaces or a country prefix fail.
		return s.matches("[1][358]\\d{9}");
	}
	
	/**
	 * Shows the car_length string array with 不限 prepended. It needs the three-argument
	 * constructor, because it posts to handler and sizes itself by activity's display metrics.
	 */
	public void CarLength(){
		final List<String> listLength = new ArrayList<String>();
		listLength.add("不限");
		String[] str = context.getResources().getStringArray(com.cylavex.chinaqiyun.R.array.car_length);
		for (int i = 0; i < str.length; i++) {
			listLength.add(str[i]);
		}
		SpinnerAdapter adapter = new SpinnerAdapter(context,listLength);
		dialog1 = new Dialog(context);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view3 = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.car_lengthlayout, null);
		ListView carlengthlist = (ListView) view3.findViewById(R.id.carlengthlist);
		carlengthlist.setAdapter(adapter);
		carlengthlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				Message msg = new Message();
				car_length = listLength.get(position);
				// The chosen length reaches handler in the bundle under the carlength key, with
				// what set to 129.
				msg.what = 129;
				bundle.putString("carlength", car_length);
				msg.setData(bundle);
				handler.sendMessage(msg);
				dialog1.dismiss();
			}
		});
		dialog1.setContentView(view3);
		dialog1.show();
		WindowManager.LayoutParams params1 =  dialog1.getWindow().getAttributes();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int screenWidth = (int) (dm.widthPixels / 1.3);
		// Integer division here, so for example 1920 gives 960.
		int screenHeight = dm.heightPixels/2;
		params1.width = screenWidth;
		params1.height = screenHeight;
		dialog1.getWindow().setAttributes(params1);
	}
	public interface GETCarType{
		void getCarType(String carType);
	}
	 /**
     * 启动导航(算路)
     * 
     */
    public void launchNavigator(LatLng start,LatLng end,String sta,String endA) {
          /*
         * 设置起点经纬度(百度坐标系)
         */
        double startLatitude = start.latitude;
        // Latitude and longitude are read separately because BNaviPoint takes longitude first.
        // Both points are tagged BD09_MC, so the given LatLng values are treated as that
        // coordinate system.
        double startLongitude = start.longitude;
        String startName = sta;
        /*
         * 设置终点经纬度
         */
        double endLatitude = end.latitude;
        double endLongitude = end.longitude;
        String endName = endA;

        /*
         * 构造起终点算路点
         */
        BNaviPoint startPoint = new BNaviPoint(startLongitude, startLatitude, startName, BNaviPoint.CoordinateType.BD09_MC);
        BNaviPoint endPoint = new BNaviPoint(endLongitude, endLatitude, endName, BNaviPoint.CoordinateType.BD09_MC);

        /*
         * 启动导航,需要传递起终点坐标
         */
        BaiduNaviManager.getInstance().launchNavigator(activity, startPoint, endPoint, 2, true,
                1, new BaiduNaviManager.OnStartNavigationListener() {

                    // 跳转回调
                    @Override
                    public void onJumpToNavigator(Bundle configParams) {
                        // The navigator screen opens from the context field and carries the SDK's
                        // configuration bundle as extras.
                        Intent intent = new Intent(context, BNavigatorActivity.class);
                        intent.putExtras(configParams);
                        context.startActivity(intent);
                    }

                    // 跳转回调
                    @Override
                    public void onJumpToDownloader() {
                    }
                });
    }
    
    public static void MyToast(Context context,String str){
    	Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }
    public interface GetCitySelected{
		public void getCitySelected(String code,String citystr);
	}
    /**
     * Opens or creates the private user.db, creates usertb on first use and inserts one row per
     * call without checking for an existing name, so two calls with the same name store two rows.
     * The final query walks every row, then closes the cursor and the database.
     */
    public void MySqlite3(String name,String password){
    	
    	SQLiteDatabase db = context.openOrCreateDatabase("user.db", context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists usertb("
				+ "_id integer primary key autoincrement,"
				+ "name text not null,"
				+ "password text not null)");
		db.execSQL("insert into usertb(name,password)values(?,?)",
				new Object[] { String.valueOf(name), String.valueOf(password) });
		Cursor c = db.rawQuery("select * from usertb", null);
		if (c != null) {
			while (c.moveToNext()) {
			}
			c.close();
		}
		db.close();
    	
    }
    
    /**
     * Parses the login JSON into UserMsgInfo and stores it, along with the password, on the
     * application object. The application context must be a ChinaAppliction or the cast throws.
     */
    public void  setdata(String result,String userpassword){
    	ChinaAppliction china = (ChinaAppliction) context.getApplicationContext();
    	UserMsgInfo info = GsonUtil.jsonToBean(result, UserMsgInfo.class);
    	china.setUserInfo(info);
    	china.setPassWord(userpassword);
    }
    
    /**
     * Acts only on request code 1000 with RESULT_OK, where data must carry a contact URI. Each row
     * overwrites both fields, so the last contact row and its last phone number win.
     */
    public void Getcontacts(EditText contactsedit, EditText contactsmobileedit ,int requestCode, int resultCode, Intent data){
		if (1000 == requestCode && resultCode == Activity.RESULT_OK) {  
			String contactId = null;  
	        Uri uri = data.getData(); 
	       
	        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);  
	        while (cursor.moveToNext()) {  
	            // 取得联系人ID和名字  
	        	 contactId  = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)); 
	             String contact = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); 
	             contactsedit.setText(contact);
	                String HasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));  
	                // HAS_PHONE_NUMBER is compared as the string "1", and that contact's phone
	                // rows are then queried by CONTACT_ID.
	                if (HasPhone.equals("1"))   
	                {   
	                    Cursor Phones =context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);   
	                    while (Phones.moveToNext())   
	                    {   
	                         String phoneNumber = Phones.getString(Phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
	                         contactsmobileedit.setText(phoneNumber);
	                    }  
	                    Phones.close();  
	                }  
	        }
	        cursor.close();
		}
    }
    /**
     * The value is URL-encoded before it is added, so params holds the escaped text.
     */
    public static void ParamsS(RequestParams params,String key,String value){
    	params.put(key, URLEncoder.encode(value));
    }
    /**
     * Send opens YSendcarActivity with code 1 or 2 when choice is "1" or "2", and with code 3 for
     * any other value, then closes the dialog; exit only closes it. choice must be non-null.
     */
    public static void Send_Dialog(final Context context, final String choice){
    	 final Dialog diaLog = new Dialog(context);
    	 View dialogview = LayoutInflater.from(context).inflate(R.layout.send_dialog, null);
    	 diaLog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	 LinearLayout send = (LinearLayout) dialogview.findViewById(R.id.send);
    	 LinearLayout exit = (LinearLayout) dialogview.findViewById(R.id.exit);
    	 send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (choice.equals("1"))	 {
					Intent intent = new Intent(context, YSendcarActivity.class);
					intent.putExtra("code", "1");
					context.startActivity(intent);
				}else if (choice.equals("2")) {
					Intent intent = new Intent(context, YSendcarActivity.class);
					intent.putExtra("code", "2");
					context.startActivity(intent);
				}else {
					Intent intent = new Intent(context, YSendcarActivity.class);
					intent.putExtra("code", "3");
					context.startActivity(intent);
				}
				diaLog.dismiss();
			}
		});
    	 exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				diaLog.dismiss();
			}
		});
    	 diaLog.show();
    	 diaLog.setContentView(dialogview);
    }

}
