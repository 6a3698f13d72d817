/*
 * Detail screen for one used-car sale post. The post's ID arrives as the intent extra oldCarId,
 * which the list screen sets when a row is tapped. onCreate builds the presenter with this
 * activity's handler before the views and the request, because getUserCarInfo uses it at once.
 * Message 196 carries the post bean, which initData writes into the text views and the image.
 * Message 197 reports a failed request. Call and photo taps do nothing until a bean has arrived.
 */
package org.simple.kangnuo.usedcars;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.kangnuo.bean.UserCarShouMaiInfoBean;
import org.simple.kangnuo.util.BigImgCommon;
import org.simple.cylavex.util.ImageLoaderOptions;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.usedcars.UserCarpresenter;

/**
 * 二手车售卖信息详情
 * 
 */
public class YShoumaixinxiInfo extends BaseActivity implements View.OnClickListener {
	private TextView Only;// 全款
	private TextView pinPai;// 品牌
	private TextView bianSu;// 变速箱
	private TextView paiQi;// 排气量
	private TextView xingShi;// 行驶里程
	private TextView cheLing;// 车龄
	private TextView carColor;// 车身颜色
	private TextView yPrice;// 预售价
	private TextView spCs;// 批次
	private TextView spRQ;// 交车日期
	private TextView linkUser;// 联系人
	private TextView linkPhone;// 联系电话
	private TextView remark;// 说明
	private TextView Engine;// 发动机号
	private TextView Accident;// 碰撞
	private TextView coty;// 车况代码
	private Button callPhone;// 电话
	private ImageView photoIMG;// 照片
	RelativeLayout llBack;
	private String oldCarId;// 旧车id

