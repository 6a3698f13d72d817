/*
 * Collects a route to publish for the user's vehicle: loading dates, cargo type, start and end
 * cities, and a contact. It sends the route with the first location fix as the vehicle's position.
 * Clicks fill the form: the city picker answers through getCitySelected, and the contact picker
 * answers through onActivityResult. The first location fix stores the coordinates and asks for the
 * area code, which arrives on the handler as what 10000 and is kept in carCity. Submitting
 * validates the form, then sends it through the presenter. The handler treats what 107 as success,
 * which opens a follow-up screen depending on code and closes this one, and what 400 as an error.
 */
package org.simple.cylavex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.GPSLocation;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.kangnuo.activity.PushGoodsListActivity;

/**
 * 发布运程：装货日期、货物类型、起点终点、联系人，以当前位置为车辆位置发布。
 * code "1" 找货：发布后打开这条运程推送的货源；"2"（或没有 code）只发布；"3" 路线规划：发布后打开路线规划
 */
public class YSendcarActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, PublicUtil.GetCitySelected {
    // 城市选择适配器 City/County 读取的状态
    public static boolean isopp1 = false, isoppp = false;
    /**
     * This is the launch mode from the intent. "1" and "3" change the title and the screen opened
     * after a successful publish, while any other value, including null, only publishes. The mode
     * is compared with "1".equals, so a missing extra is fine.
     */
    private String code;
    private TextView dataetid, dataetidjiezhi;
    private TextView putongtext, meitantext, liangzhetext;
    private TextView myweizhi, startedtext, reachedtext;
    private EditText contactsedit, contactsphotoedit, remark;
    // 货物类型：1煤炭 2普通 3两者
    private String goodType = "3";
    // 1 选起点，2 选终点
    private int startOrend;
    /**
     * All of these start empty. startCode and endCode gate the submit checks. An empty lat means
     * no fix yet. carCity stays empty until the what 10000 reply arrives and is sent as it is if
     * the user publishes before then.
     */
    private String startCode = "", endCode = "", carCity = "", lon = "", lat = "", address = "";
    private ChinaAppliction china;
    private YAsyncHttpPresenter y;
    private PublicUtil publicUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_sendcar);
        china = (ChinaAppliction) getApplication();
        // handler is a field initializer, so it is already built when onCreate hands it to both
        // helpers here.
        y = new YAsyncHttpPresenter(this, handler);
        publicUtil = new PublicUtil(handler, this, this);
        code = getIntent().getStringExtra("code");
        TextView sendtext = (TextView) findViewById(R.id.sendtext);
        // The title changes only for modes "1" and "3"; other modes keep the layout's text.
        if ("1".equals(code)) {
            sendtext.setText("找货源");
        } else if ("3".equals(code)) {
            sendtext.setText("路线规划");
        }
        dataetid = (TextView) findViewById(R.id.dataetid);
        dataetid.setOnClickListener(this);
        dataetidjiezhi = (TextView) findViewById(R.id.dataetidjiezhi);
        dataetidjiezhi.setOnClickListener(this);
        putongtext = (TextView) findViewById(R.id.putongtext);
        putongtext.setOnClickListener(this);
        meitantext = (TextView) findViewById(R.id.meitantext);
        meitantext.setOnClickListener(this);
        liangzhetext = (TextView) findViewById(R.id.liangzhetext);
        liangzhetext.setOnClickListener(this);
        // Calling onClick directly preselects the "both" option: goodType becomes "3" and that
        // option is highlighted, which matches the field's default.
        onClick(liangzhetext);
        myweizhi = (TextView) findViewById(R.id.myweizhi);
        startedtext = (TextView) findViewById(R.id.startedtext);
        startedtext.setOnClickListener(this);
        reachedtext = (TextView) findViewById(R.id.reachedtext);
        reachedtext.setOnClickListener(this);
        contactsedit = (EditText) findViewById(R.id.contactsedit);
        contactsphotoedit = (EditText) findViewById(R.id.contactsphotoedit);
        // The contact fields are prefilled from the logged-in user. getUserInfo() is dereferenced
        // here, so this screen needs a user to be set.
        contactsedit.setText(china.getUserInfo().getRealName());
        contactsphotoedit.setText(china.getUserInfo().getUserPhone());
        findViewById(R.id.contactsBTN).setOnClickListener(this);
        remark = (EditText) findViewById(R.id.remark);
        findViewById(R.id.affirmsend).setOnClickListener(this);
        // Location updates feed onReceiveLocation, which acts only on the first fix.
        GPSLocation.registerGPSPostion(this, this);
        GPSLocation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are stopped and the listener removed, so no fix reaches a closed screen
        // through this registration.
        GPSLocation.stop();
        GPSLocation.unRegisterGPSPostion(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dataetid:
                DateUtil.showDateDialog(this, dataetid);
                break;
            case R.id.dataetidjiezhi:
                DateUtil.showDateDialog(this, dataetidjiezhi);
                break;
            case R.id.putongtext:
            case R.id.meitantext:
            case R.id.liangzhetext:
                // The three cargo options share one case, and the clicked view decides: meitantext
                // gives "1", putongtext gives "2", and liangzhetext gives "3". Exactly one option
                // gets the highlight color, and the other two turn gray.
                goodType = v == meitantext ? "1" : v == putongtext ? "2" : "3";
                putongtext.setTextColor(v == putongtext ? getResources().getColor(R.color.top) : Color.GRAY);
                meitantext.setTextColor(v == meitantext ? getResources().getColor(R.color.top) : Color.GRAY);
                liangzhetext.setTextColor(v == liangzhetext ? getResources().getColor(R.color.top) : Color.GRAY);
                break;
            case R.id.startedtext:
                // startOrend records which field the next pick fills, because the start and end
                // fields share one picker callback.
                startOrend = 1;
                publicUtil.PublicCity(this, this);
                break;
            case R.id.reachedtext:
                startOrend = 2;
                publicUtil.PublicCity(this, this);
                break;
            case R.id.contactsBTN://打开通讯录
                // Request code 1000 marks the contact pick, but onActivityResult passes every
                // result on, together with its code.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1000);
                break;
            case R.id.affirmsend:
                // The checks run in order and stop at the first failure: start city, end city,
                // contact name, then phone. PublicUtil.check is treated as returning true when a
                // field fails, and && means the phone is checked only if the name passes.
                if (TextUtils.isEmpty(startCode)) {
                    PublicUtil.MyToast(this, "请选择起点");
                } else if (TextUtils.isEmpty(endCode)) {
                    PublicUtil.MyToast(this, "请选择终点");
                } else if (!PublicUtil.check(contactsedit.getText().toString().trim(), contactsedit, "请填写联系人")
                        && !PublicUtil.check(contactsphotoedit.getText().toString().trim(), contactsphotoedit, "请填写联系电话")) {
                    YProgressDialog.show(this, "正在发布...");
                    // 新发布的运程是空车（-1）
                    y.Sendcar(contactsedit.getText().toString().trim(), contactsphotoedit.getText().toString().trim(),
                            china.getUserInfo().getUserId(), china.getUserInfo().getCarid(), "-1",
                            dataetid.getText().toString(), dataetidjiezhi.getText().toString(), goodType,
                            lon, lat, startCode, endCode, carCity, remark.getText().toString(), address);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed over whatever its code, and Getcontacts receives requestCode so
        // it can pick out the contact request.
        publicUtil.Getcontacts(contactsedit, contactsphotoedit, requestCode, resultCode, data);
    }

    @Override
    public void getCitySelected(String code, String citystr) {
        // startOrend is set just before the picker opens, so it tells which field this answer
        // belongs to. A value other than 1 or 2 leaves both fields unchanged.
        if (startOrend == 1) {
            startCode = code;
            startedtext.setText(citystr);
        } else if (startOrend == 2) {
            endCode = code;
            reachedtext.setText(citystr);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 第一次定位作为车辆当前位置，再按省市名取地区编码
        if (bdLocation != null && "".equals(lat)) {
            lat = String.valueOf(bdLocation.getLatitude());
            lon = String.valueOf(bdLocation.getLongitude());
            address = bdLocation.getAddrStr();
            myweizhi.setText(address);
            // The province and city names from this fix are sent to look up the area code.
            y.getAcodeByName(bdLocation.getProvince(), bdLocation.getCity());
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success: the server's describe text is shown. Mode "1" opens the goods pushed
                // for the new route and mode "3" opens route planning, and this screen closes in
                // every case.
                case 107:
                    PublicUtil.MyToast(YSendcarActivity.this, msg.getData().getString("describe"));
                    if ("1".equals(code)) {
                        Intent intent = new Intent(YSendcarActivity.this, PushGoodsListActivity.class);
                        // The new route's id comes from the reply, and state "-1" matches the
                        // empty-vehicle value sent with the route.
                        intent.putExtra("lineid", msg.getData().getString("carLineId"));
                        intent.putExtra("state", "-1");
                        startActivity(intent);
                    } else if ("3".equals(code)) {
                        startActivity(new Intent(YSendcarActivity.this, RoutePlanningActivity.class));
                    }
                    finish();
                    break;
                // Failure: the error text is shown and the form stays open, so the user can submit
                // again.
                case 400:
                    PublicUtil.MyToast(YSendcarActivity.this, msg.getData().getString("error"));
                    break;
                // The area code of the located city is stored here and sent as carCity on the next
                // submit.
                case 10000:
                    carCity = msg.getData().getString("acode");
                    break;
            }
        }
    };
}
