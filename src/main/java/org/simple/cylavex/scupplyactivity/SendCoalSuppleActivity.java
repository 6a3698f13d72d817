/*
 * Collects a coal supply listing (quality figures, price, quantity, contacts, dates, origin area,
 * coal type and an optional photo) and posts it through CoalSupplyNewsPresenter. The presenters,
 * the spinner and the address picker all get the same handler, so their replies arrive as Messages
 * told apart by msg.what. The handler fills dicidCoal and startcityCode, which sendCoalSupply
 * reads later. After the first fetch, the coal type list is cached on the application object, so
 * later taps open the picker without a request. A photo goes from the source dialog to the camera
 * or gallery, then through onActivityResult, and the crop result string is kept in photoIMGStr and
 * sent with the listing.
 */
package org.simple.cylavex.scupplyactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.AllCoalTypeBean;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.presenter.SendCoalPresenter;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.SpinnerPop;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.util.UploadPhotoUtil;

/**
 *发布煤炭供应信息类
 */

public class SendCoalSuppleActivity extends BaseActivity implements View.OnClickListener,PublicUtil.GetCitySelected {
    private SendCoalPresenter sendCoalPresenter;//获取发布信息页面 煤炭类型的 P层
    private EditText valid_date;
    private EditText fareliang;
    private EditText jiaohuo;
    private EditText zuishaodingdan;
    private EditText huiContent;
    private TextView sendTime;
    /**
     * Id of the chosen coal type, set only by handler case 195; it stays null if no type was
     * picked, and it is passed to the presenter as it is.
     */
    private String dicidCoal;
    /**
     * Created in sendCoalSupply just before the request; handler cases 174 and 175 dismiss it.
     */
    private ProgressDialog Pdialog;
    private CoalSupplyNewsPresenter coalSupplyNewsPresenter;
    private EditText linkUser;
    private EditText linkPhone;
    private EditText remark;
    private TextView coalType;
    private TextView producingArea;//地区
    private EditText priceCoal;//单价
    private EditText supplyTotal;
    RelativeLayout ll_back;
    private EditText waterContent;
    private EditText volatiles;
    private EditText sulphurContent;
    private Button sendBTN;
    LinearLayout coalTypeL;
    LinearLayout sendTimeL;
    LinearLayout chosePhotoL;
    ImageView photoIMG;
    /**
     * Holds the string returned by the crop step (request 2); it stays "" and is sent as "" when
     * no photo was chosen.
     */
    private String photoIMGStr = "";
    private SpinnerPop spinnerPop;
    /**
     * Application object shared across screens; it holds the logged-in user and the cached coal
     * type list.
     */
    private ChinaAppliction china;
    private PublicUtil addressPopWindow;//地址选择器
    LinearLayout producingAreaL;
    /**
     * Origin area code, written by handler case 192 or by getCitySelected, whichever reported
     * last; it is "" if no area was chosen.
     */
    String startcityCode = "";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_sendgongying);
        china = (ChinaAppliction) getApplication();
        // Each helper gets the same handler, so its results come back through handleMessage; they
        // are built before initView wires the clicks that use them.
        sendCoalPresenter = new SendCoalPresenter(handler);
        spinnerPop = new SpinnerPop(this, handler);
        coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(handler);
        // The activity is passed both as context and as the GetCitySelected callback, so a chosen
        // place can come back either as message 192 or through getCitySelected.
        addressPopWindow = new PublicUtil(handler, this, this);
        initView();
    }


    private void initView() {
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        valid_date = (EditText) findViewById(R.id.valid_date);
        // The validity date is filled by tapping rather than typing; DateUtil writes the picked
        // date into this field.
        valid_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtil.showDateDialog(SendCoalSuppleActivity.this,valid_date);
            } });

        fareliang = (EditText) findViewById(R.id.fareliang);
        jiaohuo = (EditText) findViewById(R.id.jiaohuo);
        zuishaodingdan = (EditText) findViewById(R.id.zuishaodingdan);

        producingArea = (TextView) findViewById(R.id.producingArea);//所在地
        waterContent = (EditText) findViewById(R.id.waterContent);
        volatiles = (EditText) findViewById(R.id.volatiles);
        sulphurContent = (EditText) findViewById(R.id.sulphurContent);
        huiContent = (EditText) findViewById(R.id.huiContent);
        priceCoal = (EditText) findViewById(R.id.priceCoal);
        supplyTotal = (EditText) findViewById(R.id.supplyTotal);
        linkUser = (EditText) findViewById(R.id.linkUser);
        linkPhone = (EditText) findViewById(R.id.linkPhone);
        remark = (EditText) findViewById(R.id.remark);
        coalTypeL = (LinearLayout) findViewById(R.id.coalTypeL);
        coalTypeL.setOnClickListener(this);
        coalType = (TextView) findViewById(R.id.coalType);
        sendTimeL = (LinearLayout) findViewById(R.id.sendTimeL);
        sendTimeL.setOnClickListener(this);
        sendTime = (TextView) findViewById(R.id.sendTime);
        chosePhotoL = (LinearLayout) findViewById(R.id.chosePhotoL);
        chosePhotoL.setOnClickListener(this);
        photoIMG = (ImageView) findViewById(R.id.photoIMG);
        sendBTN = (Button) findViewById(R.id.affirmsend);
        sendBTN.setOnClickListener(this);
        producingAreaL = (LinearLayout) findViewById(R.id.producingAreaL);
        producingAreaL.setOnClickListener(this);

    }

    private void initData() {

    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 193://获取煤炭类型成功
                    Bundle bundle = msg.getData();
                    // The success flag is compared as a string, so a missing or unexpected value
                    // falls through to the no-reply toast.
                    if ("true".equals(bundle.get("success"))) {
                        List<AllCoalTypeBean> listBean = (List<AllCoalTypeBean>) bundle.get("allCoalTypeBean");
                        List<String> list = new ArrayList<String>();
                        List<String> dicidList = new ArrayList<String>();
                        // Builds two parallel lists, so index i of the names matches index i of
                        // the ids; SpinnerPop reports the chosen pair back as message 195.
                        for (AllCoalTypeBean allCoalTypeBean : listBean) {
                            list.add(allCoalTypeBean.getCoalType());
                            dicidList.add(allCoalTypeBean.getDicid());
                        }
                        spinnerPop.popupwindows("请选择货物类型", list, dicidList);
                        // Caches the list so the next tap on coalTypeL skips the server request.
                        china.setAllCoalTypeBean(listBean);
                    } else if ("false".equals(bundle.get("success"))) {
                        ToastUtil.showToastShort(bundle.get("error").toString(), SendCoalSuppleActivity.this);
                    } else {
                        ToastUtil.showToastShort("服务器未作出任何回应", SendCoalSuppleActivity.this);
                    }
                    break;

                // The spinner reply carries the display text under "str" and the type id under
                // "dicid".
                case 195://spinner 类型选择煤炭
                    Bundle bundle1 = msg.getData();
                    coalType.setText(bundle1.get("str").toString());
                    dicidCoal = bundle1.get("dicid").toString();
                    coalType.setText(bundle1.get("str").toString());
                    break;
                case 174://发布信息	服务器回应
                    // The dialog is dismissed before the result is checked, so it closes on every
                    // outcome.
                    Pdialog.dismiss();
                    Bundle bundle2 = msg.getData();
                    if ("true".equals(bundle2.get("success"))) {
                        ToastUtil.showToastShort("发布成功", SendCoalSuppleActivity.this);
                        // The screen closes only on success; on a "false" reply the entries stay
                        // so the user can retry.
                        finish();
                    } else if ("false".equals(bundle2.get("success"))) {
                        ToastUtil.showToastShort(bundle2.get("error").toString(), SendCoalSuppleActivity.this);
                    } else {
                        ToastUtil.showToastShort("服务器未作出任何回应", SendCoalSuppleActivity.this);
                    }
                    break;
                case 175://发布信息失败	无法访问服务器
                    Pdialog.dismiss();
                    ToastUtil.showToastShort("访问服务器失败", SendCoalSuppleActivity.this);
                    break;
                // The picker reply carries "address" for display and "cityCode" for sending.
                case 192://选择省地区 id  code 回调
                    Bundle bundle3 = msg.getData();
                    Log.e("选择地址", "" + bundle3);
                    producingArea.setText(bundle3.get("address").toString());
                    startcityCode = bundle3.get("cityCode").toString();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The cemara and choose_photos buttons live in the dialog built by showDialog, which
            // registers this activity as their listener; the dialog is closed once the source is
            // launched.
            case R.id.cemara:
                UploadPhotoUtil.takePhotoToPath(SendCoalSuppleActivity.this);
                dialog.dismiss();
                break;
            case R.id.choose_photos:
                UploadPhotoUtil.choosePhotos(SendCoalSuppleActivity.this);
                dialog.dismiss();
                break;
            case R.id.affirmsend:
                sendCoalSupply();
                break;
            case R.id.coalTypeL:
                // Uses the cached list when it is non-empty; otherwise it asks the server, and
                // reply 193 opens the picker itself, so the first tap waits for the network.
                if (china.getAllCoalTypeBean() != null && china.getAllCoalTypeBean().size() > 0) {
                    List<String> list = new ArrayList<String>();
                    List<String> dicidList = new ArrayList<String>();
                    for (AllCoalTypeBean allCoalTypeBean : china.getAllCoalTypeBean()) {
                        list.add(allCoalTypeBean.getCoalType());
                        dicidList.add(allCoalTypeBean.getDicid());
                    }
                    spinnerPop.popupwindows("请选择货物类型", list, dicidList);
                } else {
                    sendCoalPresenter.getCoalAllType();
                }
                break;
            case R.id.producingAreaL:
                addressPopWindow.PublicCity(this,this);
                break;
            case R.id.chosePhotoL:
                showDialog();
                break;
            case R.id.sendTimeL:
                DateUtil.showDateDialog(this,sendTime);
                break;
        }
    }

    /**
     * 发布供应信息
     **/
    private void sendCoalSupply() {
        // Without a network the method returns with no message; without a logged-in user it only
        // shows a toast.
        if (NetWorkEnabledUtil.isNetworkAvailable(SendCoalSuppleActivity.this)) {
            if(china.getUserInfo() == null){
                ToastUtil.showToastShort("您未登录",SendCoalSuppleActivity.this);

            }else {
                String userid = china.getUserInfo().getUserId();
                String city = startcityCode;
                String sf = waterContent.getText().toString();
                String hff = volatiles.getText().toString();
                String lf = sulphurContent.getText().toString();
                String hf = huiContent.getText().toString();
                String price = priceCoal.getText().toString();
                String total = supplyTotal.getText().toString();
                String linkUsers = linkUser.getText().toString();
                String linkphone = linkPhone.getText().toString();
                String datetime = sendTime.getText().toString();
                String remarks = remark.getText().toString();
                String jhfs= jiaohuo.getText().toString();
                String fareliang1=fareliang.getText().toString();
                String min=zuishaodingdan.getText().toString();
                // Empty quality fields become "0.0", while empty price, total and minimum order
                // become the text "电议"; for example, a blank price field sends "电议". Contacts,
                // remark, delivery method and dates are sent as typed, possibly empty.
                if("".equals(sf)){
                    sf="0.0";
                }
                if("".equals(fareliang1)){
                    fareliang1="0.0";
                }
                if("".equals(hff)){
                    hff="0.0";
                }
                if("".equals(lf)){
                    lf="0.0";
                }
                if("".equals(hf)){
                    hf="0.0";
                }
                if("".equals(price)){
                    price="电议";
                }
                if("".equals(total)){
                    total="电议";
                }
                if("".equals(min)){
                    min="电议";
                }
                    // The progress dialog must exist before the request, because cases 174 and 175
                    // dismiss it.
                    Pdialog = ProgressDialog.show(SendCoalSuppleActivity.this, null, "正在提交。。。");
                    // The argument order must match the presenter's parameter list; the validity
                    // date is read straight from its field here.
                    coalSupplyNewsPresenter.SendCoalSupplyNews(userid, dicidCoal, city, sf, hff, lf, hf, price, total, linkUsers, linkphone, datetime, remarks, photoIMGStr,jhfs,fareliang1,min,valid_date.getText().toString());
            }
        }
    }

    /**
     * Keeps the most recent photo-source dialog so the cemara and choose_photos clicks can dismiss
     * it.
     */
    Dialog dialog;

    /**
     * A new dialog is built on each call, and tapping outside it closes it.
     */
    public void showDialog() {
        dialog = new Dialog(this, com.cylavex.chinaqiyun.R.style.custom_Dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.cemara_photo_choose_view, null);
        Button cemara = (Button) v.findViewById(R.id.cemara);
        cemara.setOnClickListener(this);
        Button choose_photos = (Button) v.findViewById(R.id.choose_photos);
        choose_photos.setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 compresses the picked image Uri, request 1 compresses the file at
        // UploadPhotoUtil.path, and request 2 shows the crop result in photoIMG and keeps the
        // returned string.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data.getData() != null) {
                    UploadPhotoUtil.compressedChooseImageSize(data.getData(), SendCoalSuppleActivity.this);
                }
            }
            if (requestCode == 1) {
                UploadPhotoUtil.compressedTakePhotoSize(UploadPhotoUtil.path, SendCoalSuppleActivity.this);
            }
            if (requestCode == 2) {
                photoIMGStr = UploadPhotoUtil.imageCropResult(data, photoIMG);

            }
        }
    }

    /**
     * Accepts exactly 11 digits that start with 1 and then 3, 5 or 8; for example, "13812345678"
     * matches and "12812345678" does not.
     */
    private boolean checkphone(String s) {
        return s.matches("[1][358]\\d{9}");
    }

    /**
     * PublicUtil callback that writes the same two fields as handler case 192.
     */
    @Override
    public void getCitySelected(String Code, String city) {
        producingArea.setText(city);
        startcityCode = Code;
    }
}
