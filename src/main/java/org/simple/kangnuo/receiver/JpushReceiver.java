/*
 * Handles JPush broadcasts for the app. When the push connection comes back, it reads the stored
 * login from the local "user.db" table and sets an empty alias if none is found. When the user
 * opens a notification, it parses the JSON extra into the type and id fields. If a user is already
 * held by the application object, it opens the matching activity at once; otherwise it logs in
 * with the stored credentials and opens it after the login succeeds. jPushIntent reads the fields
 * that onReceive and jPushLogin write, so they must be filled before it runs.
 */
package org.simple.kangnuo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.activity.EvaluatedRecordInfoActivity;
import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.kangnuo.activity.MyFortuneActivity;
import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.UserMsgInfo;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class JpushReceiver extends BroadcastReceiver {

	/**
	 * Application object that holds the logged-in user and password; onReceive reads it to choose
	 * between direct routing and login, and setdata fills it.
	 */
	private ChinaAppliction china;
	/**
	 * Notification fields start as "", so an absent value matches none of the string checks in
	 * jPushIntent.
	 */
	String type="";
	String goodType="";
	String goodid="";
	String userid="";
	/**
	 * Filled from the name and password columns of usertb; they are sent as the login's mobile and
	 * mobileCode.
	 */
	String userId="";
	String password="";
	String oldCarId="";

	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so that jPushIntent can start activities later, including from the login callback
		// after onReceive has returned.
		this.context=context;
		china = (ChinaAppliction) context.getApplicationContext();
		intent.getExtras();
		Log.d("1756", "onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			
			if (connected) {
				SQLiteDatabase db = context.openOrCreateDatabase("user.db",
						Context.MODE_PRIVATE, null);
				// Creating the table if it is missing lets the select below run on a fresh
				// install, where it returns no rows.
				db.execSQL("create table if not exists usertb("
						+ "_id integer primary key autoincrement,"
						+ "name text not null,password text not null)");
				Cursor cursor = db.rawQuery("select * from usertb", null);
				if (cursor != null) {

					// Each row overwrites the fields, so the last row wins; with no rows the
					// fields keep their earlier values, "" at first.
					while (cursor.moveToNext()) {
						Log.v("1756", cursor.getString(cursor
								.getColumnIndex("name")));
						userId=cursor.getString(cursor
								.getColumnIndex("name"));
						password=cursor.getString(cursor
								.getColumnIndex("password"));
					}
					cursor.close();
				}
				db.close();
				// An empty name or password counts as no stored login, and the alias is set to ""
				// with a callback that ignores the result.
				if (("".equals(userId)) || ("".equals(password))) {
					
					JPushInterface.setAlias(context, "", new TagAliasCallback() {

						@Override
						public void gotResult(int code, String alias,
								Set<String> tags) {
						}
					});
					
				}
			} 
			Log.e("1756", "[MyReceiver]" + intent.getAction()
					+ " connected:" + connected);
		} else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent
				.getAction())) {
			String regId = intent.getExtras().getString(
					JPushInterface.EXTRA_REGISTRATION_ID);
			Log.i("1756", "激光推送注册ID" + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			String message = "收到了自定义消息。消息内容是："
					+ JPushInterface.EXTRA_MESSAGE;
			Log.e("181", message);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了通知" + intent.getAction().toString());
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("用户点击打开了通知");
			Bundle bundle1 = intent.getExtras();
			bundle1.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			Bundle bundle2 = intent.getExtras();
			bundle2.getString(JPushInterface.EXTRA_ALERT);
			
			Bundle bundle3=intent.getExtras();
			// A null extra leaves mJSONObject null, and so does JSON that does not parse, since
			// the exception is only printed; either way the method returns without routing.
			String extrs=bundle3.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject mJSONObject = null;
			try {
				if (extrs != null) {
					mJSONObject = new JSONObject(extrs);
				}
			} catch (JSONException e) {e.printStackTrace();
			}
			if (mJSONObject == null) {
				return;
			}

			// optString gives "" for a missing key, so a notification without "type" routes
			// nowhere.
			type=mJSONObject.optString("type");
			oldCarId=mJSONObject.optString("oldcarId");
			// The goods fields are read only for type 1005, the only branch in jPushIntent that
			// uses them.
			if ("1005".equals(type)) {
				goodType=mJSONObject.optString("goodType");
				goodid=mJSONObject.optString("goodid");
				userid=mJSONObject.optString("userid");
			}
	
			Log.e("1756","极光推送----"+mJSONObject.toString());
			
			if ((china.getUserInfo() != null)&&(china.getUserInfo() != null)) {
				jPushIntent();
			} else {
			
				jPushLogin(context);
			}
			
			
		} else {
			Log.d("1756", "Unhandled intent - " + intent.getAction());
		}

	}

	
	/**
	 * Routes on type: 1001 opens MyFortuneActivity, 1002 and 1003 open YMyOrderActivity with the
	 * code as the "jPushIntent" extra, 1004 opens EvaluatedRecordInfoActivity, and 1005 opens
	 * GoodsInfoActivity; any other type starts nothing. FLAG_ACTIVITY_NEW_TASK is needed because
	 * the context here is not an Activity.
	 */
	public void jPushIntent(){
		if ("1001".equals(type)) {
			Intent i1=new Intent(context, MyFortuneActivity.class);
			i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
		} else if ("1002".equals(type)) {
			Intent i2=new Intent(context, YMyOrderActivity.class);
			i2.putExtra("jPushIntent", "1002");
			i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i2);
		} else if ("1003".equals(type)) {
			Intent i3=new Intent(context, YMyOrderActivity.class); 
			i3.putExtra("jPushIntent", "1003");
			i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i3);
		}else if ("1004".equals(type)) {
			Intent i4=new Intent(context, EvaluatedRecordInfoActivity.class); 
			// oldcarId must be numeric: "42" becomes the int 42, while "" or text makes
			// Integer.valueOf throw NumberFormatException.
			i4.putExtra("id", Integer.valueOf(oldCarId));
			Log.e("1756", oldCarId);
			i4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i4);
		}else if ("1005".equals(type)) {
			Intent i5 = new Intent();
			i5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i5.putExtra("jPushIntent", "1005");
			i5.putExtra("coalid", goodid);
			i5.putExtra("userid", userid);
			// goodType "1" and "2" both pick GoodsInfoActivity.
			if ("1".equals(goodType)) {
				i5.setClass(context, GoodsInfoActivity.class);
			} else if ("2".equals(goodType)) {
				i5.setClass(context, GoodsInfoActivity.class);
			}
			context.startActivity(i5);
		}
		
	}
	
	
	/**
	 * Rereads the stored credentials and posts them to the login endpoint; the callback runs
	 * later, and only a successful login leads on to routing.
	 */
	public void jPushLogin(Context context){
	
		SQLiteDatabase db = context.openOrCreateDatabase("user.db",
				Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists usertb("
				+ "_id integer primary key autoincrement,"
				+ "name text not null,password text not null)");
		Cursor cursor = db.rawQuery("select * from usertb", null);
		if (cursor != null) {

			while (cursor.moveToNext()) {
				Log.v("1756", cursor.getString(cursor
						.getColumnIndex("name")));
				userId=cursor.getString(cursor
						.getColumnIndex("name"));
				password=cursor.getString(cursor
						.getColumnIndex("password"));
			}
			cursor.close();
		}
		db.close();

		RequestParams params = new RequestParams();
		params.put("mobile", userId);
		params.put("mobileCode",password );
		params.put("usertype","3" );
		Log.v("1756", "mobile=" + userId);
		
		AsynHttpTools.httpPostMethodByParams2("/sysinter/userLogin2.do", params,
				 new JsonHttpResponseHandler("UTF-8") {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							// Any "result" other than "success" ends the flow with nothing opened.
							if (response.optString("result").equals("success")) {
								// 登陆成功
							setdata(response.optString("user"));
							}
							Log.i("top", response.optString("Result"));
						}

						});
	
	}
	
	/**
	 * Stores the parsed user and the stored password in the application object before routing, so
	 * a later opened notification takes the direct path in onReceive.
	 */
	public void setdata(String result) {
		UserMsgInfo  userMsgInfo = GsonUtil.jsonToBean(result, UserMsgInfo.class);
		Log.v("1756", "result"+result);
		china.setUserInfo(userMsgInfo);
		Log.i("用户数据", userMsgInfo.getUserPhone());
		china.setPassWord(password);
		jPushIntent();
	}
	
}
