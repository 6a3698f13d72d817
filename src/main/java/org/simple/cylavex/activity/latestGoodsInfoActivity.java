/*
 * Shows the details of one goods listing whose id arrives in the intent extra "info", and lets the
 * user act on it. onCreate sends the detail request through YAsyncHttpPresenter and binds the
 * views. Results come back to the activity's Handler as messages, told apart by their what code.
 * Message 114 replaces the placeholder bean and fills every view from it. The click handlers then
 * read that bean and the stored id to open the map, dial the contact, add the listing to the
 * user's collection or start an order, and the last three first require a logged-in user.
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
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.OrdinaryGoodInfoBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;
import org.simple.kangnuo.activity.YMycarxinxi;

public class latestGoodsInfoActivity extends BaseActivity implements View.OnClickListener {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cylavex.chinaqiyun.R.layout.y_cardetails1);
        // The loading dialog is shown only when the network is available; it is closed when
        // message 114 or 115 arrives.
        if (PublicUtil.isNetworkAvailable(this)) {
            YProgressDialog.show(this, "加载中");
        }
        china = (ChinaAppliction) getApplication();
        // The presenter is given this activity's handler, so its responses arrive as messages 114,
        // 115, 324 and 325 handled below.
        y = new YAsyncHttpPresenter(this, handler);
        StringE = getIntent().getStringExtra("info");

        // A logged-out user sends an empty user id, so the listing is still fetched without a
        // user.
        if (null == china.getUserInfo()) {
            y.OrdinaryGoodInfo(StringE, "");
        } else {
            y.OrdinaryGoodInfo(StringE,
                    china.getUserInfo().getUserId());

        }

        // Gives bean a non-null value until message 114 replaces it with the downloaded one, so
        // the click handlers have an object to read before the response arrives.
        bean = new OrdinaryGoodInfoBean();

        // bean was just constructed, so this block always runs and every view is bound and wired
        // up here.
        if (null != bean) {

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

    LinearLayout distance;// 距离
    TextView start_city_detailed;// 订单起始城市详细
    TextView end_city_detailed;// 订单终止城市详细
    ImageView coalphoto;// 货源照片
    Button Collection;// 收藏
    LinearLayout xiadan;// 下单
    TextView createtime, start_city_name, end_city_name, fname, ctype_name,
            weight, car_type, car_length, remark;
    RelativeLayout ll_back;
    TextView lianxiren, dianhuahao;
    LinearLayout Phone;
    TextView priceTv;

    /**
     * Listing id taken from the "info" extra; it is sent with the detail, collection and order
     * requests.
     */
    String StringE = "";
    YAsyncHttpPresenter y;
    OrdinaryGoodInfoBean bean;
    ChinaAppliction china;
    /**
     * Runs on the thread that created the activity, so the views can be changed directly when the
     * presenter's responses arrive.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle bundle = new Bundle();
            switch (msg.what) {

                case 114:
                    // Runs before the reassignment below, so it logs the bean held before this
                    // message, which is the placeholder from onCreate on the first response.
                    Log.v("1756", "data" + bean.getCreatetime() + bean.getStart_city_name());
                    bundle = msg.getData();
                    // The presenter delivers the parsed listing in the message bundle under the
                    // key "bean".
                    bean = (OrdinaryGoodInfoBean) bundle.get("bean");
                    PhotoLoader.LoadImage(latestGoodsInfoActivity.this, bean.getCphoto(), coalphoto);
                    coalphoto.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(latestGoodsInfoActivity.this, TouchImageView.class);
                            // The full-size viewer gets an absolute URL, built by putting
                            // UrlConstants.IP in front of the stored photo path.
                            intent.putExtra("imgUrl", UrlConstants.IP + bean.getCphoto());
                            startActivity(intent);
                        }
                    });
                    // A collect value of "0" keeps the orange button; any other value shows the
                    // button as already collected (gray with "已收藏"), matching what message 324
                    // sets.
                    if (bean.getCollect().equals("0")) {
                        Collection.setBackgroundResource(R.drawable.shape_button_bg_orange);
                    } else {
                        Collection.setText("已收藏");
                        Collection.setBackgroundResource(R.drawable.shape_button_bg_gray);
                    }
                    // Matches an optional minus sign, one or more digits, an optional dot and more
                    // digits. For example, "350" and "12.5" get the 元 suffix, while ".5" or a text
                    // value is shown unchanged.
                    Boolean strResult = bean.getFreight().matches("-?[0-9]+\\.?[0-9]*");
                    if (strResult) {
                        // 是数字
                        priceTv.setText(bean.getFreight() + "元");
                    } else {
                        // 不是数字
                        priceTv.setText(bean.getFreight());
                    }
                    start_city_detailed.setText(bean.getStart_addr());
                    end_city_detailed.setText(bean.getEnd_addr());
                    createtime.setText("装货日期：" + bean.getCreatetime());
                    start_city_name.setText(bean.getStart_city_name());
                    end_city_name.setText(bean.getEnd_city_name());
                    ctype_name.setText(bean.getFname());
                    fname.setText(bean.getCtype_name());

                    // stype 为 1 时单位是吨，否则是立方
                    if (bean.getStype().equals("1")) {
                        weight.setText(bean.getWeight() + "吨");
                    } else {
                        weight.setText(bean.getWeight() + "立方");
                    }
                    car_type.setText(bean.getCar_type());
                    car_length.setText(bean.getCar_length());
                    remark.setText("备注：" + bean.getRemark());
                    lianxiren.setText(bean.getLinkuser());
                    dianhuahao.setText(bean.getLinkphone());
                    // The dialog is closed only after every field has been filled.
                    YProgressDialog.dismiss();
                    Log.v("1756", "bean" + bean.toString());
                    break;
                // Request failure: the presenter puts the error text in the bundle under "error".
                case 115:
                    bundle = msg.getData();
                    Toast.makeText(latestGoodsInfoActivity.this, bundle.getString("error"), Toast.LENGTH_LONG).show();
                    YProgressDialog.dismiss();
                    break;
                // Collection succeeded: msg.obj carries the message text, and the button is
                // switched to the gray "已收藏" state without reloading the listing.
                case 324:
                    PublicUtil.MyToast(latestGoodsInfoActivity.this, (String) msg.obj);
                    Collection.setBackgroundResource(R.drawable.shape_button_bg_gray);
                    Collection.setText("已收藏");
                    break;
                // Collection failed: only the text in msg.obj is shown and the button stays as it
                // was.
                case 325:
                    PublicUtil.MyToast(latestGoodsInfoActivity.this, (String) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.cylavex.chinaqiyun.R.id.ll_back:// 回退
                this.finish();
                break;
            case com.cylavex.chinaqiyun.R.id.distance:// 查看距离 跳转到百度地图
                // The map opens only when both the start latitude and longitude are non-null and
                // non-empty; otherwise the tap does nothing.
                if (!(bean.getStart_lat() == null) && !"".equals(bean.getStart_lat()) && !(bean.getStart_lon() == null)
                        && !"".equals(bean.getStart_lon())) {
                    Intent mapIntent = new Intent(this, GoodBaiDuMap.class);
                    mapIntent.putExtra("startLat", bean.getStart_lat());
                    mapIntent.putExtra("startLon", bean.getStart_lon());
                    mapIntent.putExtra("start_addr", bean.getStart_addr());
                    Log.v("1756", bean.getStart_addr());
                    startActivity(mapIntent);
                }
                break;
            // Logged-out users get the dialog from DiaLogUtil instead of a call.
            case com.cylavex.chinaqiyun.R.id.Phone:
                if (null == china.getUserInfo()) {
                    DiaLogUtil.dialog(this);
                } else {
                    Intent intent = new Intent();
                    // ACTION_CALL dials at once rather than opening the dialer, which on Android
                    // needs the CALL_PHONE permission.
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + bean.getLinkphone()));
                    startActivity(intent);
                }
                break;
            case com.cylavex.chinaqiyun.R.id.Collection:// 收藏
                if (null == china.getUserInfo()) {
                    DiaLogUtil.dialog(this);
                } else {
                    // Sends user id, listing id and type "2"; the result returns as message 324 or
                    // 325.
                    y.Collection(china.getUserInfo().getUserId(), StringE, "2");
                }
                break;
            case com.cylavex.chinaqiyun.R.id.xiadan:// 下单
                if (null == china.getUserInfo()) {
                    DiaLogUtil.dialog(this);
                } else {
                    // The order screen gets the listing id, type "2" and the start and end city
                    // codes from the loaded bean.
                    Intent intent1 = new Intent();
                    intent1.putExtra("coalid", StringE);
                    intent1.putExtra("type", "2");
                    intent1.putExtra("startcode", bean.getStart_city());// 起始地的城市编码
                    intent1.putExtra("endcode", bean.getEnd_city_code());// 终止地的城市编码
                    intent1.setClass(this, YMycarxinxi.class);
                    startActivity(intent1);
                    // Finishes this screen after starting the order screen, so going back does not
                    // return to these details.
                    finish();
                }
                break;

            default:
                break;
        }

    }
}
