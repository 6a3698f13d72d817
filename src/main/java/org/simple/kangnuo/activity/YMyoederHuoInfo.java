/*
 * Shows the details of one order. onCreate binds the views, reads "orderid" and "gtype" from the
 * launching intent and asks YAsyncHttpPresenter to fetch the order, giving it the handler. The
 * handler takes the reply as a JSON array from message 119, parses it with GsonUtil and fills the
 * views from the first element only. It also makes the photo open in TouchImageView. onClick
 * closes the screen from the back bar, or opens the dialer with the contact number that is shown.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.bean.YMyOrderInfoBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.GsonUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.activity.BaseActivity;

public class YMyoederHuoInfo extends BaseActivity implements View.OnClickListener {
    /**
     * Performs the order request; it is built with the handler, so its reply comes back as a
     * Message rather than a return value.
     */
    YAsyncHttpPresenter y;
    RelativeLayout ll_back;
    ImageView cphoto;
    TextView dianhuahao,lianxiren,goodname,Order_number,Place_an_order,Confirmation_of_service,Sign_time,Confirm_time,reamk;
    TextView start_city,end_city,weight,type,car_length,car_type,priceTv;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may update views directly. Only what == 119 is acted on; every
     * other code reaches default and is ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case 119:
                    // The reply sits under the "json" key of the message data and is parsed as a
                    // list, but only element 0 is read, so an empty array throws at the first
                    // get(0).
                    String json=(String)msg.getData().get("json");
                    bean= GsonUtil.fromJsonArray(json, YMyOrderInfoBean.class);
                    // The 元 suffix is added only when the whole freight string matches an optional
                    // minus, one or more digits, then anything: "1500" becomes "1500元" and "12.5"
                    // becomes "12.5元", while text that does not start with a digit is shown
                    // unchanged.
                    Boolean strResult=bean.get(0).getFreight().matches("-?[0-9]+.*[0-9]*");
                        if (strResult){
                            priceTv.setText(bean.get(0).getFreight()+"元");
                        }else {
                            priceTv.setText(bean.get(0).getFreight());
                        }

                    // Prefixing with "" turns a null getter result into the text "null" instead of
                    // passing null to setText.
                    start_city.setText(""+bean.get(0).getStart_city_name());
                    end_city.setText(""+bean.get(0).getEnd_city_name());
                    type.setText(""+bean.get(0).getGoodtype());
                    goodname.setText(""+bean.get(0).getCtype_name());
                    // A stype of exactly "1" labels the weight in tonnes (吨); any other value
                    // labels it in cubic metres (立方).
                    if (bean.get(0).getStype().equals("1")){
                        weight.setText(bean.get(0).getWeight()+"吨");
                    }else {
                        weight.setText(bean.get(0).getWeight()+"立方");
                    }
                    car_length.setText(""+bean.get(0).getCar_length_max());
                    lianxiren.setText(""+bean.get(0).getRealname());
                    dianhuahao.setText("" + bean.get(0).getMobile());
                    PhotoLoader.LoadImage(YMyoederHuoInfo.this,bean.get(0).getCphoto(),cphoto);
                    // An exception while setting the remark is swallowed, so the timestamps and
                    // order number below are still filled.
                    try {
                        reamk.setText(""+bean.get(0).getRemark());
                    } catch (Exception e) {
                    }
                    Sign_time.setText(bean.get(0).getCompleteTime());
                    Confirmation_of_service.setText(bean.get(0).getServiceTime());
                    Confirm_time.setText(bean.get(0).getAffirmTime());
                    Order_number.setText(bean.get(0).getOrder_owerid());
                    Place_an_order.setText(bean.get(0).getCreateTime());
                    // The listener is attached only once data has arrived, so the photo is not
                    // tappable before then. It reads bean again at tap time and joins the server
                    // base UrlConstants.IP with the relative photo path.
                    cphoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.setClass(YMyoederHuoInfo.this, TouchImageView.class);
                            intent.putExtra("imgUrl",UrlConstants.IP+bean.get(0).getCphoto());
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * getStringExtra returns null for a missing extra, and that null is passed to MyOrderInfo
     * unchanged.
     */
    String orderid="",gtype="";
    /**
     * Holds an empty list until the handler replaces it with the parsed reply.
     */
    List<YMyOrderInfoBean> bean;
    LinearLayout  Phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_myorderinfo);
        bean=new ArrayList<>();
        Intent intent=getIntent();
        cphoto= (ImageView) findViewById(R.id.cphoto);
        dianhuahao= (TextView) findViewById(R.id.dianhuahao);
        lianxiren= (TextView) findViewById(R.id.lianxiren);
        goodname= (TextView) findViewById(R.id.goodname);
        weight= (TextView) findViewById(R.id.weight);
        car_type= (TextView) findViewById(R.id.car_type);
        car_length= (TextView) findViewById(R.id.car_length);
        reamk= (TextView) findViewById(R.id.remark);
        Order_number= (TextView) findViewById(R.id.Order_number);
        Place_an_order= (TextView) findViewById(R.id.Place_an_order);
        Confirm_time= (TextView) findViewById(R.id.Confirm_time);
        Confirmation_of_service= (TextView) findViewById(R.id.Confirmation_of_service);
        Sign_time= (TextView) findViewById(R.id.Sign_time);
        start_city= (TextView) findViewById(R.id.start_city);
        end_city= (TextView) findViewById(R.id.end_city);
        type= (TextView) findViewById(R.id.type);
        priceTv= (TextView) findViewById(R.id.price);

        orderid=intent.getStringExtra("orderid");
        gtype=intent.getStringExtra("gtype");
        y=new YAsyncHttpPresenter(this,handler);
        y.MyOrderInfo(orderid,gtype);

        Phone= (LinearLayout) findViewById(R.id.Phone);
        Phone.setOnClickListener(this);
        ll_back= (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.Phone:
                // ACTION_DIAL opens the dialer prefilled with whatever dianhuahao shows, without
                // placing the call. Before the reply arrives, that is the layout's own text.
                Intent intent1=new     Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dianhuahao.getText()));
                intent1.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
        }
    }
}
