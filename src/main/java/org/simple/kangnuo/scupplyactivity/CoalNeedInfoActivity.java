/*
 * Shows the full details of one coal purchase request, identified by the "newsid" extra that the
 * list fragment passes. onCreate builds the presenter around this activity's handler, binds the
 * views and, when a network is available, asks for the details behind a progress dialog. The
 * handler takes message 184 carrying a detail bean, which initData writes into the text views, or
 * 185, which shows a failure toast. Tapping the phone row starts a call to the contact number once
 * details have arrived.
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

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.bean.CoalNeedNesDetailBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.ToastUtil;

public class CoalNeedInfoActivity extends BaseActivity implements
        View.OnClickListener {    private TextView price;//价格
    private TextView youxiaoqi;//有效期至
    private TextView senddate;//发布日期
    ImageView ll_back;//返回按钮
    private TextView jhsj;
    private TextView jhfs;
    private LinearLayout Phone;//电话
    private TextView linkPhone;//电话
    private TextView coalType;//煤种
    private TextView chanDi;//产地
    private TextView heatContent;//发热量
    private TextView lcontent;//硫分
    private TextView hfcontent;//挥发分
    private TextView huiContent;//灰分
    private TextView waterContent;//水分
    private TextView coalTotal;//需求量
    private TextView addrText;//交货地
    private TextView linkUser;//联系人
    private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
    private String newsid;
    private TextView remarks;
    /**
     * Null until a 184 message delivers it; onClick uses that to ignore phone taps before the
     * details load.
     */
    CoalNeedNesDetailBean coalNeedNesDetailBean;
    /**
     * Created only when a request is actually sent.
     */
    private ProgressDialog Pdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_coalxuqiuinfo);
        newsid = getIntent().getStringExtra("newsid");
        // The presenter must exist before getData runs, so it is created ahead of initView and
        // getData.
        coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(handler);
        initView();
        getData();
    }

    private void initView() {
        Phone = (LinearLayout) findViewById(R.id.Phone);
        Phone.setOnClickListener(this);
        youxiaoqi = (TextView) findViewById(R.id.youxiaoqi);
        senddate = (TextView) findViewById(R.id.senddate);
        price = (TextView) findViewById(R.id.price);
        ll_back = (ImageView) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        jhsj = (TextView) findViewById(R.id.jhsj);
        jhfs = (TextView) findViewById(R.id.jhfs);
        Phone = (LinearLayout) findViewById(R.id.Phone);
        coalType = (TextView) findViewById(R.id.coalType);
        chanDi = (TextView) findViewById(R.id.chanDi);
        heatContent = (TextView) findViewById(R.id.heatContent);
        waterContent = (TextView) findViewById(R.id.waterContent);
        hfcontent = (TextView) findViewById(R.id.hfcontent);
        lcontent = (TextView) findViewById(R.id.lcontent);
        huiContent = (TextView) findViewById(R.id.huiContent);
        coalTotal = (TextView) findViewById(R.id.coalTotal);
        addrText = (TextView) findViewById(R.id.addrText);
        linkUser = (TextView) findViewById(R.id.linkUser);
        linkPhone = (TextView) findViewById(R.id.linkPhone);
        remarks=(TextView)findViewById(R.id.remarks);
    }

    private void initData() {
        // A price equal to the literal "电议" is shown as-is; any other value gets the "元/吨" unit
        // added.
        if(coalNeedNesDetailBean.getPrice().equals("电议")){
            price.setText("求购价（吨）：" + coalNeedNesDetailBean.getPrice());
        }else{
            price.setText("求购价（吨）：" + coalNeedNesDetailBean.getPrice()
                    +"元/吨");
        }
        youxiaoqi.setText("有效期至：" + coalNeedNesDetailBean.getValid_date());
        senddate.setText("发布日期：" + coalNeedNesDetailBean.getCreatetime());
        jhsj.setText("提货时间：" + coalNeedNesDetailBean.getJhsj());
        jhfs.setText("提货方式：" + coalNeedNesDetailBean.getJhfs());
        coalType.setText("煤种：" + coalNeedNesDetailBean.getCtype());
        chanDi.setText("产地：" + coalNeedNesDetailBean.getCity());
        // Each value is printed as received, with its unit appended.
        heatContent.setText("发热量：" + coalNeedNesDetailBean.getFrl() + "kCal/kg");
        waterContent.setText("水分(%)：" + coalNeedNesDetailBean.getSf() + "%");
        hfcontent.setText("挥发分(%)：" + coalNeedNesDetailBean.getHff() + "%");
        lcontent.setText("硫分(%)：" + coalNeedNesDetailBean.getLf() + "%");
        huiContent.setText("灰分(%)：" + coalNeedNesDetailBean.getHf() + "%");
        coalTotal.setText("需求量(吨)：" + coalNeedNesDetailBean.getWeight() + "吨");
        addrText.setText("交货地：" + coalNeedNesDetailBean.getAddr());
        linkUser.setText("联系人：" + coalNeedNesDetailBean.getLinkuser());
        linkPhone.setText("手机：" + coalNeedNesDetailBean.getLinkphone());
        remarks.setText("详细：" + coalNeedNesDetailBean.getRemark());
    }

    /**
     * 获取求购消息详情
     */
    private void getData() {
        // With no network nothing is requested and no message arrives, so the views keep their
        // layout defaults.
        if (NetWorkEnabledUtil.isNetworkAvailable(this)) {
            Pdialog = ProgressDialog.show(this, null, "数据加载中");
            coalSupplyNewsPresenter.getCoalNeedDetail(newsid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.Phone:
            if (coalNeedNesDetailBean == null) {
                break;
            }
            Intent intent = new Intent();
            // ACTION_CALL dials at once rather than opening the dialer, which on Android needs the
            // CALL_PHONE permission.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + coalNeedNesDetailBean.getLinkphone()));
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Detail reply: the dialog closes first, whatever the outcome.
            case 184:
                Bundle bundle = msg.getData();
                if (Pdialog != null) {
                    Pdialog.dismiss();
                }
                // success arrives as the string "true" or "false"; any other value shows a generic
                // no-response toast.
                if ("true".equals(bundle.get("success"))) {
                    coalNeedNesDetailBean = (CoalNeedNesDetailBean) bundle.get("coalNeedNesDetail");
                    // A success without a bean leaves the views unchanged.
                    if (coalNeedNesDetailBean != null) {
                        initData();
                    }
                } else {
                    if ("false".equals(bundle.get("success"))) {
                        ToastUtil.showToastShort(bundle.get("error").toString(), CoalNeedInfoActivity.this);
                    } else {
                        ToastUtil.showToastShort("服务器未作出任何回应",
                                CoalNeedInfoActivity.this);
                    }
                }
                break;
            // Request failure: closes the dialog and shows a short error toast.
            case 185:
                Pdialog.dismiss();
                ToastUtil.showToastShort("请求服务器失败", CoalNeedInfoActivity.this);
                break;
            }
        }
    };
}
