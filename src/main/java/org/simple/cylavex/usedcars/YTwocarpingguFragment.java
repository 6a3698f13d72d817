/*
 * Shows a form for a used-car evaluation request and submits it, with the logged-in user's id,
 * through userCarpresenter. onCreateView builds the views, wires the click targets, and, if a user
 * is logged in, asks the presenter for the user's earlier record. Pickers for city, date, emission
 * standard and photo write their results back into the form, directly or through the shared
 * handler. The handler dispatches every asynchronous reply by its what code: city and gearbox
 * picks, submit results, and the earlier record, which initData copies into the form when its
 * state is "2". handlerP, photoIMG and photoIMGStr are static, so they are shared by every
 * instance of the fragment.
 */
package org.simple.cylavex.usedcars;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.EvaluatedRecordsActivity;
import org.simple.cylavex.adapter.ChexingAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.UserCarShouMaiPingGuBean;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.ImageLoaderOptions;
import org.simple.cylavex.util.NetWorkEnabledUtil;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.SpinnerPop;
import org.simple.cylavex.util.ToastUtil;
import org.simple.cylavex.util.UploadPhotoUtil;
import org.simple.cylavex.util.UrlConstants;

/**
 * Receives clicks from the form's rows and buttons and from the photo dialog's buttons, and
 * receives PublicUtil's city-picker callback through GetCitySelected.
 */