	private ProgressDialog Pdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_shoumaixinxi_info);
		userCarpresenter = new UserCarpresenter(handler);
		// Null when the extra is missing; the value is passed to the presenter unchecked.
		oldCarId = getIntent().getStringExtra("oldCarId");
		initView();
		getUserCarInfo();
	}

	/**
	 * 根据车辆ID 获取基本信息
	 */
	private void getUserCarInfo() {
		// When offline, no request, dialog or toast is produced, and the fields keep their layout
		// defaults.
		if (NetWorkEnabledUtil.isNetworkAvailable(this)) {
			Pdialog = ProgressDialog.show(this, null, "数据加载中");
			Pdialog.setCancelable(true);
			userCarpresenter.getUserCarShouMaiInfo(oldCarId);
		}
	}

	private void initView() {
		coty = (TextView) findViewById(R.id.coty);
		remark = (TextView) findViewById(R.id.remark);
		Only = (TextView) findViewById(R.id.Only);
		Engine = (TextView) findViewById(R.id.Engine);
		Accident = (TextView) findViewById(R.id.Accident);
		carColor = (TextView) findViewById(R.id.carColor);
		pinPai = (TextView) findViewById(R.id.pinPai);
		bianSu = (TextView) findViewById(R.id.bianSu);
		paiQi = (TextView) findViewById(R.id.paiQi);
		xingShi = (TextView) findViewById(R.id.xingShi);
		cheLing = (TextView) findViewById(R.id.cheLing);
		yPrice = (TextView) findViewById(R.id.yPrice);
		spCs = (TextView) findViewById(R.id.spCs);
		spRQ = (TextView) findViewById(R.id.spRQ);
		linkUser = (TextView) findViewById(R.id.linkUser);
		linkPhone = (TextView) findViewById(R.id.linkPhone);
		callPhone = (Button) findViewById(R.id.callPhone);
		callPhone.setOnClickListener(this);
		photoIMG = (ImageView) findViewById(R.id.photoIMG);
		photoIMG.setOnClickListener(this);
		llBack = (RelativeLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		case R.id.callPhone:// 电话
			// userCarShouMaiInfo stays null until a successful 196 reply, so this check makes taps
			// before loading do nothing.
			if (userCarShouMaiInfo != null) {
				NetWorkEnabledUtil.CallPhone(userCarShouMaiInfo.getMobile()
						.toString(), this);
			}
			break;
		case R.id.photoIMG:// 点击图片
			if (userCarShouMaiInfo != null) {
				// Passes the bean's raw photo path; initData, by contrast, prefixes
				// UrlConstants.IP before loading the thumbnail.
				BigImgCommon.BigImg(this, userCarShouMaiInfo.getPhoto());
			}
			break;
		}
	}

	/**
	 * Requires a non-null bean; it is called only from the 196 branch after that check.
	 */
	private void initData() {
		remark.setText(userCarShouMaiInfo.getRemark());// 说明
		// An empty price is shown as is, without a unit; otherwise 元 is added, so "50000" is shown
		// as 50000元.
		if ("".equals(userCarShouMaiInfo.getPrice())) {
			Only.setText(userCarShouMaiInfo.getPrice());// 全款
		} else {
			Only.setText(userCarShouMaiInfo.getPrice() + "元");// 全款
		}
		pinPai.setText(userCarShouMaiInfo.getBrand());// 品牌
		bianSu.setText(userCarShouMaiInfo.getGear());// 变速
		paiQi.setText(userCarShouMaiInfo.getDisplacement());// 排气量
		// The 公里 unit is always appended, even when the mileage string is empty.
		xingShi.setText(userCarShouMaiInfo.getMileage() + "公里");// 行驶
		cheLing.setText(userCarShouMaiInfo.getFuel());// 燃油
		yPrice.setText(userCarShouMaiInfo.getSoup());// 预售价
		spCs.setText(userCarShouMaiInfo.getSpcs());// 批次
		spRQ.setText(userCarShouMaiInfo.getSpsj());// 交车日期
		linkUser.setText(userCarShouMaiInfo.getRname());// 联系人
		linkPhone.setText(userCarShouMaiInfo.getMobile());// 联系人电话
		LoadIMG(photoIMG, UrlConstants.IP
				+ userCarShouMaiInfo.getPhoto());// 加载网络图片
		Engine.setText(userCarShouMaiInfo.getMotor());// 发动机
		Accident.setText(userCarShouMaiInfo.getYwzdsg());// 碰撞
		carColor.setText(userCarShouMaiInfo.getCarColor());// 车身颜色
		// Same rule as the price: an empty value is shown bare, and otherwise 年 is appended, so
		// "3" is shown as 3年.
		if ("".equals(userCarShouMaiInfo.getCoty())) {
			coty.setText(userCarShouMaiInfo.getCoty());// 车况编号
		} else {
			coty.setText(userCarShouMaiInfo.getCoty() + "年");// 车况编号
		}
	}

	UserCarpresenter userCarpresenter;
	UserCarShouMaiInfoBean userCarShouMaiInfo;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 196:// 二手车手买信息
				Bundle bundle = msg.getData();
				// getString returns null for a missing key or a non-String value, which leads to
				// the no-response toast.
				String success = bundle.getString("success");
				if ("true".equals(success)) {
					userCarShouMaiInfo = (UserCarShouMaiInfoBean) bundle
							.getSerializable("userCarShouMaiInfo");
					if (userCarShouMaiInfo != null) {
						initData();
					}
				} else if ("false".equals(success)) {
					String error = bundle.getString("error");
					Toast.makeText(YShoumaixinxiInfo.this, error,
							Toast.LENGTH_LONG).show();
				} else {
					ToastUtil.showToastShort("服务器未作出任何回应",
							YShoumaixinxiInfo.this);

				}
				// Dismissed after every outcome of the reply, including a success whose bean is
				// null, which leaves the fields empty.
				if (Pdialog != null) {
					Pdialog.dismiss();
				}
				break;
			case 197:// 网络请求失败
				if (Pdialog != null) {
					Pdialog.dismiss();
				}
				ToastUtil.showToastShort("请求服务器失败", YShoumaixinxiInfo.this);
				break;

			}
		}

	};

	/**
	 * 加载网络图片使用 DisplayImageOptions
	 * 
	 * @param iv
	 * @param url
	 */
	private void LoadIMG(ImageView iv, String url) {
		// Network loading and caching are handled by the shared ImageLoader using the app-wide
		// display options.
		ImageLoader.getInstance().displayImage(url, iv,
				ImageLoaderOptions.options);
	}
}
