/*
 * Form for publishing a coal purchase demand. It gathers quality figures, quantity, price,
 * contacts, a validity date, an origin city from the PublicUtil callback and a cargo type from a
 * SpinnerPop list. The presenters and popups all report through one handler, which dispatches by
 * message code: 193 brings the type list, 195 a chosen type, and 180 or 181 the publish outcome.
 * On confirm, sendCoalNeed fills defaults for blank numeric fields and sends the demand once the
 * network and a logged-in user are present.
 */
package org.simple.kangnuo.scupplyactivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.AllCoalTypeBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.presenter.SendCoalPresenter;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.SpinnerPop;
import org.simple.cylavex.util.ToastUtil;

/**
 * 发布需求
 */
public class SendCoalNeedActivity extends BaseActivity implements
		View.OnClickListener, PublicUtil.GetCitySelected {
	private EditText Purchase_price;//采购价格
	private TextView producingArea;// 产地
	private EditText heatValue;// 热值（低）
	private EditText waterContent;// 水分含量（全水）
	private EditText volatiles;// 合发发分（干基）
	private EditText sulphurContent;// 硫含量（干基）
	private EditText huiContent;// 灰含量(干)
	private EditText supplyTotal;// 需求量
	private EditText deliveryArea;// 交货地点
	private EditText linkUser;// 联系人
	private EditText linkPhone;// 联系方式
	private EditText remark;// 备注说明
	private Button sendBTN;// 确认发布
	private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
	LinearLayout coalTypeL;
	private TextView coalType;
	LinearLayout producingAreaL;
	ImageView ll_back;// 返回
	private ProgressDialog Pdialog;
	private SpinnerPop spinnerPop;
	private TextView valid_date;//有效期
	private PublicUtil addressPopWindow;
	private SendCoalPresenter sendCoalPresenter;
	/**
	 * The chosen cargo type's dicid, set only by message 195. If the user never picks a type, it
	 * is still null when sent.
	 */
	private String dicidCoal;
	private ChinaAppliction china;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_sendxuqiu);
		// The application object supplies the logged-in user and a shared cache of cargo types.
		china = (ChinaAppliction) getApplication();
		// The handler field is initialized during construction, before onCreate runs, so every
		// presenter and popup here receives the same live handler.
		sendCoalPresenter=new SendCoalPresenter(handler);
		spinnerPop = new SpinnerPop(this, handler);
		coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(handler);
		addressPopWindow = new PublicUtil(handler,this,this);
		initView();
	}

	private void initView() {
		ll_back = (ImageView) this.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		Purchase_price=(EditText) this.findViewById(R.id.Purchase_price);
		valid_date=(TextView) this.findViewById(R.id.valid_date);
		valid_date.setOnClickListener(this);
		producingArea = (TextView) this.findViewById(R.id.producingArea);
		heatValue = (EditText) this.findViewById(R.id.heatValue);
		waterContent = (EditText) this.findViewById(R.id.waterContent);
		volatiles = (EditText) this.findViewById(R.id.volatiles);
		sulphurContent = (EditText) this.findViewById(R.id.sulphurContent);
		huiContent = (EditText) this.findViewById(R.id.huiContent);
		supplyTotal = (EditText) this.findViewById(R.id.supplyTotal);
		deliveryArea = (EditText) this.findViewById(R.id.deliveryArea);
		linkUser = (EditText) this.findViewById(R.id.linkUser);
		linkPhone = (EditText) this.findViewById(R.id.linkPhone);
		remark = (EditText) this.findViewById(R.id.remark);
		coalTypeL = (LinearLayout) this.findViewById(R.id.coalTypeL);
		coalTypeL.setOnClickListener(this);
		coalType = (TextView) this.findViewById(R.id.coalType);
		sendBTN = (Button) this.findViewById(R.id.affirmsend);
		sendBTN.setOnClickListener(this);
		producingAreaL = (LinearLayout) this.findViewById(R.id.producingAreaL);
		producingAreaL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:// 返回
			SendCoalNeedActivity.this.finish();
			break;
		case R.id.affirmsend:
			sendCoalNeed();
			break;
		case R.id.valid_date://有效期
			DateUtil.showDateDialog(SendCoalNeedActivity.this, valid_date);
			break;
		case R.id.coalTypeL:// 物资类型
			// The cached type list is used when present. Otherwise a cancelable dialog shows while
			// the list is fetched, and message 193 both shows the picker and fills the cache, so
			// later taps skip the request.
			if (null != china.getAllCoalTypeBean()
					&& china.getAllCoalTypeBean().size() > 0) {
				// Labels and dicids are built as parallel lists, so index i of one matches index i
				// of the other.
				List<String> list = new ArrayList<String>();
				List<String> dicidList = new ArrayList<String>();
				for (AllCoalTypeBean allCoalTypeBean1 : china
						.getAllCoalTypeBean()) {
					list.add(allCoalTypeBean1.getCoalType());
					dicidList.add(allCoalTypeBean1.getDicid());
				}
				spinnerPop.popupwindows("请选择货物类型", list, dicidList);

			} else {
				Pdialog = ProgressDialog.show(SendCoalNeedActivity.this,
						null, "正在获取数据");
				Pdialog.setCancelable(true);
				sendCoalPresenter.getCoalAllType();// 获取货物类型
			}
			break;
		case R.id.producingAreaL:// 产地
			// The chosen city comes back through getCitySelected, not through the handler.
			addressPopWindow.PublicCity(this,this);
			break;
		default:
			break;
		}
	}
	/**发布煤炭需求**/
	private void sendCoalNeed() {
		// Without a network, the method does nothing: no dialog and no toast.
		if (NetWorkEnabledUtil.isNetworkAvailable(SendCoalNeedActivity.this)) {
			if(null!=china.getUserInfo()){//用户是登陆状态
				//未填写的数值项使用默认值
				String userid=china.getUserInfo().getUserId();//userid
				// The origin code from getCitySelected, still "" if no producing area was picked.
				String city=startcityCode;//city
				String frl=heatValue.getText().toString();//frl
				String sf=waterContent.getText().toString();//sf
				String hff=volatiles.getText().toString();//hff
				String lf=sulphurContent.getText().toString();//lf
				String hf=huiContent.getText().toString();//hf
				String weight=supplyTotal.getText().toString();//weight
				String addr=deliveryArea.getText().toString();//addr
				String linkUsers=linkUser.getText().toString();//linkUser
				String linkphone=linkPhone.getText().toString();//linkPhone
				String remarks=remark.getText().toString();//remark
				String Purchase_priceS=Purchase_price.getText().toString();//Purchase_price
				String valid_dateS=valid_date.getText().toString();//valid_date
				// Blank quality fields and price become "0.0", and a blank quantity becomes "0".
				// For example, a blank heat value sends "0.0" while "5000" is sent as typed. Only
				// an exactly empty string is replaced, and text fields such as address, contacts,
				// remark and date go as typed.
				if ("".equals(heatValue.getText().toString())) {
					frl="0.0";
				}
				if ("".equals(waterContent.getText().toString())) {
					sf="0.0";
				}
				if ("".equals(volatiles.getText().toString())) {
					hff="0.0";
				}
				if ("".equals(sulphurContent.getText().toString())) {
					lf="0.0";
				}
				if ("".equals(huiContent.getText().toString())) {
					hf="0.0";
				}
				if ("".equals(supplyTotal.getText().toString())) {
					weight="0";
				}
				if ("".equals(Purchase_price.getText().toString())) {
					Purchase_priceS="0.0";
				}
				// This dialog is dismissed when message 180 or 181 arrives.
				Pdialog = ProgressDialog.show(SendCoalNeedActivity.this,
						null, "正在提交。。。");
				Pdialog.setCancelable(true);
				coalSupplyNewsPresenter.SendCoalNeedNews(userid, dicidCoal, city, frl, sf,hff, lf, hf, weight, addr, linkUsers, linkphone, remarks, valid_dateS, Purchase_priceS);	
			}else{
				ToastUtil.showToastShort("您未登录", this);
			}
		}
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Here this code is only logged, since the producing area is reported through
			// getCitySelected.
			case 192:// 选择地址
				Bundle bundle = msg.getData();
				
				Log.e("选择地址","" + bundle);
				break;
			case 193:// 获取所有的货物类型
				// Only the fetch path in onClick shows Pdialog before this reply, so it is checked
				// for null.
				if (Pdialog != null) {
					Pdialog.dismiss();
				}
				bundle = msg.getData();
				// The success flag is compared as the strings "true" and "false". Any other value,
				// including a missing one, gives the generic no-response toast.
				if ("true".equals(bundle.get("success"))) {
					List<AllCoalTypeBean> listBean = (List<AllCoalTypeBean>) bundle
							.get("allCoalTypeBean");
					List<String> list = new ArrayList<String>();
					List<String> dicidList = new ArrayList<String>();
					for (AllCoalTypeBean allCoalTypeBean : listBean) {
						list.add(allCoalTypeBean.getCoalType());
						dicidList.add(allCoalTypeBean.getDicid());
					}
					spinnerPop.popupwindows("请选择货物类型", list, dicidList);
					// Cached on the application so later taps on the type row open the picker
					// without a request.
					china.setAllCoalTypeBean(listBean);
				} else if ("false".equals(bundle.get("success"))) {
					ToastUtil.showToastShort(bundle.get("error").toString(),
							SendCoalNeedActivity.this);
				} else {
					ToastUtil.showToastShort("服务器未作出任何回应",
							SendCoalNeedActivity.this);
				}
				break;
			case 195:// 选择货物类型
				bundle = msg.getData();
				// The picker's reply carries the label in "str" and its id in "dicid".
				coalType.setText(bundle.get("str").toString());
				dicidCoal = bundle.get("dicid").toString();
				break;
				case 180:// 煤炭需求发布结果
					Pdialog.dismiss();
					bundle = msg.getData();
					// A success toasts and closes the form. A "false" reply shows the server's
					// error text and keeps the form open for another try.
					if ("true".equals(bundle.get("success"))) {
						ToastUtil.showToastShort("发布成功",
								SendCoalNeedActivity.this);
						SendCoalNeedActivity.this.finish();
					} else if ("false".equals(bundle.get("success"))) {
						ToastUtil.showToastShort(bundle.get("error").toString(),
								SendCoalNeedActivity.this);
					} else {
						ToastUtil.showToastShort("服务器未作出任何回应",
								SendCoalNeedActivity.this);
					}
					break;
				case 181:// 煤炭需求发布失败
					Pdialog.dismiss();
					ToastUtil.showToastShort("访问服务器失败",SendCoalNeedActivity.this);
					break;
			}
		}
	};
	/**
	 * The origin city code, written by getCitySelected and read by sendCoalNeed.
	 */
	String startcityCode="";
	@Override
	public void getCitySelected(String Code, String city) {
		producingArea.setText(city);
		startcityCode=Code;
	}
}
