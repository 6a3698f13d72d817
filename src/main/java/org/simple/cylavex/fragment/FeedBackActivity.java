/*
 * Screen for sending free-text feedback tied to the logged-in user's id. A click on the submit
 * button checks network and non-empty text, shows a progress dialog and hands the text to
 * FeedBackPresenter. The presenter answers through the handler: code 2004 carries a "success" flag
 * and maybe an "error" text, and code 2005 means the server request failed. Success shows thanks
 * and closes the screen.
 */
package org.simple.cylavex.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.FeedBackPresenter;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.ToastUtil;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private FeedBackPresenter feedBackPresenter;
	private Button feedBackBTN;
	private EditText feedBackText;
	private ProgressDialog Pdialog;
	RelativeLayout llBack;
	private ChinaAppliction china;
	private  String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);  
        feedBackPresenter = new FeedBackPresenter(handler);
        china = (ChinaAppliction) getApplication();
		// With no logged-in user, userid stays null and is still sent with the feedback.
		if(china.getUserInfo()!=null){
			userid = china.getUserInfo().getUserId();
		}
        initView();
	}
	
	private void initView() {
		feedBackBTN = (Button) findViewById(R.id.feedBackBTN);
		feedBackText = (EditText) findViewById(R.id.feedBackText);
		feedBackBTN.setOnClickListener(this);
		llBack=(RelativeLayout)findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.feedBackBTN:
			// When offline the click does nothing; with empty text only an inline error is set and
			// nothing is sent.
			if(NetWorkEnabledUtil.isNetworkAvailable(this)){
				if("".equals(feedBackText.getText().toString())){
					feedBackText.setError("反馈内容不能为空！");
					break;
				}
					// The dialog is kept in Pdialog so either reply code can dismiss it.
					Pdialog = ProgressDialog.show(FeedBackActivity.this, null, "正在提交。。。");
					feedBackPresenter.sendFanKui(userid,feedBackText.getText().toString());
			}
			break;

		default:
			break;
		}
		
	}
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2004:
				if(Pdialog!=null){
					Pdialog.dismiss();
				}
				Bundle bundle = msg.getData();
				// "success" is compared as the strings "true" and "false"; any other value, or
				// none, falls through to the generic network-failure toast.
				if("true".equals(bundle.get("success"))){
					ToastUtil.showToastShort("谢谢您!您的反馈是我们前进的动力", FeedBackActivity.this);
					finish();
					return;
				}
				if("false".equals(bundle.get("success"))){
					// On a "false" reply the server's "error" text is shown and the screen stays
					// open so the user can retry.
					ToastUtil.showToastShort(bundle.get("error").toString(), FeedBackActivity.this);
					return;
				}
				ToastUtil.showToastShort("发送失败,请检查网络", FeedBackActivity.this);
				break;
			case 2005:
				if(Pdialog!=null){
					Pdialog.dismiss();
				}
				ToastUtil.showToastShort("请求服务器失败！", FeedBackActivity.this);
				break;

			default:
				break;
			}
		}
	};
	
}
