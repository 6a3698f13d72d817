/*
 * Shows the details of one used-car purchase listing. onCreate reads the "id" extra and asks
 * TwoCarPresenter to fetch that listing, and the reply comes back through the handler. Code 312
 * delivers a BuyInfoBean, which initData copies into the text views and links to the call button.
 * Until it arrives the views stay empty and the button has no click listener.
 */
package org.simple.cylavex.usedcars;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.bean.BuyInfoBean;
import org.simple.cylavex.util.NetWorkEnabledUtil;

public class BuyInfoActivity extends BaseActivity {
	private TwoCarPresenter twoCarPresenter;
	/**
	 * Set only when message 312 arrives. initData and the call button's listener both read it, so
	 * neither may run before then.
	 */
	private BuyInfoBean bean;

	private TextView pinPai, carColor, xingShi, bianSu, Only, paiQi, Fuel,
			horsepower, Engine, spCs, limit, remark, linkUser, linkPhone;
	private Button callPhone;

	/**
	 * Code 312 fills the views. Code 313, the server's refusal, shows the error text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = new Bundle();
			switch (msg.what) {
			case 312:
				bundle = msg.getData();
				// The bean arrives as a Serializable under key "json". The cast fails if the
				// presenter stores another type there.
				bean = (BuyInfoBean) bundle.get("json");
				initData();
				break;

			case 313:
				// Reads the text from the message's data Bundle, not from msg.obj.
				Toast.makeText(BuyInfoActivity.this, msg.getData().getString("error"), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyinfo_activity);
		// The presenter posts all replies to this handler.
		twoCarPresenter = new TwoCarPresenter(handler);
		initView();
		Intent intent = getIntent();
		// A missing "id" extra passes null as smallid to the request.
		twoCarPresenter.BuyInfo(intent.getStringExtra("id"));
	}

	@Override
	public void goBack(View v) {
		finish();
	}

	private void initView() {
		pinPai = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.pinPai);
		carColor = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.carColor);
		xingShi = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.xingShi);
		bianSu = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.bianSu);
		Only = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.Only);
		paiQi = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.paiQi);
		Fuel = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.Fuel);
		horsepower = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.horsepower);
		Engine = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.Engine);
		spCs = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.spCs);
		limit = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.limit);
		remark = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.remark);
		linkUser = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.linkUser);
		linkPhone = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.linkPhone);
		callPhone = (Button) findViewById(com.cylavex.chinaqiyun.R.id.callPhone);
	}

	private void initData() {
		pinPai.setText(bean.getBrand());
		carColor.setText(bean.getCarColor());
		xingShi.setText(bean.getMileage());
		bianSu.setText(bean.getGear());
		// An empty price is shown as is, and any other value gets the yuan suffix, so "35000"
		// appears as "35000元".
		if ("".equals(bean.getPrice())) {
			Only.setText(bean.getPrice());
		} else {
			Only.setText(bean.getPrice() + "元");
		}
		paiQi.setText(bean.getDisplacement());
		Fuel.setText(bean.getFuel());
		horsepower.setText(bean.getSoup());
		Engine.setText(bean.getPhotofdj());
		spCs.setText(bean.getSpcs());
		limit.setText(bean.getSynx());
		remark.setText(bean.getRemark());
		linkUser.setText(bean.getLinkman());
		linkPhone.setText(bean.getMobile());

		// Looks up the same button that initView already found.
		callPhone = (Button) findViewById(com.cylavex.chinaqiyun.R.id.callPhone);
		callPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the mobile number from the bean at click time and dials it.
				NetWorkEnabledUtil.CallPhone(bean.getMobile(),
						BuyInfoActivity.this);
			}
		});
	}
}
