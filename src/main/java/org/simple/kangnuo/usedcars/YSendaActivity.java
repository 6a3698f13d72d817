/*
 * Shows a form for a used-car purchase request and, when the send button is tapped, reads the
 * fields and passes them with the logged-in user's ID to UserCarpresenter.sendCarQG. The presenter
 * and SpinnerPop are both given this activity's handler. The handler reacts to message 190
 * (publish result) and message 191 (request failure). Both close the progress dialog that sendData
 * opened and show a toast. A successful publish also closes the activity.
 */
package org.simple.kangnuo.usedcars;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.SpinnerPop;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.usedcars.UserCarpresenter;

public class YSendaActivity extends BaseActivity implements View.OnClickListener {
	private EditText Purchase_price;// 购车价格
	private EditText number;// 购车数量
	private EditText horsepower;// 马力
	private EditText Engine;// 排量
	private EditText discharge;// 进气量
	private EditText Fuel_type;// 燃油类型
	private EditText userName;// 联系人
	private EditText carSeable;// 合格证书
	private EditText carColor;// 车身颜色
	private EditText carTravel;// 真实里程数
	private EditText carCity_wall;// 上牌时间
	private EditText remark;// 售卖说明
	private EditText userPhone;// 联系电话
	private EditText buyuse;// 购车用途
	private Button sendBTN;// 发布
	/**
	 * Application object that holds the logged-in user's info; here it is read only once, in
	 * onCreate.
	 */
	private ChinaAppliction china;// 判断登录
	private String gearboxCode;// 判断是否是手动档或自动档
	/**
	 * Filled in onCreate from the application's user info and sent unchanged with every submission
	 * from this screen.
	 */
	private String userid = "";// 用户ID
	private SpinnerPop spinnerPop;
	private ProgressDialog Pdialog;
	UserCarpresenter userCarpresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_sendqiugouxx);
		// The same handler instance goes to both helpers, so any message either one posts lands in
		// handleMessage below.
		spinnerPop = new SpinnerPop(this, handler);
		userCarpresenter = new UserCarpresenter(handler);
		china = (ChinaAppliction) getApplication();
		// Requires getUserInfo to return a user when the screen opens; the ID is captured here and
		// not re-read on later sends.
		userid = china.getUserInfo().getUserId();
		initView();// 初始控件
	}

	private void initView() {
		Purchase_price = (EditText) findViewById(R.id.Purchase_price);
		number = (EditText) findViewById(R.id.number);
		horsepower = (EditText) findViewById(R.id.horsepower);
		Engine = (EditText) findViewById(R.id.Engine);
		discharge = (EditText) findViewById(R.id.discharge);
		Fuel_type = (EditText) findViewById(R.id.Fuel_type);
		userName = (EditText) findViewById(R.id.userName);
		carSeable = (EditText) findViewById(R.id.carSeable);
		carColor = (EditText) findViewById(R.id.carColor);
		carTravel = (EditText) findViewById(R.id.carTravel);
		carCity_wall = (EditText) findViewById(R.id.carCity_wall);
		remark = (EditText) findViewById(R.id.remark);
		userPhone = (EditText) findViewById(R.id.userPhone);
		buyuse = (EditText) findViewById(R.id.buyuse);
		sendBTN = (Button) findViewById(R.id.affirmsend);
		sendBTN.setOnClickListener(this);

	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.affirmsend:
			sendData();
			break;
		}
	}

	/**
	 * No field is checked before sending, so empty inputs go to the presenter as empty strings.
	 */
	private void sendData() {
		String carseableStr = carSeable.getText().toString().trim();
		String carColorStr = carColor.getText().toString().trim();
		// Unlike the other fields, mileage is not trimmed, so leading or trailing spaces are sent
		// as typed.
		String carTravelStr = carTravel.getText().toString();
		String carCity_wallStr = carCity_wall.getText().toString().trim();
		String buyuseStr = buyuse.getText().toString().trim();
		String remarkStr = remark.getText().toString().trim();
		String userPhoneStr = userPhone.getText().toString().trim();
		String Fuel_typeStr = Fuel_type.getText().toString().trim();
		String dischargeStr = discharge.getText().toString().trim();
		String EngineStr = Engine.getText().toString().trim();
		String horsepowerStr = horsepower.getText().toString().trim();
		String numberStr = number.getText().toString().trim();
		String Purchase_priceStr = Purchase_price.getText().toString().trim();
		String userNameStr = userName.getText().toString().trim();

		// The dialog is cancelable, so the user can close it while the request is still running;
		// the handler still processes the later reply and dismisses the dialog again.
		Pdialog = ProgressDialog.show(this, null, "正在提交。。。");
		Pdialog.setCancelable(true);
		// The argument order here does not follow the field declaration order; it must match
		// sendCarQG's parameter list, so reorder with care.
		userCarpresenter.sendCarQG(userid, carseableStr, carColorStr,
				carTravelStr, carCity_wallStr, buyuseStr, Fuel_typeStr,
				dischargeStr, EngineStr, horsepowerStr, numberStr,
				Purchase_priceStr, remarkStr, userNameStr, userPhoneStr);
	}

	private void goBacks(View v) {
		finish();
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper and its
	 * toasts and finish() run on the UI thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 190:// 发布求购信息
				if (Pdialog != null) {
					Pdialog.dismiss();
				}
				Bundle bundle = msg.getData();
				// bundle.get returns an Object, and comparing against the literal "true" or
				// "false" works only for the exact strings; a missing key gives null and falls to
				// the no-response toast.
				if ("true".equals(bundle.get("success"))) {
					ToastUtil.showToastShort("发布成功", YSendaActivity.this);
					finish();
				} else if ("false".equals(bundle.get("success"))) {
					ToastUtil.showToastShort(bundle.get("error")
							.toString(), YSendaActivity.this);
				} else {
					ToastUtil.showToastShort("服务器未作出任何回应！",
							YSendaActivity.this);
				}
				break;

			case 191:// 请求网络异常
				if (Pdialog != null) {
					Pdialog.dismiss();
				}
				ToastUtil.showToastShort("请求服务器失败！", YSendaActivity.this);
				break;

			}
		}

	};
}
