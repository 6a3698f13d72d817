/*
 * Shows the details of one freight listing and lets the user act on it. onCreate reads the listing
 * id and caller details from the launching intent, asks the presenter for the listing, then looks
 * up the views. Replies come back as messages on the handler, which copies them into the String
 * fields and text views. The click handlers (map, call, order, collect) read those same fields, so
 * they act on whatever the last reply stored, or on the empty defaults before any reply.
 */
package org.simple.cylavex.activity;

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

import com.cylavex.chinaqiyun.R;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;
import org.simple.kangnuo.activity.YMycarxinxi;

/**
 * One activity serves as the click listener for the back, phone, collect and order views; the
 * distance view and the photo get their own anonymous listeners.
 */
@SuppressWarnings("static-access")
public class GoodsInfoActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout ll_back;
    ImageView coalphoto;
    Button Collection;
    TextView GoodNameText;
    LinearLayout distance, Phone, xiadan;
    TextView lianxiren;
    TextView dianhuahao;
    ChinaAppliction china;
    YAsyncHttpPresenter yAsyncHttpPresenter;
    Intent intent;
    /**
     * Created on the main thread, so presenter replies run here on the UI thread. Code 109 carries
     * the listing, 324 marks the listing as collected, and 325 only shows the text in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply with the listing details. This closes the loading dialog opened in
                // onCreate once a request has been sent.
                case 109:
                    Bundle bundle = new Bundle();
                    // getData creates an empty bundle if the message has none, so the string
                    // lookups below return null for absent keys rather than failing on the bundle.
                    bundle = msg.getData();
                    Log.v("1756", "msg" + bundle.toString());
                    username = bundle.getString("username");
                    is_check = bundle.getString("is_check");
                    strat_date = bundle.getString("strat_date");
                    start_city_name = bundle.getString("start_city_name");
                    start_addr = bundle.getString("start_addr");
                    end_city_name = bundle.getString("end_city_name");
                    end_addr = bundle.getString("end_addr");
                    ctype_name = bundle.getString("ctype_name");
                    GoodName = bundle.getString("fname");
                    collect = bundle.getString("collect");
                    // "0" keeps the button's current text and makes it orange. Any other value
                    // gives the same gray "已收藏" state that case 324 sets, so the button looks the
                    // same however the collected flag was learned.
                    if (collect.equals("0")) {

                        Collection.setBackgroundResource(R.drawable.shape_button_bg_orange);
                    } else {
                        Collection.setText("已收藏");
                        Collection.setBackgroundResource(R.drawable.shape_button_bg_gray);
                    }
                    weight = bundle.getString("weight");
                    remark = bundle.getString("remark");
                    car_type = bundle.getString("car_type");
                    car_length = bundle.getString("car_length");
                    createtime = bundle.getString("createtime");
                    linkuser = bundle.getString("linkuser");
                    linkphone = bundle.getString("linkphone");
                    cphoto = bundle.getString("cphoto");
                    startLat = bundle.getString("startLat");
                    startLon = bundle.getString("startLon");
                    price = bundle.getString("freight");
                    // Set again on each reply, replacing the earlier listener. It reads cphoto
                    // when tapped, so the full-screen viewer gets the photo from the latest reply,
                    // prefixed with the server address.
                    coalphoto
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(GoodsInfoActivity.this,
                                            TouchImageView.class);
                                    intent.putExtra("imgUrl",
                                            UrlConstants.IP + cphoto);
                                    startActivity(intent);
                                }
                            });
                    // Only a leading optional minus and a digit decide the match, because ".*"
                    // accepts anything after it. For example, "3500" and "12.5" become "3500元" and
                    // "12.5元", while "面议" has no leading digit and is shown unchanged.
                    Boolean strResult = price
                            .matches("-?[0-9]+.*[0-9]*"); // 以数字开头时显示单位
                    if (strResult) {
                        priceTv.setText(price + "元");
                    } else {
                        priceTv.setText(price);
                    }
                    start_city_detailed.setText(start_addr);
                    end_city_detailed.setText(end_addr);
                    textstrat_date.setText("装车日期：" + strat_date);
                    textstart_city_name.setText(start_city_name);
                    textend_city_name.setText(end_city_name);
                    textctype_name.setText(ctype_name);
                    // An empty weight stays empty so the view does not show a lone "吨". For
                    // example, "20" is shown as "20吨".
                    if ("".equals(weight)) {
                        textweight.setText(weight);
                    } else {
                        textweight.setText(weight + "吨");
                    }
                    textcar_type.setText(car_type);
                    textcar_length.setText(car_length);
                    GoodNameText.setText(GoodName);
                    textremark.setText("备注：" + remark);
                    lianxiren.setText(linkuser);
                    dianhuahao.setText(linkphone);

                    // Fills the photo view from the path in the reply, the same path the tap
                    // listener above uses.
                    PhotoLoader.LoadImage(GoodsInfoActivity.this, cphoto,
                            coalphoto);

                    YProgressDialog.dismiss();
                    break;
                // Shows the server's message, then switches the button to the collected look
                // without reloading the listing.
                case 324:
                    PublicUtil.MyToast(GoodsInfoActivity.this, (String) msg.obj);
                    Collection
                            .setBackgroundResource(R.drawable.shape_button_bg_gray);
                    Collection.setText("已收藏");
                    break;
                case 325:
                    PublicUtil.MyToast(GoodsInfoActivity.this, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Defaults to "" so the click handlers and string checks can run before the first reply.
     * Values read from the intent or the reply may still become null when the key is absent.
     */
    String coalid, startLat = "", startLon = "", cphoto = "",
            username = "", is_check = "", strat_date = "",
            start_city_name = "", start_addr = "", end_city_name = "",
            end_addr = "", ctype_name = "", weight = "", remark = "",
            car_type = "", car_length = "", createtime = "", linkuser = "",
            linkphone = "", GoodName = "", start_code = "", end_code = "",
            stype = "", collect = "", useridd = "", jPushIntent = "";
    TextView start_city_detailed, end_city_detailed;
    TextView textstart_city_name;
    TextView textstrat_date;
    TextView textend_city_name;
    TextView textctype_name;
    TextView textweight;
    TextView textcar_type;
    TextView textcar_length;
    TextView textremark;
    String price = "";
    TextView priceTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cylavex.chinaqiyun.R.layout.y_cardetails);
        china = (ChinaAppliction) getApplication();

        // Stays open until the handler gets the listing reply, or closes at once if none is requested.
        YProgressDialog.show(this, "加载中");
        // The presenter is given this handler, which is how its replies reach the switch above.
        yAsyncHttpPresenter = new YAsyncHttpPresenter(this, handler);
        intent = getIntent();

        end_code = intent.getStringExtra("endcode");
        start_code = intent.getStringExtra("startcode");
        coalid = intent.getStringExtra("coalid");
        useridd = intent.getStringExtra("userid");
        jPushIntent = intent.getStringExtra("jPushIntent");
        // For "1005" launches, a request is sent only when a user is logged in and the intent's
        // userid equals the logged-in id. Otherwise the dialog is closed, no request is made, and
        // the screen keeps its empty defaults.
        if ("1005".equals(jPushIntent)) {
            if (china.getUserInfo() != null
                    && china.getUserInfo().getUserId().equals(useridd)) {
                // Here useridd already equals the logged-in id, so both branches pass the same
                // value.
                if ("".equals(useridd)) {
                    yAsyncHttpPresenter.MeitanGoodInfo(coalid, china
                            .getUserInfo().getUserId());
                } else {
                    yAsyncHttpPresenter.MeitanGoodInfo(coalid, useridd);
                }
            } else {
                YProgressDialog.dismiss();
            }
        } else {
            // Other launches always request the listing, passing "" as the user id when nobody is
            // logged in.
            if (china.getUserInfo() == null) {
                yAsyncHttpPresenter.MeitanGoodInfo(coalid, "");
            } else {
                yAsyncHttpPresenter.MeitanGoodInfo(coalid, china.getUserInfo()
                        .getUserId());
            }
        }

        // Views are looked up after the request is sent. If a reply is delivered through the main
        // looper, it can only be handled after onCreate returns, and by then these fields are set.
        ll_back = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ll_back);
        ll_back.setOnClickListener(this);
        lianxiren = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.lianxiren);
        xiadan = (LinearLayout) findViewById(com.cylavex.chinaqiyun.R.id.xiadan);
        xiadan.setOnClickListener(this);
        GoodNameText = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.GoodName);
        coalphoto = (ImageView) findViewById(com.cylavex.chinaqiyun.R.id.coalphoto);
        Phone = (LinearLayout) findViewById(com.cylavex.chinaqiyun.R.id.Phone);
        Phone.setOnClickListener(this);
        dianhuahao = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.dianhuahao);
        distance = (LinearLayout) findViewById(com.cylavex.chinaqiyun.R.id.distance);
        // Opens the map only when both coordinates are non-null and non-empty. Before any reply
        // they are "", so a tap does nothing.
        distance.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (startLat == null || "".equals(startLat) || startLon == null
                        || "".equals(startLon)) {
                    return;
                }
                Intent intent = new Intent(GoodsInfoActivity.this,
                        GoodBaiDuMap.class);
                intent.putExtra("startLat", startLat);
                intent.putExtra("startLon", startLon);
                intent.putExtra("start_addr", start_addr);
                startActivity(intent);
            }
        });
        Collection = (Button) findViewById(com.cylavex.chinaqiyun.R.id.Collection);
        Collection.setOnClickListener(this);
        start_city_detailed = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.start_city_detailed);
        end_city_detailed = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.end_city_detailed);
        textstart_city_name = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.start_city_name);
        textstrat_date = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.strat_date);
        textend_city_name = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.end_city_name);
        textctype_name = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.ctype_name);
        textweight = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.weight);
        textcar_type = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.car_type);
        textcar_length = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.car_length);
        textremark = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.remark);
        priceTv = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.price);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id for the four views registered with this activity in onCreate.
        switch (v.getId()) {
            case com.cylavex.chinaqiyun.R.id.ll_back:
                GoodsInfoActivity.this.finish();
                break;
            case com.cylavex.chinaqiyun.R.id.Phone:
                // Calling needs a logged-in user; otherwise the shared login dialog is shown.
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. Before a reply,
                // linkphone is "" and the number is just "tel:".
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(this);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + linkphone));
                    startActivity(intent);
                }
                break;
            case com.cylavex.chinaqiyun.R.id.Collection:
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(this);
                } else {
                    // The presenter gets the logged-in id, the listing id and "1". Only the
                    // handler's 324 case turns the button gray, so a click changes the button only
                    // if that message arrives.
                    yAsyncHttpPresenter.Collection(china.getUserInfo()
                            .getUserId(), coalid, "1");
                }
                break;
            case com.cylavex.chinaqiyun.R.id.xiadan:
                Intent intent = new Intent();
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(this);
                } else {
                    // Passes the listing id, type "1" and the start and end codes taken from the
                    // launching intent (not from the reply) to the order screen.
                    intent.putExtra("coalid", coalid);
                    intent.putExtra("type", "1");
                    intent.putExtra("startcode", start_code);
                    intent.putExtra("endcode", end_code);
                    intent.setClass(this, YMycarxinxi.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
