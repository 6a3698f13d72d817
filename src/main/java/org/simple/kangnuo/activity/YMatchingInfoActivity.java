/*
 * Shows the details of one matching entry, whose id arrives as the "smallid" intent extra, and
 * lets the user dial its contact number. onCreate starts the lookup through YAsyncHttpPresenter
 * and then finds the views. The result comes back to handler as a message with what 111, and the
 * fields in its bundle are copied into the string fields and shown. The Phone row dials the
 * contact phone kept from that bundle, so until the reply arrives it dials the empty string.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.activity.BaseActivity;

public class YMatchingInfoActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout ll_back;
    TextView lianxiren;
    TextView textcreatetime;
    TextView textstart_addr;
    TextView textend_addr;
    TextView textctype_name;
    TextView textweight;
    TextView textcar_type;
    TextView textcar_length;
    TextView textremark;
    LinearLayout Phone;

    YAsyncHttpPresenter yAsyncHttpPresenter;

    TextView dianhuahao;

    /**
     * These start empty and are overwritten from the reply bundle.
     */
    String username = "";
    String is_check = "";
    String strat_date = "";
    String start_city_name = "";
    String start_addr = "";
    String end_city_name = "";
    String end_addr = "";
    String ctype_name = "";
    String weight = "";
    String remark = "";
    String car_type = "";
    String car_length = "";
    String createtime = "";
    String linkuser = "";
    String linkphone = "";
    String smallid;

    Bundle bundle = new Bundle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_matching);

        // A missing extra gives null, which is passed to the presenter unchanged.
        smallid = getIntent().getStringExtra("smallid");
        // handler is set by a field initializer, so it already exists here even though it is
        // declared further down.
        yAsyncHttpPresenter = new YAsyncHttpPresenter(this, handler);
        Log.v("1756", "ssssss" + smallid);
        // The request starts before the views are looked up. A reply queued to handler is handled
        // on the main thread only after onCreate returns, and by then every view below has been
        // found.
        yAsyncHttpPresenter.MatchingInfo(smallid);


        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        lianxiren = (TextView) findViewById(R.id.lianxiren);
        textcreatetime = (TextView) findViewById(R.id.createtime);
        textstart_addr = (TextView) findViewById(R.id.textstart_addr);
        textend_addr = (TextView) findViewById(R.id.textend_addr);
        textctype_name = (TextView) findViewById(R.id.textctype_name);
        textweight = (TextView) findViewById(R.id.textweight);
        textcar_type = (TextView) findViewById(R.id.textcar_type);
        textcar_length = (TextView) findViewById(R.id.textcar_length);
        textremark = (TextView) findViewById(R.id.textremark);

        Phone = (LinearLayout) findViewById(R.id.Phone);
        Phone.setOnClickListener(this);
        dianhuahao = (TextView) findViewById(R.id.dianhuahao);

    }


    /**
     * Created on the main thread, so its messages are handled there and may update the views
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.v("1756", "msg1" + msg.toString());
            switch (msg.what) {
                case 111:
                    // Replaces the default empty bundle with the reply's data; any key missing
                    // from it yields null for that field.
                    bundle = msg.getData();


                    Log.v("1756", "bundle" + bundle.toString());
                    username = bundle.getString("username");
                    is_check = bundle.getString("is_check");
                    strat_date = bundle.getString("strat_date");
                    start_city_name = bundle.getString("start_city_name");
                    start_addr = bundle.getString("start_addr");
                    end_city_name = bundle.getString("end_city_name");
                    end_addr = bundle.getString("end_addr");
                    ctype_name = bundle.getString("ctype_name");
                    weight = bundle.getString("weight");
                    remark = bundle.getString("remark");
                    car_type = bundle.getString("car_type");
                    car_length = bundle.getString("car_length");
                    createtime = bundle.getString("createtime");
                    linkuser = bundle.getString("linkuser");
                    linkphone = bundle.getString("linkphone");
                    // The creation time and the remark get fixed label prefixes; the other values
                    // are shown as they are.
                    textcreatetime.setText("装货时间：" +createtime);
                    textstart_addr.setText(start_city_name);
                    textend_addr .setText(end_city_name);
                    textcar_type.setText(car_type);
                    textctype_name.setText(ctype_name);
                    textweight.setText(weight);
                    textcar_length.setText(car_length);
                    textremark.setText("备注："+remark);
                    lianxiren.setText(linkuser);
                    dianhuahao.setText(linkphone);
                    break;

            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.Phone:
                // ACTION_DIAL opens the dialer with the number filled in and places no call;
                // before any reply the number after "tel:" is empty.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + linkphone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