public class YTwocarpingguFragment extends Fragment implements
        View.OnClickListener, PublicUtil.GetCitySelected {
    /**
     * Every onCreateView reassigns this, so it always points to the handler of the instance whose
     * view was built most recently.
     */
    public static Handler handlerP;
    private EditText carMil;
    private EditText buyYear;
    private TextView cityNum;
    private TextView numYear;
    private EditText budgetPrice;
    private EditText userPhone;
    private EditText remark;
    private EditText linkuser;
    private EditText carGearCase;
    RelativeLayout carGearCaseR;
    RelativeLayout carGas_rl;
    RelativeLayout cityNumR, numYearR, buyYear_rl;
    private EditText carSeable;
    private EditText carLine;
    private EditText carGas;
    String carGasStr;
    private Button sendBTN;
    private EditText Accident;
    private EditText engine;
    private LinearLayout chosePhotoL;
    /**
     * Static, so the image view is reachable without a fragment reference; onDestroyView clears it
     * only when it still belongs to the view being destroyed.
     */
    static ImageView photoIMG;
    private SpinnerPop spinnerPop;
    private PublicUtil cityPopWindow;
    Dialog dialog;
    /**
     * Set from the crop result in onActivityResult and sent as the photo argument by sendData; it
     * is null until a crop succeeds.
     */
    static String photoIMGStr;
    private Button Result;
    UserCarpresenter userCarpresenter;
    private String userid;
    ChinaAppliction china;
    private ProgressDialog Pdialog;
    private UserCarShouMaiPingGuBean userCarShouMaiPingGuBean;
    /**
     * startCityCode is filled either by handler message 192 or by getCitySelected, and it is the
     * only city value sendData sends; it stays null if no city was picked.
     */
    private String startCityCode, endCityCode;
    private String startAreaCode, endAreaCode;
    private String gearboxCode;
    View view;
    /**
     * Used as the allowed character set for the price and mileage fields; a DigitsKeyListener
     * built from it accepts only these characters.
     */
    String digit = "0123456789.";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout params in the XML are not applied
        // against the container.
        this.view = inflater.inflate(R.layout.y_twocarpinggu, null);
        // Both pickers get this fragment's handler, which is how selections such as messages 192
        // and 195 reach the form.
        this.spinnerPop = new SpinnerPop(getActivity(), handler);
        this.cityPopWindow = new PublicUtil(handler, getActivity(),
                getActivity());
        this.china = (ChinaAppliction) getActivity().getApplication();
        handlerP = handler;
        userCarpresenter = new UserCarpresenter(handler);
        // initView must run before getData, because the handler writes the fetched record into the
        // fields it looks up.
        initView();
        // Without a logged-in user nothing is fetched, and sendData later shows DiaLogUtil's
        // dialog instead of submitting.
        if (china.getUserInfo() != null) {
            userid = china.getUserInfo().getUserId();
            getData();
        }
        return view;
    }

    private void getData() {
        userCarpresenter.getUserCarShouMaiPingGu(this.userid);

    }

    public static YTwocarpingguFragment newInstance() {
        return new YTwocarpingguFragment();
    }

    /**
     * Two different dialogs share the dialog field: the photo chooser from showDialog and the
     * emission-standard list, and each case dismisses whichever one the field currently holds.
     */
    @Override
    public void onClick(View arg0) {
        Intent intent;

        switch (arg0.getId()) {

            // The cemara and choose_photos buttons exist only inside showDialog's dialog, so
            // dialog holds that chooser when these cases run.
            case R.id.cemara:
                UploadPhotoUtil.takePhotoToPath(getActivity());
                dialog.dismiss();
                break;
            case R.id.choose_photos:
                UploadPhotoUtil.choosePhotos(getActivity());
                dialog.dismiss();
                break;
            case R.id.screenText:
                intent = new Intent();
                intent.setClass(getActivity(), EvaluatedRecordsActivity.class);
                YTwocarpingguFragment.this.startActivity(intent);
                break;
            case R.id.chosePhotoL:
                this.showDialog();
                break;
            case R.id.cityNumR:
                cityPopWindow.PublicCity(getActivity(), this);
                break;
            case R.id.numYearR:
                DateUtil.showDateDialog(getActivity(), numYear);
                break;
            // Builds a plain dialog listing the five emission standards; the choice goes into the
            // buyYear field as text.
            case R.id.buyYear_rl: // 排放标准选择
                dialog = new Dialog(getActivity());
                View view2 = LayoutInflater.from(getActivity()).inflate(
                        com.cylavex.chinaqiyun.R.layout.car_typelayout, null);
                title = (TextView) view2.findViewById(R.id.title);
                chexinglist = (ListView) view2.findViewById(R.id.chexinglist);
                // Clearing first keeps repeated openings from appending the five entries again.
                listtype.clear();
                listtype.add("国一");
                listtype.add("国二");
                listtype.add("国三");
                listtype.add("国四");
                listtype.add("国五");
                title.setText("排放标准");
                adapter = new ChexingAdapter(listtype, getActivity());
                chexinglist.setAdapter(adapter);
                chexinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The clicked position indexes listtype directly, because the adapter was
                        // built over the same list.
                        carGasStr = listtype.get(position);
                        buyYear.setText(carGasStr);
                        dialog.dismiss();
                    }
                });
                // The no-title feature is requested before setContentView, which is the order
                // Android requires for window features.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view2);
                dialog.show();
                // The size is applied after show(); for example, on a 1080 x 1920 screen the width
                // is (int)(1080 / 1.3) = 830 and the height is 1920 / 2 = 960.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                params.width = (int) (dm.widthPixels / 1.3);
                params.height = dm.heightPixels / 2;
                dialog.getWindow().setAttributes(params);
                break;
            case R.id.chaKanBTN:
                Intent intent1 = new Intent(getActivity(),
                        EvaluatedRecordsActivity.class);
                Bundle bundle = new Bundle();
                // Passes the most recently fetched record, which is null if message 253 never
                // delivered one.
                bundle.putSerializable("bean", userCarShouMaiPingGuBean);
                intent1.putExtras(bundle);
                // onActivityResult in this fragment acts only on request code 2, so a result for
                // request 100 changes nothing here.
                YTwocarpingguFragment.this.startActivityForResult(intent1, 100);
                break;
            case R.id.sendBTN:
                sendData();
                break;
            default:
                break;
        }

    }

    /**
     * 展示对话框，让用户选择拍照或从相册选择
     */
    public void showDialog() {
        // The chooser reuses the dialog field, so the camera and gallery clicks in onClick dismiss
        // this dialog.
        dialog = new Dialog(getActivity(),
                R.style.custom_Dialog);
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.cemara_photo_choose_view, null);
        Button cemara = (Button) v.findViewById(R.id.cemara);
        cemara.setOnClickListener(this);
        Button choose_photos = (Button) v.findViewById(R.id.choose_photos);
        choose_photos.setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Backs the emission-standard list and is refilled on every opening; it is final, so the
     * adapter and the item listener always see the same list object.
     */
    final List<String> listtype = new ArrayList<String>();
    ListView chexinglist;
    TextView title;
    ChexingAdapter adapter;
    TextView screenText;

    /**
     * Looks up every form field, attaches the click targets and restricts the numeric fields; the
     * handler and sendData both read the fields stored here.
     */
    private void initView() {
        buyYear_rl = (RelativeLayout) view.findViewById(R.id.buyYear_rl);
        buyYear_rl.setOnClickListener(this);
        this.Accident = (EditText) view.findViewById(R.id.Accident);
        this.engine = (EditText) view.findViewById(R.id.engine);
        this.photoIMG = (ImageView) view.findViewById(R.id.photoIMGS);
        this.carSeable = (EditText) view.findViewById(R.id.carSeable);
        this.carLine = (EditText) view.findViewById(R.id.carLine);
        this.carGas = (EditText) view.findViewById(R.id.carGas);
        this.carMil = (EditText) view.findViewById(R.id.carMil);
        this.buyYear = (EditText) view.findViewById(R.id.buyYear);
        this.cityNum = (TextView) view.findViewById(R.id.cityNum);
        this.numYear = (TextView) view.findViewById(R.id.numYear);
        this.budgetPrice = (EditText) view.findViewById(R.id.budgetPrice);
        this.userPhone = (EditText) view.findViewById(R.id.userPhone);
        this.remark = (EditText) view.findViewById(R.id.remark);
        this.linkuser = (EditText) view.findViewById(R.id.linkuser);
        this.carGearCaseR = (RelativeLayout) view.findViewById(R.id.carGearCaseR);
        this.cityNumR = (RelativeLayout) view.findViewById(R.id.cityNumR);
        this.cityNumR.setOnClickListener(this);
        this.numYearR = (RelativeLayout) view.findViewById(R.id.numYearR);
        this.numYearR.setOnClickListener(this);
        this.carGearCase = (EditText) view.findViewById(R.id.carGearCase);
        this.sendBTN = (Button) view.findViewById(R.id.sendBTN);
        this.sendBTN.setOnClickListener(this);
        this.chosePhotoL = (LinearLayout) view.findViewById(R.id.chosePhotoL);
        this.chosePhotoL.setOnClickListener(this);
        // Limits price and mileage entry to digits and '.', so for example "12.5" is accepted,
        // while letters and minus signs are rejected as typed.
        this.budgetPrice.setKeyListener(DigitsKeyListener
                .getInstance(this.digit));
        this.carMil.setKeyListener(DigitsKeyListener.getInstance(this.digit));
    }

    // 发送数据
    private void sendData() {
        // With no network, the method returns without any message or request.
        if (NetWorkEnabledUtil.isNetworkAvailable(getActivity())) {
            if (china.getUserInfo() != null) {
                String carSeable = this.carSeable.getText().toString().trim();
                String carColor = this.carLine.getText().toString().trim();
                String gear = this.carGearCase.getText().toString().trim();
                String carGas = this.carGas.getText().toString().trim();
                String budgetPrice = this.budgetPrice.getText().toString()
                        .trim();
                String carMil = this.carMil.getText().toString().trim();
                String buyYear = this.buyYear.getText().toString().trim();
                String numYear = this.numYear.getText().toString().trim();
                String rname = this.linkuser.getText().toString().trim();
                String userPhone = this.userPhone.getText().toString().trim();
                String remark = this.remark.getText().toString().trim();
                String Accidentstr = this.Accident.getText().toString().trim();
                String enginestr = this.engine.getText().toString().trim();
                // The form is rejected only when all twelve trimmed fields are empty; a single
                // filled field, even just the phone, is enough to submit, and remark, city and
                // photo are not checked.
                if (carSeable.equals("") && carColor.equals("") && gear.equals("")
                        && carGas.equals("") && budgetPrice.equals("")
                        && carMil.equals("") && buyYear.equals("")
                        && numYear.equals("") && rname.equals("")
                        && userPhone.equals("") && Accidentstr.equals("")
                        && enginestr.equals("")) {
                    Toast.makeText(getActivity(), "您什么都没有填", Toast.LENGTH_LONG).show();
                } else {
                    // The button stays unclickable until message 251 or 252 re-enables it, which
                    // prevents duplicate submissions while a request is pending.
                    sendBTN.setClickable(false);
                    Pdialog = ProgressDialog.show(getActivity(), null, "正在提交。。。");
                    // Cancelling the progress dialog does not re-enable sendBTN; only the
                    // handler's result messages do.
                    Pdialog.setCancelable(true);
                    // The argument order is fixed by the presenter's method: the buyYear field
                    // supplies the emission-standard text, startCityCode the city, and photoIMGStr
                    // the cropped photo.
                    this.userCarpresenter.sendShouMaiData(this.userid, "pg",
                            carSeable, carColor, gear, carGas, budgetPrice,
                            carMil, buyYear, startCityCode, numYear, remark, rname,
                            userPhone, photoIMGStr, Accidentstr, enginestr);

                }
            } else {
                DiaLogUtil.dialog(getActivity());
            }
        }

    }

    /**
     * The anonymous Handler runs on the looper of the thread that constructs the fragment; it is
     * also exposed through handlerP and given to both pickers.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Refetches the earlier record, for example after a login, using the current
                // user's id.
                case 100:
                    if (china.getUserInfo() != null) {
                        userid = china.getUserInfo().getUserId();
                        getData();
                    }
                    break;

                // Expects the keys address, areaCode and cityCode in the bundle; the area code is
                // stored but is not sent by sendData.
                case 192: // 出发城市赋值
                    Bundle bundle = msg.getData();
                    cityNum.setText(bundle.get("address").toString());
                    startAreaCode = bundle.get("areaCode").toString();
                    startCityCode = bundle.get("cityCode").toString();
                    break;
                // Fills the gearbox field with the chosen text and stores the dicid in
                // gearboxCode.
                case 195: // 变速箱
                    Bundle bundles = msg.getData();
                    carGearCase.setText(bundles.get("str").toString());
                    gearboxCode = bundles.get("dicid").toString();
                    break;
                // "success" can take three forms: "true", "false" with an error text, or anything
                // else, including missing. Every branch re-enables the send button.
                case 251: // 发布数据结果
                    if (Pdialog != null) {
                        Pdialog.dismiss();
                    }
                    Bundle b = msg.getData();
                    if ("true".equals(b.get("success"))) {
                        ToastUtil.showToastShort("发布成功", getActivity());
                        sendBTN.setClickable(true);
                    } else if ("false".equals(b.get("success"))) {
                        ToastUtil.showToastShort(b.get("error").toString(),
                                getActivity());
                        sendBTN.setClickable(true);
                    } else {
                        ToastUtil
                                .showToastShort("服务器未作出任何回应！", getActivity());
                        sendBTN.setClickable(true);
                    }
                    break;
                // The request itself failed, so only the button is restored; the progress dialog
                // is left as it is.
                case 252: // 发布数据失败
                    ToastUtil.showToastShort("请求服务器失败！", getActivity());
                    sendBTN.setClickable(true);
                    break;
                // Only a "true" reply with a non-null bean fills the form; a "false" reply shows
                // nothing, and any other value shows a toast.
                case 253:// 获取估价以往信息
                    Bundle b1 = msg.getData();
                    String success = b1.getString("success");
                    if ("true".equals(success)) {
                        userCarShouMaiPingGuBean = (UserCarShouMaiPingGuBean) b1
                                .getSerializable("userCarShouMaiPingGuBean");
                        if (userCarShouMaiPingGuBean != null) {
                            initData();
                        }
                    } else if ("false".equals(success)) {
                        b1.getString("error");
                    } else {
                        ToastUtil.showToastShort("服务器未作出任何回应", getActivity());
                    }
                    if (Pdialog != null) {
                        Pdialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Chooses by pgstate: "0" and "1" only make the send button visible, "2" fills every field
     * from the record, and any other value changes nothing.
     */
    private void initData() {
        if (userCarShouMaiPingGuBean.getPgstate().equals("0")) {
            sendBTN.setVisibility(View.VISIBLE);
        } else if (userCarShouMaiPingGuBean.getPgstate().equals("1")) {
            sendBTN.setVisibility(View.VISIBLE);
        } else if (userCarShouMaiPingGuBean.getPgstate().equals("2")) {
            carSeable.setText(userCarShouMaiPingGuBean.getBrand()); //品牌车系
            carLine.setText(userCarShouMaiPingGuBean.getCarColor());//车型
            carGearCase.setText(userCarShouMaiPingGuBean.getGear());//变速箱
            carGas.setText(userCarShouMaiPingGuBean.getFuel());//车的燃料
            budgetPrice.setText(userCarShouMaiPingGuBean.getSoup());//价格
            carMil.setText(userCarShouMaiPingGuBean.getMileage());//里程
            // The buyYear field, which the emission-standard picker fills, receives the record's
            // displacement value here.
            buyYear.setText(userCarShouMaiPingGuBean.getDisplacement());//排量
            engine.setText(userCarShouMaiPingGuBean.getMotor());//发动机
            Accident.setText(userCarShouMaiPingGuBean.getYwzdsg());//过事故
            cityNum.setText(userCarShouMaiPingGuBean.getSpcs()); //所在城市
            numYear.setText(userCarShouMaiPingGuBean.getSpsj());  //时间
            linkuser.setText(userCarShouMaiPingGuBean.getRname());//名字
            userPhone.setText(userCarShouMaiPingGuBean.getMobile());//手机
            remark.setText(userCarShouMaiPingGuBean.getRemark());//备注
            // The photo path is appended to UrlConstants.IP by LoadIMG to form the image address.
            LoadIMG(photoIMG, userCarShouMaiPingGuBean.getPhoto());
        }
    }

    /**
     * Request code 2 is treated as the crop result; UploadPhotoUtil shows the cropped image in
     * photoIMG and returns the string that sendData uploads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // 2: 裁剪结果
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            photoIMGStr = UploadPhotoUtil.imageCropResult(data, photoIMG);
        }
    }

    private void LoadIMG(ImageView imageView, String imgP) {
        // The image is loaded asynchronously by Universal Image Loader using the shared display
        // options.
        ImageLoader.getInstance().displayImage(UrlConstants.IP + imgP, imageView,
                ImageLoaderOptions.options);
    }

    /**
     * Called by PublicUtil.PublicCity when a city is chosen; unlike message 192, it sets only the
     * city code and leaves startAreaCode unchanged.
     */
    @Override
    public void getCitySelected(String Code, String city) {
        cityNum.setText(city);
        startCityCode = Code;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer instance's image view, which may already be in the
        // static field, from being cleared by an older instance's teardown.
        if (view != null && photoIMG == view.findViewById(R.id.photoIMGS)) {
            photoIMG = null;
        }
    }
}
