/*
 * Shows the details of one city-wide cargo listing whose id arrives as the "info" intent extra.
 * onCreate binds the views, shows a loading dialog when the network is up and asks
 * YAsyncHttpPresenter for the record, passing the logged-in user's id or an empty one. Replies
 * come back through the handler field. Code 114 replaces bean with the loaded record and fills the
 * views, 115 shows the error, and 324 or 325 report a collect request. The click actions read bean
 * and the application's user, so before the 114 reply they work on the empty bean created in
 * onCreate.
 */
package org.simple.cylavex.fragment.city_supply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.activity.GoodBaiDuMap;
import org.simple.kangnuo.activity.YMycarxinxi;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.OrdinaryGoodInfoBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;

public class CityInfoActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout distance;
	TextView start_city_detailed;
	TextView end_city_detailed;
	TextView createtime;
	ImageView coalphoto;
	Button Collection;
	TextView start_city_name;
	TextView end_city_name;
	TextView ctype_name;
	TextView fname;
	TextView weight;
	TextView car_type;
	TextView car_length;
	TextView remark;
	LinearLayout xiadan;

	RelativeLayout ll_back;  // 返回按钮
	TextView lianxiren;
	LinearLayout Phone; // 打电话的按钮
	TextView dianhuahao;
	TextView priceTv;

	/**
	 * Starts as the empty OrdinaryGoodInfoBean created in onCreate and is replaced by the record
	 * from the 114 reply. onClick and the photo click listener read this field when they run, so
	 * they use whichever bean is current.
	 */
	OrdinaryGoodInfoBean bean;

	YAsyncHttpPresenter y;
	ChinaAppliction china;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.cylavex.chinaqiyun.R.layout.city_supplyinfo);
		// The loading dialog is shown only when a network is available; the 114 and 115 replies
		// both dismiss it.
		if (PublicUtil.isNetworkAvailable(CityInfoActivity.this)) {
			YProgressDialog.show(CityInfoActivity.this, "加载中");
		}

		china = (ChinaAppliction) getApplication();
		// The presenter posts its replies to handler. Field initializers run when the activity
		// object is constructed, so handler is already set when onCreate runs.
		y = new YAsyncHttpPresenter(CityInfoActivity.this, handler);


		// The listing id is kept in StringE because it is reused for the detail request, the
		// collect request and the coalid extra when ordering.
		StringE = getIntent().getStringExtra("info");
		// Guests have no user info, so the request goes out with an empty user id rather than
		// reading the id of a null user.
		if (china.getUserInfo()==null){
			y.OrdinaryGoodInfo(StringE, "");
		}else{
			y.OrdinaryGoodInfo(StringE, china.getUserInfo().getUserId());
		}
		//判断是否有进行初始化
		bean = new OrdinaryGoodInfoBean();
		if (bean != null) {

			distance = (LinearLayout) findViewById(com.cylavex.chinaqiyun.R.id.distance);
			distance.setOnClickListener(this);
			start_city_detailed = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.start_city_detailed);
			end_city_detailed = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.end_city_detailed);
			coalphoto = (ImageView) findViewById(com.cylavex.chinaqiyun.R.id.coalphoto);
			Collection = (Button) findViewById(com.cylavex.chinaqiyun.R.id.Collection);
			Collection.setOnClickListener(this);
			xiadan = (LinearLayout) findViewById(com.cylavex.chinaqiyun.R.id.xiadan);
			xiadan.setOnClickListener(this);
			createtime = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.createtime);
			start_city_name = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.start_city_name);
			end_city_name = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.end_city_name);
			fname = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.fname);
			ctype_name = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.ctype_name);
			weight = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.weight);
			car_type = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.car_type);
			car_length = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.car_length);
			remark = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.remark);
			ll_back = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ll_back);
			ll_back.setOnClickListener(this);
			lianxiren = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.lianxiren);
			Phone = (LinearLayout) findViewById(com.cylavex.chinaqiyun.R.id.Phone);
			Phone.setOnClickListener(this);
			dianhuahao = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.dianhuahao);
			priceTv = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.price);


		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case com.cylavex.chinaqiyun.R.id.ll_back:
				finish();
				break;
			case com.cylavex.chinaqiyun.R.id.distance:
				// The map opens only when the start latitude and longitude are both non-null and
				// non-empty. Otherwise the tap does nothing, for example before the detail has
				// loaded.
				if ((bean.getStart_lat()!=null)&&(!"".equals(bean.getStart_lat()))
						&&(bean.getStart_lon()!=null)&&(!"".equals(bean.getStart_lon()))){
					Intent intent2 = new Intent(CityInfoActivity.this,
							GoodBaiDuMap.class);
					intent2.putExtra("startLat", bean.getStart_lat());
					intent2.putExtra("startLon", bean.getStart_lon());
					intent2.putExtra("start_addr",bean.getStart_addr());
					Log.v("debug",bean.getStart_addr());
					startActivity(intent2);
				}
				break;
			case com.cylavex.chinaqiyun.R.id.Phone:
					// Calling needs a logged-in user, and guests get the DiaLogUtil dialog
					// instead. ACTION_CALL places the call to the listing's contact number
					// directly rather than opening the dialer.
					if (china.getUserInfo()==null){
						DiaLogUtil.dialog(CityInfoActivity.this);
					}else{
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + bean.getLinkphone()));
						startActivity(intent);
					}
					break;
			case com.cylavex.chinaqiyun.R.id.Collection:
				if (china.getUserInfo()==null){
					DiaLogUtil.dialog(CityInfoActivity.this);
				}else{
					// Collects this listing with type "2". A 324 reply turns the button gray and
					// marks it collected, while 325 only shows the message.
					y.Collection(china.getUserInfo().getUserId(),StringE, "2");

				}
				break;

			case com.cylavex.chinaqiyun.R.id.xiadan:
					if (china.getUserInfo()==null){
						DiaLogUtil.dialog(CityInfoActivity.this);
					}else{
						// Hands the listing id, type "2" and the start and end city codes to
						// YMycarxinxi, then finishes this activity, so Back does not return here.
						Intent  intent1 = new Intent();
						intent1.putExtra("coalid", StringE);
						intent1.putExtra("type", "2");
						intent1.putExtra("startcode", bean.getStart_city());
						intent1.putExtra("endcode", bean.getEnd_city_code());
						intent1.setClass(CityInfoActivity.this, YMycarxinxi.class);
						this.startActivity(intent1);
						finish();
					}
					break;
			default:
				break;
		}
	}
	String StringE = "";
	String price = "";
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle bundle = new Bundle();
			switch (msg.what) {
				case 114:
					//同城信息返回
					Log.v("debug","data"+bean.getCreatetime()+bean.getStart_city_name());
					bundle = msg.getData();
					// From here on bean is the server record, and the listeners registered earlier
					// read the field, so they pick up the new data.
					bean = (OrdinaryGoodInfoBean) bundle.get("bean");
					PhotoLoader.LoadImage(CityInfoActivity.this, bean.getCphoto(), coalphoto);

					coalphoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							intent.setClass(CityInfoActivity.this, TouchImageView.class);
							intent.putExtra("imgUrl", UrlConstants.IP + bean.getCphoto());
							startActivity(intent);
						}
					});
					// A collect value of "0" keeps the orange button; any other value shows it as
					// collected in gray.
					if (bean.getCollect().equals("0")){
						Collection.setBackgroundResource(R.drawable.shape_button_bg_orange);
					}else{
						Collection.setText("已收藏");
						Collection.setBackgroundResource(R.drawable.shape_button_bg_gray);
					}
					// The pattern needs an optional minus and at least one digit at the start,
					// then allows anything. So "150" becomes "150元", while text that does not
					// start with a digit, such as "面议", is shown unchanged.
					Boolean strResult=bean.getFreight().matches("-?[0-9]+.*[0-9]*");
					if (strResult) {//表示传递过来的数字
						priceTv.setText(bean.getFreight() + "元");
					}else{//否则为文字
						priceTv.setText(bean.getFreight());
					}

					start_city_detailed.setText(bean.getStart_addr());
					end_city_detailed.setText(bean.getEnd_addr());

					createtime.setText("装货日期：" + bean.getCreatetime());
					start_city_name.setText(bean.getStart_city_name());
					end_city_name.setText(bean.getEnd_city_name());
					ctype_name.setText(bean.getFname());
					fname.setText(bean.getCtype_name());
					// A stype of "1" shows the weight in tons (吨); any other value shows it in
					// cubic metres (立方).
					if (bean.getStype().equals("1")){
						weight.setText(bean.getWeight() + "吨");
					}else{
						weight.setText(bean.getWeight() + "立方");
					}

					car_type.setText(bean.getCar_type());
					car_length.setText(bean.getCar_length());
					remark.setText("备注：" + bean.getRemark());
					lianxiren.setText(bean.getLinkuser());
					dianhuahao.setText(bean.getLinkphone());


					YProgressDialog.dismiss();
					Log.v("debug","bean"+ bean.toString());
					break;
				case 115:
					bundle = msg.getData();
					Toast.makeText(CityInfoActivity.this, bundle.getString("error"), Toast.LENGTH_LONG).show();
					YProgressDialog.dismiss();
					break;
				// On collect success the button switches to the same gray, collected look that the
				// 114 reply uses.
				case 324:
					PublicUtil.MyToast(CityInfoActivity.this, (String) msg.obj);
					Collection.setBackgroundResource(R.drawable.shape_button_bg_gray);
					Collection.setText("已收藏");
					break;
				case 325:
					PublicUtil.MyToast(CityInfoActivity.this, (String) msg.obj);
					break;
				default:
					break;
			}
		}
	};
}
