/*
 * Shows one line's details for the lineid passed in the intent and lets the user delete it.
 * onCreate shows a progress dialog and asks YAsyncHttpPresenter for the details. Handler message
 * 131 parses the "json" entry into a YunChengBean, fills the views and closes the dialog, while
 * 132 closes the screen. Delete goes through the same presenter but replies to handler2: 2000 sets
 * resultCode and finishes so MyFortuneActivity removes the row, and 2004 only shows a failure
 * toast.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import org.simple.kangnuo.bean.YunChengBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.GsonUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.activity.BaseActivity;

/**
 * 我的运程
 **/

public class MyFortuneInfoActivity extends BaseActivity {
    /**
     * Shared with MyFortuneActivity, which starts this screen with requestCode and removes the
     * tapped row only when resultCode comes back.
     */
    public static int resultCode = 200;
    public static int requestCode = 201;
    YAsyncHttpPresenter y;
    String lineid = "";
    TextView start_city, end_city;
    TextView car_length, License_plate, type, time;
    Button delete;
    RelativeLayout ll_back;
    ImageView cphoto;

    //运程详情
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case 131:
                    bundle = msg.getData();
                    // The parsed bean is kept in a field, and the views below show its values
                    // after fixed labels; the plate text joins the car code and cnum with no
                    // separator.
                    bean = GsonUtil.jsonToBean(
                            bundle.getString("json"), YunChengBean.class);
                    License_plate.setText("车牌号：" + bean.getCarCode()
                            + bean.getCnum());
                    car_length.setText("车长：" + bean.getWidth());
                    type.setText("车型：" + bean.getCtype());
                    time.setText(bean.getStartTime());
                    start_city.setText(bean.getStartCityName());
                    end_city.setText(bean.getEndCityName());
                    PhotoLoader.LoadImage(MyFortuneInfoActivity.this,
                            bean.getCphoto(), cphoto);
                    YProgressDialog.dismiss();
                    break;
                case 132:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    //删除结果
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2000) {
                Toast.makeText(MyFortuneInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                // Setting the result before finish is what tells the list screen that the line is
                // gone.
                setResult(resultCode);
                finish();
            } else if (msg.what == 2004) {
                Toast.makeText(MyFortuneInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    YunChengBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunchenginfo);
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The 131 branch closes this dialog once the details arrive.
        YProgressDialog.show(MyFortuneInfoActivity.this, "加载中");
        y = new YAsyncHttpPresenter(this, handler);
        License_plate = (TextView) findViewById(R.id.License_plate);
        car_length = (TextView) findViewById(R.id.car_length);
        type = (TextView) findViewById(R.id.type);
        time = (TextView) findViewById(R.id.time);
        start_city = (TextView) findViewById(R.id.start_city);
        end_city = (TextView) findViewById(R.id.end_city);
        delete = (Button) findViewById(R.id.delete);
        cphoto = (ImageView) findViewById(R.id.cphoto);
        // lineid comes from the row tapped in MyFortuneActivity and keys both the detail request
        // and the delete.
        lineid = getIntent().getStringExtra("lineid");
        y.YunChengInfo(lineid);
        //删除运程
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                YProgressDialog.show(MyFortuneInfoActivity.this, "删除中");
                y.YunChengDelete(lineid, handler2);
            }
        });
    }

}
