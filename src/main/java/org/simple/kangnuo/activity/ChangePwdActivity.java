/*
 * Lets a user change the account password and then clears the local login. onClick validates the
 * three EditText fields and, only when all of them pass, calls requestUpdatePwd. That method posts
 * the old password, the new password and the "userid" extra of the launching Intent to
 * /sysinter/revampPwd.do. A successful reply clears the usertb table of user.db, the JPush alias,
 * the application's user info and the saved password preference, sends message 300 to MainActivity
 * and reopens MainActivity. An unsuccessful reply only shows the server's error text.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Set;

import org.apache.http.Header;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.bean.ChanggePwdBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;
import org.simple.kangnuo.util.PreferencesUtils;
import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.activity.MainActivity;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText old_pwd,new_pwd,second_pwd;
	private Button changepwdButton;
	ChinaAppliction china;
	RelativeLayout llBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd_layout);
		china=(ChinaAppliction)getApplication();
		init();
		
	}
	/**
	 * The submit button is wired to this activity's onClick, and the back row gets its own
	 * listener that just finishes, so onClick only ever handles the submit button.
	 */
	private void init(){
		old_pwd=(EditText)findViewById(R.id.old_pwd);
		new_pwd=(EditText)findViewById(R.id.new_pwd);
		second_pwd=(EditText)findViewById(R.id.second_pwd);
		changepwdButton=(Button)findViewById(R.id.changepwdButton);
		changepwdButton.setOnClickListener(this);
		llBack=(RelativeLayout)findViewById(R.id.ll_back);
		llBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ChangePwdActivity.this.finish();
			}});
		
	}
	@Override
	public void onClick(View v) {
		// Checks stop at the first problem and set an error on that field only, in this order:
		// empty old password, empty new password, empty confirmation, then mismatch. Values are
		// trimmed before each test, so a field of only spaces counts as empty and " abc" matches
		// "abc".
		if(old_pwd.getText().toString().trim().length() == 0){
			old_pwd.setError("原始密码不能为空！");
		}
		else if(new_pwd.getText().toString().trim().length() == 0){
			new_pwd.setError("新密码不能为空！");
		}
		else if(second_pwd.getText().toString().trim().length() == 0){
			second_pwd.setError("再密码不能为空！");
		}
		else if(!new_pwd.getText().toString().trim().equals(second_pwd.getText().toString().trim())){
			second_pwd.setError("检查新密码不一致！");
		}else{
			Intent intent=getIntent();
			// The confirmation value is sent as the new password; here it equals the trimmed new
			// value, because the mismatch branch above has already handled any difference.
			requestUpdatePwd(old_pwd.getText().toString().trim(),second_pwd.getText().toString().trim(),intent.getStringExtra("userid"));
		}
	}
	
	private void requestUpdatePwd(String oldpwd, String newpwd, String userId) {
		RequestParams params=new RequestParams();
		params.put("userid", userId.trim());
		params.put("formerPwd", oldpwd.trim());
		params.put("newsPwd", newpwd.trim());
		AsynHttpTools.httpPostMethodByParams2("/sysinter/revampPwd.do", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// A network or HTTP failure only shows a toast; the fields keep their contents, so
				// the user can submit again.
				Toast.makeText(ChangePwdActivity.this, "请求失败，检查网络哦@！",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// The body is parsed into ChanggePwdBean, and its isSuccess flag, not the HTTP
				// status, decides between clearing the login and showing getError().
				ChanggePwdBean changePwd = GsonUtil.jsonToBean(arg2,
						ChanggePwdBean.class);
				if (changePwd.isSuccess()) {
					Toast.makeText(ChangePwdActivity.this, "修改成功！",
							Toast.LENGTH_SHORT).show();
					// Mode 0 is Context.MODE_PRIVATE; the DELETE has no WHERE clause, so it
					// removes every row cached in usertb.
					SQLiteDatabase sqLiteDatabase = openOrCreateDatabase(
							"user.db", 0, null);
					sqLiteDatabase.execSQL("DELETE FROM usertb");
					sqLiteDatabase.close();
					JPushInterface.setAlias(ChangePwdActivity.this, "", new TagAliasCallback() {
						
						@Override
						public void gotResult(int arg0, String arg1, Set<String> arg2) {
							
						}
					});
					// The message carries only what=300 and no data; MainActivity's handler picks
					// the action by that code.
					Message msg=new Message();
					msg.what=300;
					// MainActivity.handler is a static field, null once MainActivity is destroyed.
					if (MainActivity.handler != null)
						MainActivity.handler.sendMessage(msg);
					// The in-memory user info and the stored password are cleared before
					// MainActivity is started and this screen finishes.
					china.setUserInfo(null);
					PreferencesUtils.putString(ChangePwdActivity.this, "password", "");
					Intent intent = new Intent();
					intent.setClass(ChangePwdActivity.this, MainActivity.class);
					startActivity(intent);
					ChangePwdActivity.this.finish();
				} else {
					Toast.makeText(ChangePwdActivity.this,
							changePwd.getError(), Toast.LENGTH_SHORT).show();
				}
			}});
	}

}
