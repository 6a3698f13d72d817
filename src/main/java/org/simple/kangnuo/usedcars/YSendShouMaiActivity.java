/*
 * Collects a car's details and contact info as a form, fills some fields through pickers, attaches
 * one cropped photo and submits everything through UserCarpresenter. The city picker, gearbox
 * spinner and presenter all report back through the single handler, which tells them apart by
 * msg.what and writes picked values into fields that sendData later reads. Submitting shows a
 * progress dialog that the reply cases close, and a successful publish finishes the activity.
 * Photo choice runs through UploadPhotoUtil and onActivityResult and ends with photoIMGStr.
 */
package org.simple.kangnuo.usedcars;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.adapter.ChexingAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.SpinnerPop;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.util.UploadPhotoUtil;
import org.simple.cylavex.usedcars.UserCarpresenter;

public class YSendShouMaiActivity extends BaseActivity implements View.OnClickListener, PublicUtil.GetCitySelected {
    private EditText carSeable, carLine, carGas, carMil, buyYear, linkuser, userPhone,
            remark, Fuel_type, horsepower, Engine, Accident_status, budgetPrice, carGearCase;
    private TextView cityNum, numYear;
    private Button sendBTN;
    private ProgressDialog Pdialog;
    private ChinaAppliction china;
    private String userid, photoIMGStr, startCityCode, startAreaCode, endAreaCode, endCityCode, gearboxCode;
    private SpinnerPop spinnerPop;
    private PublicUtil cityPopWindow;
    private LinearLayout chosePhotoL;
    private ImageView photoIMG;
    Dialog dialog;      //拍照弹出框
    TextView title; //弹出框
    ListView chexinglist;  //二级弹出框
    ChexingAdapter adapter;
    RelativeLayout cityNumR, numYearR, carGas_rl;
    RelativeLayout carGearCaseR;  //点击item
    /**
     * Characters the numeric fields accept through DigitsKeyListener: digits and the decimal
     * point, nothing else.
     */
    String digit = "0123456789.";
    /**
     * Reused for the emission-standard choices; the picker clears and refills it on each opening
     * so entries don't pile up.
     */
    final List<String> listtype = new ArrayList<>();
    String carGasStr; //排放标准
    UserCarpresenter userCarpresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_sendshoumai);
        // handler is a field initializer, so it already exists when these helpers are built with
        // it.
        spinnerPop = new SpinnerPop(this, handler);
        cityPopWindow = new PublicUtil(handler, this, this); //城市
        userCarpresenter = new UserCarpresenter(handler);
        china = (ChinaAppliction) getApplication();
        // Assumes a logged-in user: getUserInfo() must not be null when this screen starts.
        userid = china.getUserInfo().getUserId();

        initView();
    }

    private void initView() {

        carGas_rl= (RelativeLayout)findViewById(R.id.carGas_rl);
        carGas_rl.setOnClickListener(this);
        Fuel_type = (EditText) findViewById(R.id.Fuel_type);  //燃料类型
        horsepower = (EditText) findViewById(R.id.horsepower); //马力
        Engine = (EditText) findViewById(R.id.Engine);     //发动机
        Accident_status = (EditText) findViewById(R.id.Accident_status); //事故状态
        carSeable = (EditText) findViewById(R.id.carSeable);   //车系
        carLine = (EditText) findViewById(R.id.carcolor);    //车型
        carGas = (EditText) findViewById(R.id.carGas);
        carGas.setOnClickListener(this);        //排放标准
        carMil = (EditText) findViewById(R.id.carMil);    //行驶里程
        buyYear = (EditText) findViewById(R.id.buyYear);    //购买年份
        cityNum = (TextView) findViewById(R.id.cityNum);    //上牌城市
        numYear = (TextView) findViewById(R.id.numYear);    //上牌年份
        budgetPrice = (EditText) findViewById(R.id.budgetPrice);    //预算价格

        userPhone = (EditText) findViewById(R.id.userPhone);    //联系电话
        remark = (EditText) findViewById(R.id.remark);    //备注

        linkuser = (EditText) findViewById(R.id.linkuser);    //联系人

        carGearCaseR = (RelativeLayout) findViewById(R.id.carGearCaseR);//变速箱

        cityNumR = (RelativeLayout) findViewById(R.id.cityNumR);    //上牌城市区域
        cityNumR.setOnClickListener(this);
        numYearR = (RelativeLayout) findViewById(R.id.numYearR);    //上牌年份区域
        numYearR.setOnClickListener(this);
        carGearCase = (EditText) findViewById(R.id.carGearCase);    //变速箱类型

        sendBTN = (Button) findViewById(R.id.affirmsend);
        sendBTN.setOnClickListener(this);
        chosePhotoL = (LinearLayout) findViewById(R.id.chosePhotoL);
        chosePhotoL.setOnClickListener(this);
        photoIMG = (ImageView) findViewById(R.id.photoIMG);
        horsepower.setKeyListener(DigitsKeyListener.getInstance(digit));
        carMil.setKeyListener(DigitsKeyListener.getInstance(digit));   //行驶里程

        buyYear.setKeyListener(DigitsKeyListener.getInstance(digit));   //购买年份

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cemara: //拍照调用系统相机
                UploadPhotoUtil.takePhotoToPath(this);
                // dialog here is the photo-source chooser from showDialog; the field is shared
                // with the emission picker, so dismiss closes whichever was opened last.
                dialog.dismiss();
                break;
            case R.id.choose_photos: //从相册中选择
                UploadPhotoUtil.choosePhotos(this);
                dialog.dismiss();
                break;
              case R.id.affirmsend:          //发布车辆信息
                sendData();
                break;
            case R.id.chosePhotoL:         //弹出框
                showDialog();
                break;
            //弹出选择排放标准框
            case R.id.carGas_rl:
                // A new dialog, list and ChexingAdapter over listtype are built on each tap.
                dialog=new Dialog(this);
                View view= LayoutInflater.from(this).inflate(com.cylavex.chinaqiyun.R.layout.car_typelayout,null);
                //获取布局中的TextView和listview
                title=(TextView) view.findViewById(R.id.title);
                chexinglist=(ListView)view.findViewById(R.id.chexinglist);
                listtype.clear();
                listtype.add("国一");
                listtype.add("国二");
                listtype.add("国三");
                listtype.add("国四");
                listtype.add("国五");
                title.setText("排放标准");
                adapter=new ChexingAdapter(listtype,this);
                chexinglist.setAdapter(adapter);
                chexinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            carGasStr = listtype.get(position);
                            carGas.setText(carGasStr);
                            dialog.dismiss();
                    }
                });
                // On a Dialog, window features must be requested before setContentView, or Android
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                dialog.show();
                //实例化Diaog的大小
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                DisplayMetrics Dm1 = getResources().getDisplayMetrics();
                // The size is applied after show() from screen pixels: on a 1080×1920 screen the
                // picker is 830 by 960 pixels, with 1080/1.3 truncated to 830.
                params.width = (int) (Dm1.widthPixels / 1.3);
                params.height = (int) (Dm1.heightPixels / 2);
                dialog.getWindow().setAttributes(params);
                break;

            case R.id.cityNumR:       //上牌城市
               cityPopWindow.PublicCity(this,this);

                break;
            case R.id.numYearR:   //上牌年份
               DateUtil.showDateDialog(this,numYear);
                break;
        }
    }

    /**
     * No field is checked before submitting: empty inputs go out as empty strings, and
     * startCityCode and photoIMGStr stay null if no city or photo was picked.
     */
    private void sendData() {

        String carSeableStr = carSeable.getText().toString().trim();   //车系
        String carLineStr = carLine.getText().toString().trim();   //车型
        carGasStr = carGas.getText().toString().trim();   //排放标准

        String budgetPriceStr = budgetPrice.getText().toString().trim();     //预算价格
        String carMilStr = carMil.getText().toString().trim();   //行驶里程
        String buyYearStr = buyYear.getText().toString().trim();   //购置日期
        String numYearStr = numYear.getText().toString().trim();  //上牌时间


        String rname = linkuser.getText().toString().trim();     //联系人
        String userPhoneStr = userPhone.getText().toString().trim();   //联系电话

        String Fuel_typeStr = Fuel_type.getText().toString().trim();   //燃料类型
        String horsepowerStr = horsepower.getText().toString().trim();   //马力
        String EngineStr = Engine.getText().toString().trim();   //发动机
        String Accident_statusStr = Accident_status.getText().toString().trim();   //事故状态
        String remarkStr = remark.getText().toString().trim();   //备注
        // Cancelable, so the user can close it; reply cases 251 and 252 also close it.
        Pdialog = ProgressDialog.show(this, null, "正在提交。。。");
        Pdialog.setCancelable(true);
        // The gearbox goes out as the text shown in carGearCase; the reply arrives as message 251
        // or 252.
        userCarpresenter.sendShouMaiData1(userid, "fb", carSeableStr, carLineStr, carGearCase.getText().toString().trim(), carGasStr, budgetPriceStr, carMilStr, buyYearStr, startCityCode, numYearStr, remarkStr, rname, userPhoneStr, photoIMGStr, Fuel_typeStr, horsepowerStr, EngineStr, Accident_statusStr);

    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                // A second route for the city besides getCitySelected; whichever reports last sets
                // startCityCode, and only this case stores startAreaCode.
                case 192:      //上牌城市
                    bundle = msg.getData();
                    cityNum.setText(bundle.get("address").toString());   //上牌城市
                    startAreaCode = bundle.get("areaCode").toString();
                    startCityCode = bundle.get("cityCode").toString();
                    break;


                // The spinner's pick: the shown text goes to carGearCase and its id to
                // gearboxCode.
                case 195:   //变速箱类型
                    bundle = msg.getData();
                    carGearCase.setText(bundle.get("str").toString());
                    gearboxCode = bundle.get("dicid").toString();
                    break;

                // On success the activity finishes; on a "false" reply the server's error text is
                // shown and the form stays filled for another try.
                case 251:
                    if (Pdialog != null) Pdialog.dismiss();
                    bundle = msg.getData();
                    if ("true".equals(bundle.get("success"))) {
                        ToastUtil.showToastShort("发布成功", YSendShouMaiActivity.this);
                        finish();
                    } else if ("false".equals(bundle.get("success"))) {
                        ToastUtil.showToastShort(bundle.get("error").toString(), YSendShouMaiActivity.this);
                    } else {
                        ToastUtil.showToastShort("服务器未作出任何回应！", YSendShouMaiActivity.this);
                    }
                    break;
                // The request failed; only the dialog is closed and a toast shown, so the same
                // form can be submitted again.
                case 252:
                    if (Pdialog != null) Pdialog.dismiss();
                    ToastUtil.showToastShort("请求服务器失败！", YSendShouMaiActivity.this);
                    break;
            }
        }
    };

    /**
     * Reuses the dialog field, replacing any emission picker held there; both buttons lead to the
     * cemara and choose_photos cases of onClick.
     */
    public void showDialog() {
        dialog = new Dialog(this, com.cylavex.chinaqiyun.R.style.custom_Dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.cemara_photo_choose_view, null);     //获取自定义的dlo视图
        Button cemara = (Button) v.findViewById(R.id.cemara);  //获取cemara按钮
        cemara.setOnClickListener(this);

        Button choose_photos = (Button) v.findViewById(R.id.choose_photos);  //获取choose_photos按钮
        choose_photos.setOnClickListener(this);

        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true); //是否点击Dialog消失.
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 0 brings a picked image's Uri and code 1 means the camera wrote to
            // UploadPhotoUtil.path; both compress the image before the crop step.
            if (requestCode == 0 && data.getData() != null) {
                //用户选择照片时，压缩下(数据)照片，然后裁剪图片
                UploadPhotoUtil.compressedChooseImageSize(data.getData(), this);//压缩图片
            }
            if (requestCode == 1) {
                UploadPhotoUtil.compressedTakePhotoSize(UploadPhotoUtil.path, this);//压缩图片
            }
            // The crop result is shown in photoIMG and its returned string kept in photoIMGStr for
            // sendData; without a finished crop it stays null.
            if (requestCode == 2) {       //照片裁剪
                photoIMGStr = UploadPhotoUtil.imageCropResult(data, photoIMG);
            }
        }
    }

    /**
     * The PublicUtil.GetCitySelected callback sets the city text and code but leaves startAreaCode
     * unchanged.
     */
    @Override
    public void getCitySelected(String Code, String city) {
        cityNum.setText(city);
        startCityCode = Code;
    }
}
