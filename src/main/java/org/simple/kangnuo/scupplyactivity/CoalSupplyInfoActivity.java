/*
 * Shows the full details of one coal supply entry, identified by the newsid extra. onCreate binds
 * a presenter to the handler, looks up the views, then requests the detail if a network is
 * available. The reply arrives as message 178 (result) or 179 (failure). A successful reply
 * carrying a non-null bean makes initData fill every field. It also wires the photo tap to
 * TouchImageView with the photo URL and the phone row to a call intent.
 */
package org.simple.kangnuo.scupplyactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.bean.CoalSupplyNewsDetailBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.util.UrlConstants;

public class CoalSupplyInfoActivity extends BaseActivity {

	private ProgressDialog Pdialog;
	private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
	CoalSupplyNewsDetailBean coalSupplyNewsDetail;
	private String newsid;
	private TextView chanDi;
	private TextView coalType;
	private TextView heatValue;
	private TextView waterContent;
	private TextView hfContentt;
	private TextView lf;
	private TextView huiContent;
	private TextView priceText;
	private TextView coalTotal;
	private TextView sendTime;
	private TextView linkUser;
	private TextView linkPhone;
	private TextView remark;
	private TextView jhd;
	ImageView ll_back;
	ImageView imageview;

	private TextView zuishaodingdan;
	private TextView  valid_date;
	LinearLayout Phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_coalgongyinginfo);
		// The id put in the extra by the list fragment's item click; getData sends it unchanged.
		newsid=getIntent().getStringExtra("newsid");
		// The handler field is initialized at construction, so it is already set when the
		// presenter captures it.
		coalSupplyNewsPresenter=new CoalSupplyNewsPresenter(handler);
		initView();
		getData();
	}
	/**
	 * 请求煤信详情
	 */
	private void getData(){
		// When offline, no request or dialog is made, and the fields keep their layout contents.
		if(NetWorkEnabledUtil.isNetworkAvailable(this)){
			Pdialog=ProgressDialog.show(this, null, "数据加载中");
			coalSupplyNewsPresenter.getCoalSupplyDetail(newsid);
		}

	}

	private void initView(){
		imageview=(ImageView)findViewById(R.id.imageview);
		valid_date=(TextView)findViewById(R.id.valid_date);
		jhd=(TextView)findViewById(R.id.jhd);
		zuishaodingdan=(TextView)findViewById(R.id.zuishaodingdan);
		Phone=(LinearLayout)findViewById(R.id.Phone);
		ll_back=(ImageView)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		coalType=(TextView)findViewById(R.id.coalType);
		chanDi=(TextView)findViewById(R.id.chanDi);
		heatValue=(TextView)findViewById(R.id.heatValue);
		waterContent=(TextView)findViewById(R.id.waterContent);
		hfContentt=(TextView)findViewById(R.id.hfContentt);
		lf=(TextView)findViewById(R.id.lf);
		huiContent=(TextView)findViewById(R.id.huiContent);
		priceText=(TextView)findViewById(R.id.priceText);
		coalTotal=(TextView)findViewById(R.id.coalTotal);
		sendTime=(TextView)findViewById(R.id.sendTime);
		linkUser=(TextView)findViewById(R.id.linkUser);
		linkPhone=(TextView)findViewById(R.id.linkPhone);
		remark=(TextView)findViewById(R.id.remark);

	}

	/**
	 * Requires coalSupplyNewsDetail to be non-null; the handler calls this only after checking it.
	 */
	private void initData() {
		PhotoLoader.LoadImage(this, coalSupplyNewsDetail.getCphoto(), imageview);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(CoalSupplyInfoActivity.this, TouchImageView.class);
				// The viewer receives UrlConstants.IP prefixed to the photo path, while
				// PhotoLoader above receives the path as given.
				intent.putExtra("imgUrl", UrlConstants.IP+coalSupplyNewsDetail.getCphoto());
				startActivity(intent);
			}
		});
		zuishaodingdan.setText("最少订单量：" + coalSupplyNewsDetail.getMin() + "吨");
		coalType.setText("煤种：" + coalSupplyNewsDetail.getCtype());
		chanDi.setText("产地：" + coalSupplyNewsDetail.getCity());
		heatValue.setText("发热量:" + coalSupplyNewsDetail.getFrl() + "kCal/kg");
		waterContent.setText("水分(%):" + coalSupplyNewsDetail.getSf() + "%");
		hfContentt.setText("挥发分(%)：" + coalSupplyNewsDetail.getHff() + "%");
		lf.setText("硫分(%)：" + coalSupplyNewsDetail.getLf() + "%");
		huiContent.setText("灰分(%)：" + coalSupplyNewsDetail.getHf() + "%");
		// A price equal to "电议" is shown as-is. Any other value gets the per-ton unit appended.
		if("电议".equals(coalSupplyNewsDetail.getPrice())){
			priceText.setText("单价(吨)：" + coalSupplyNewsDetail.getPrice());
		}else{
			priceText.setText("单价(吨)：" + coalSupplyNewsDetail.getPrice() + "元/吨");
		}

		coalTotal.setText("供货总量：" + coalSupplyNewsDetail.getTotal() + "吨");
		linkUser.setText("联系人：" + coalSupplyNewsDetail.getLinkuser());
		linkPhone.setText("手机：" + coalSupplyNewsDetail.getLinkphone());
		remark.setText("详细：" + coalSupplyNewsDetail.getRemark());
		valid_date.setText("有效期至：" + coalSupplyNewsDetail.getValid_date());
		sendTime.setText("发布日期：" + coalSupplyNewsDetail.getCreatetime());
		jhd.setText("交货地：" + coalSupplyNewsDetail.getJhd());

		// Starts android.intent.action.CALL with a tel: URI. The platform requires the CALL_PHONE
		// permission for this action.
		Phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL");
				intent.setData(Uri.parse("tel:" + coalSupplyNewsDetail.getLinkphone()));
				startActivity(intent);
			}
		});


	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Dismisses the dialog before checking the result, so it closes on every reply.
			case 178://网络请求煤炭供应数据返回ID
				Bundle bundle=msg.getData();
				if(Pdialog!=null){
					Pdialog.dismiss();
				}
				// Uses the same string convention as the list: "true", "false", or anything else
				// for no response.
				if("true".equals(bundle.get("success"))){
					coalSupplyNewsDetail=(CoalSupplyNewsDetailBean) bundle.get("coalSupplyNewsDetail");
					if(coalSupplyNewsDetail!=null){
						initData();
					}
				}else if("false".equals(bundle.get("success"))){
					ToastUtil.showToastShort(bundle.get("error").toString(), CoalSupplyInfoActivity.this);
				}else{
					ToastUtil.showToastShort("服务器未作出任何回应", CoalSupplyInfoActivity.this);
				}

				break;

			// Request failure: the dialog is closed and a short toast is shown; the fields are
			// left unfilled.
			case 179://网络请求失败

				Pdialog.dismiss();
				ToastUtil.showToastShort("请求服务器失败", CoalSupplyInfoActivity.this);
				break;

			}
		};
	};
}
