/*
 * Settings screen with four actions: go back, open the about page, check for a newer app version,
 * and log out. The version check runs only when a network is available: it shows Pdialog and asks
 * ZVersionPresenter for the version, and the presenter answers through this activity's handler
 * with message 129 or 130, which dismisses Pdialog and may call VersionUp. Logging out asks for
 * confirmation, then clears the stored user, resets the push alias, notifies MainActivity with
 * message 300, and opens the login screen.
 */
package org.simple.kangnuo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cylavex.chinaqiyun.R;

import java.util.Set;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.ZVersionPresenter;
import org.simple.cylavex.util.DialogViewUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.activity.AboutQiyun;
import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.activity.MainActivity;

/**
 * Setting页面
 * 
 * */
public class YSetting extends BaseActivity implements View.OnClickListener {

	RelativeLayout ll_back;
	private LinearLayout LayoutAbout;//关于企运
	private LinearLayout LayoutUpdate;
	private LinearLayout Layoutexit;
	private ProgressDialog Pdialog;
	private String version = "";
	private String url = "";
	private String info = "";
	private String appname = "";
	private ChinaAppliction china;
	private ZVersionPresenter zVersionPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_setting);
		// The handler field is assigned by its field initializer before onCreate runs, so the
		// presenter receives a non-null handler here.
		zVersionPresenter = new ZVersionPresenter(handler);
		 china = (ChinaAppliction) this.getApplication();
		initobj();
	}

	/**
	 * 初始化资源
	 * */
	public void initobj() {

		// 初始化资源
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		Layoutexit=(LinearLayout) findViewById(R.id.layoutexit1);
		Layoutexit.setOnClickListener(this);
		
		LayoutAbout = (LinearLayout) findViewById(R.id.layoutabout);		
		LayoutAbout.setOnClickListener(this);
		
		LayoutUpdate = (LinearLayout) findViewById(R.id.layoutupdate);
		LayoutUpdate.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 * */
	@Override
	public void onClick(View v) {
		// One Intent is shared by the about case and the logout dialog's callback, which captures
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_back:
		{
		
		finish();
		}
		break;
		//版本更新
		case R.id.layoutupdate:
		{
	
				if(NetWorkEnabledUtil
						.isNetworkAvailable(YSetting.this)){
					// Pdialog must be set before message 129 or 130 arrives, because the handler
					// dismisses it. Without a network, no request is sent and nothing is shown.
					Pdialog = ProgressDialog.show(YSetting.this, null, "正在检测 ···");
					// 获取版本号
					zVersionPresenter
							.getAppVersion("1");
					
				}
		}
			break;
		case R.id.layoutabout :
		{
			// 关于企运
			intent.setClass(YSetting.this, AboutQiyun.class);
			startActivity(intent);
		}
		break;
		case R.id.layoutexit1:// 退出
			new AlertDialog.Builder(YSetting.this).setMessage("退出当前用户吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 清空用户表
					SQLiteDatabase db = openOrCreateDatabase(
							"user.db", MODE_PRIVATE, null);
					// The finally block closes the database even if the DELETE throws, for example
					// when usertb does not exist.
					try {
						db.execSQL("DELETE FROM usertb");
					} finally {
						db.close();
					}
					// 注销别名推送
					JPushInterface.setAlias(YSetting.this, "", new TagAliasCallback() {
						
						@Override
						public void gotResult(int arg0, String arg1, Set<String> arg2) {
							
						}
					});
					Message msg = new Message();
					msg.what = 300;
					// MainActivity.handler is static and may not be set yet, so the message is
					// sent only when it exists.
					if (MainActivity.handler != null)
						MainActivity.handler.sendMessage(msg);
					// Clears the in-memory user on the application object, matching the emptied
					// usertb table.
					china.setUserInfo(null);
					intent.setClass(YSetting.this,ZLoginActivity.class);
					startActivity(intent);
					finish();
					
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		 break;
		}

	}
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// APP版本（最新版本检测）模块
			case 129: {
				Pdialog.dismiss();
				Bundle bundle = msg.getData();
				// Only "success" or "fail" is acted on. On success the server values are saved in
				// fields for VersionUp, and on fail the server's info text is shown as a toast.
				if ("success".equals(((Bundle) bundle).get("result"))) {
					version = bundle.get("version").toString();
					url = bundle.get("url").toString();
					appname = bundle.get("appname").toString();
					VersionUp();

				} else if ("fail".equals(bundle.get("result"))) {

					info = bundle.get("info").toString();
					ToastUtil.showToastShort(info, YSetting.this);
				}
				break;
			}

			// Compares against whatever is already in the version field, which is "" until a 129
			// success has stored a value.
			case 130: {
				Pdialog.dismiss();
				VersionUp();
				break;
			}

			}
		}
	};

	/**
	 * Compares the local version code with the server version as exact strings. For example, local
	 * "5" and server "5" shows the up-to-date toast, while local "5" and server "6", or any other
	 * difference, opens the update dialog for url and appname, provided the network is still
	 * available.
	 */
	public void VersionUp() {
		if (NetWorkEnabledUtil.getVerCode(YSetting.this).equals(version)) {
			ToastUtil.showToastShort("APP是最新版本", YSetting.this);
			Log.e("APP是最新版本：", "服务器版本：" + version + " 本地版本：" + NetWorkEnabledUtil.getVerCode(YSetting.this));
		} else {
			Log.e("APP需要更新：", "服务器版本：" + version + " 本地版本：" + NetWorkEnabledUtil.getVerCode(YSetting.this));
			if (NetWorkEnabledUtil
					.isNetworkAvailable(YSetting.this)) {
				DialogViewUtil dialogViewUtil = new DialogViewUtil(YSetting.this,
						"", "", url, appname);
				dialogViewUtil.alertVersion();
			}
		}
	}
}
