/*
 * Posts a road condition report (start place, end place, description, optional photo) together
 * with the device's location. The application-wide Baidu LocationClient gets this activity as its
 * listener in onCreate, is started in onStart, and is unregistered and stopped in onDestroy. The
 * first usable fix fills the address and coordinates. Start and end places come from
 * AddressPopWindow through handler message 192, and StartorEnd decides which field the reply
 * fills. Sending is blocked until a fix exists and all three text fields are non-empty.
 */
package org.simple.cylavex.scupplyactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.AddressPopWindow;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.UploadPhotoUtil;

/**
 *路况发布页面
 */

public class SendTraffic extends BaseActivity implements View.OnClickListener,BDLocationListener,PublicUtil.GetCitySelected {

    ImageView ll_back;
    /**
     * Presenter that sends the report; it shares the handler, and its error reply arrives as
     * message 306.
     */
    private CoalSupplyNewsPresenter c;
    private ImageView TrafficPhoto;
    private EditText describe;//路况描述
    private Button sendBTN;
    private EditText startCity;
    private EditText endCity;
    private PublicUtil publicUtil;
    /**
     * Set just before the picker opens and read when the reply arrives; it keeps its last value,
     * and a reply while it is 0 changes nothing.
     */
    private int StartorEnd = 0;//0=null；1=起点；2终点
    /**
     * Only the county codes are sent; the area and city codes are filled by message 192 alone,
     * while getCitySelected sets only the county code.
     */
    private  String startCountyCode= "";
    private  String startCityCode= "";
    private String startAreaCode= "";
    private String endAreaCode= "";
    private String endCityCode= "";
    private String endCountyCode= "";
    private AddressPopWindow popWindow;
    private ChinaAppliction china;
    /**
     * Crop result string sent as the image; it is "" when no photo was chosen.
     */
    private String path = "";
    private Dialog dialog;
    private LinearLayout renzhengcamera;
    private LinearLayout renzhengphoto;
    private View view1;
    private TextView weizhi;
    LocationClient mLocationClient =null;
    private String address = "";
    /**
     * Both coordinates at 0.0 mean no fix has arrived yet; the send click checks this.
     */
    private double location_lon = 0.0;
    private double location_lat= 0.0;
    /**
     * Only the first successful fix is used, so the sent address and coordinates are where the
     * screen was opened, not where the user is at send time.
     */
    boolean  isopen =true;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendtraffic);
        publicUtil = new PublicUtil(handler,SendTraffic.this,SendTraffic.this);
        popWindow = new AddressPopWindow(this,handler);
        china = (ChinaAppliction)getApplication();
        // The client belongs to the application and outlives this screen, so the listener must be
        // removed in onDestroy, or the client would keep calling a closed activity.
        mLocationClient = china.mLocationClient;
        mLocationClient.registerLocationListener(this);//注册定位监听接口
        c = new CoalSupplyNewsPresenter(handler);
        initView();
    }
    private void initView(){
        weizhi = (TextView)findViewById(R.id.weizhi);
        ll_back = (ImageView) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        TrafficPhoto = (ImageView)findViewById(R.id.TrafficPhoto);
        TrafficPhoto.setOnClickListener(this);
        describe = (EditText)findViewById(R.id.describe);
        startCity = (EditText)findViewById(R.id.startCity);
        endCity = (EditText)findViewById(R.id.endCity);
        sendBTN = (Button)findViewById(R.id.affirmsend);
        sendBTN.setOnClickListener(this);
        startCity.setOnClickListener(this);
        endCity.setOnClickListener(this);




    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts on each onStart; stopping happens only in onDestroy.
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.endCity:
                StartorEnd = 2;
                popWindow.popupwindows();
                break;
            case R.id.affirmsend:
                // With no fix yet, only a toast is shown and nothing is sent.
                if (location_lat == 0.0 && location_lon ==0.0) {
                    Toast.makeText(this,"定位中请稍等",Toast.LENGTH_SHORT).show();
                }else {
                    // Checks run in order, so only the first empty field gets an error; the checks
                    // use the untrimmed text, while the description is sent trimmed.
                    if (startCity.getText().toString().equals("")) {
                        startCity.setError("没有起点");
                    }else if(endCity.getText().toString().equals("")){
                        endCity.setError("没有终点");
                    }else if(describe.getText().toString().equals("")){
                        describe.setError("没有写路况描述");
                    }else{
                        // Sends the county codes, then longitude before latitude, the address
                        // built at the first fix, and the photo path.
                        c.sendtraffic(startCountyCode,endCountyCode,describe.getText().toString().trim(),china.getUserInfo().getUserId(),location_lon,location_lat,address,path);

                    }
                }
                break;
            case R.id.startCity:
                StartorEnd = 1;
                popWindow.popupwindows();
                break;
            case R.id.TrafficPhoto:
                // A new dialog is built on each tap; its two rows use this activity as their
                // listener and are handled in the cases below, which dismiss it.
                dialog = new Dialog(this, com.cylavex.chinaqiyun.R.style.custom_Dialog);
                view1 = LayoutInflater.from(this).inflate(R.layout.y_dialogrenzheng, null);
                renzhengcamera = (LinearLayout) view1.findViewById(R.id.renzhengcamera);
                renzhengcamera.setOnClickListener(this);
                renzhengphoto = (LinearLayout) view1.findViewById(R.id.renzhengphoto);
                renzhengphoto.setOnClickListener(this);
                dialog.setContentView(view1);
                dialog.show();
                break;
            case R.id.renzhengcamera:
                UploadPhotoUtil.takePhotoToPath(SendTraffic.this);
                dialog.dismiss();
                break;
            case R.id.renzhengphoto:
               UploadPhotoUtil.choosePhotos(SendTraffic.this);
               dialog.dismiss();
                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            int locType = bdLocation.getLocType();
            // Only GPS, network and offline fix types are accepted; any other result is ignored,
            // so the coordinates stay 0.0 until an accepted type arrives.
            if(isopen && (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation)) {
                // The stored address joins city, district and street, while the on-screen text
                // uses the full address string.
                address = bdLocation.getCity() + bdLocation.getAddress().district + bdLocation.getAddress().street;
                location_lon = bdLocation.getLongitude();
                location_lat = bdLocation.getLatitude();
                weizhi.setText(bdLocation.getAddrStr());
                isopen=false;
            }
        }
    }
    private Handler handler = new Handler(){
        public  void  handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                    // Fills the start or end field according to StartorEnd; the reply must carry
                    // the address, areaCode, cityCode and countyCode keys.
                    case 192:
                        Bundle bundle = msg.getData();
                        Log.e("选择地址", "" + bundle);
                        if (StartorEnd == 1) {
                            startCity.setText(bundle.get("address").toString());
                            startAreaCode = bundle.get("areaCode").toString();
                            startCityCode = bundle.get("cityCode").toString();
                            startCountyCode = bundle.get("countyCode").toString();
                        }else if(StartorEnd == 2){
                            endCity.setText(bundle.get("address").toString());
                            endAreaCode = bundle.get("areaCode").toString();
                            endCityCode = bundle.get("cityCode").toString();
                            endCountyCode = bundle.get("countyCode").toString();
                        }
                        break;
                    // Shows the error text from the reply and closes the screen.
                    case 306:
                        Bundle bundle1 = msg.getData();
                        PublicUtil.MyToast(SendTraffic.this,bundle1.getString("error"));
                        finish();
                        break;

            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("第一层+++++++++++");
        if (resultCode == RESULT_OK) {
            System.out.println(""+ requestCode);
            // Request 0 needs a picked image Uri and shows a toast when there is none; request 1
            // compresses the file at UploadPhotoUtil.path.
            if ((requestCode == 0)) {
                System.out.println("第3层+++++++++++");
                if(data.getData() != null) {
                    UploadPhotoUtil.compressedChooseImageSize(data.getData(), SendTraffic.this);
                }else {
                    Toast.makeText(SendTraffic.this,"无法获取图片",Toast.LENGTH_SHORT).show();
                }
            }if ((requestCode == 1)) {
                System.out.println("第4层+++++++++++");
                System.out.println(UploadPhotoUtil.path+"自定义");
                UploadPhotoUtil.compressedTakePhotoSize(UploadPhotoUtil.path, SendTraffic.this);
            }
            if (requestCode == 2) {
                System.out.println("第5层+++++++++++");
                // The path changes only when the crop returned data, so an earlier photo stays
                // otherwise.
                if (data != null) {
                    path = UploadPhotoUtil.imageCropResult(data,TrafficPhoto);
                }
            }
        }
    }

    /**
     * PublicUtil callback that updates only the visible text and the county code of the field
     * chosen by StartorEnd.
     */
    @Override
    public void getCitySelected(String Code, String city) {
        if (StartorEnd == 1) {
            startCity.setText(city);
            startCountyCode = Code;
        }else if(StartorEnd == 2){
            endCity.setText(city);
            endCountyCode = Code;
        }
    }
}
