/*
 * Collects and publishes one freight price quote. Contact name and phone are prefilled from the
 * logged-in user in ChinaAppliction, the start and end places come from AddressPopWindow or the
 * getCitySelected callback, and the price and its unit come from a dialog. startOrend records
 * which of the two places a pick fills, so a place row must be tapped before its pick arrives.
 * sendHQ validates the form and passes it to CoalSupplyNewsPresenter, whose reply arrives on the
 * shared handler as message 257 or 258 and closes the progress dialog; message 192 carries an
 * address pick.
 */
package org.simple.cylavex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.CoalSupplyNewsPresenter;
import org.simple.cylavex.util.AddressPopWindow;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.ToastUtil;

/**煤炭--运费行情--发布新行情
 *
 */

public class SendFreightPricesActivity extends BaseActivity implements View.OnClickListener,PublicUtil.GetCitySelected {
    /**
     * Built with the handler, through which picked addresses come back as message 192.
     */
    AddressPopWindow popWindow;
    private EditText Mobile;
    private EditText priceLX;
    private LinearLayout startAddressL;
    private LinearLayout endAddressL;
    private LinearLayout priceL;
    private TextView startAddress;
    private TextView endAddress;
    private TextView priceHQ;
    private Button SendBTN;
    private TextView goodsUnitText;
    /**
     * Also given the handler; submission results come back as messages 257 and 258.
     */
    CoalSupplyNewsPresenter coalSupplyNewsPresenter;
    /**
     * Codes that sendHQ checks and submits; filled from countyCode on message 192 or from the code
     * passed to getCitySelected.
     */
    private String startCityCode;
    private String endCityCode;
    private String userid;
    private ChinaAppliction china;
    private String startAreaCode;
    private String endAreaCode;
    private ProgressDialog Pdialog;
    private ImageView contactImage;
    /**
     * 1 means the next pick fills the start place and 2 the end place; while it is still 0, a pick
     * changes nothing.
     */
    private int startOrend;
    private String LengthorKG = "-1";
    PublicUtil publicUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendyunfeihangqing);
        popWindow = new AddressPopWindow(this, handler);
        publicUtil = new PublicUtil(this);
        coalSupplyNewsPresenter = new CoalSupplyNewsPresenter(handler);
        china = (ChinaAppliction) getApplication();

        // Read once at creation; the user id is sent with the quote.
        userid = china.getUserInfo().getUserId();
        initView();
    }

    private void initView() {
        priceLX=(EditText)findViewById(R.id.priceLX);
        Mobile=(EditText)findViewById(R.id.Mobile);
        contactImage = (ImageView) findViewById(R.id.contactImage);
        contactImage.setOnClickListener(this);
        //起点
        startAddressL = (LinearLayout) findViewById(R.id.startAddressL);
        startAddressL.setOnClickListener(this);
        //终点
        endAddressL = (LinearLayout) findViewById(R.id.endAddressL);
        endAddressL.setOnClickListener(this);
        //价格
        priceL = (LinearLayout) findViewById(R.id.priceL);
        priceL.setOnClickListener(this);
        //起点
        startAddress = (TextView) findViewById(R.id.startAddress);
        //终点
        endAddress = (TextView) findViewById(R.id.endAddress);
        //价格
        priceHQ = (TextView) findViewById(R.id.priceHQ);
        //单位
        goodsUnitText=(TextView)findViewById(R.id.goodsUnitText);
        //发布
        SendBTN = (Button) findViewById(R.id.affirmsend);
        SendBTN.setOnClickListener(this);

        // Contact name and phone are prefilled from the user profile; the user can edit them or
        // replace them from the contacts picker.
        priceLX.setText(china.getUserInfo().getRealName());
        Mobile.setText(china.getUserInfo().getUserPhone());
    }

    private void initData() {

    }

    private void sendHQ() {
        // Checks run in order and stop at the first empty field, whose error is shown: phone,
        // contact, start, end, then price. For example, with both places missing, only the start
        // place is flagged.
        if ("".equals(Mobile.getText().toString().trim())) {
            Mobile.setError("请填写手机号");
        } else if (("".equals(priceLX.getText().toString().trim()))) {
            priceLX.setError("请填写联系人");
        } else if (TextUtils.isEmpty(startCityCode)) {
            startAddress.setError("请选择起点");
        } else if (TextUtils.isEmpty(endCityCode)) {
            endAddress.setError("请选择终点");
        } else if ("".equals(priceHQ.getText().toString())) {
            priceHQ.setError("请输入价格");
        } else {
            // Cancelable, so the user can close it while the request is pending; otherwise message
            // 257 or 258 dismisses it.
            Pdialog = ProgressDialog.show(this, null, "正在提交。。。");
            Pdialog.setCancelable(true);
            // The price text is parsed as a double; goodType is "1" unless the dialog switched it
            // to "2".
            coalSupplyNewsPresenter.sendCoalPrice(userid,startCityCode,endCityCode,Double.valueOf(priceHQ.getText().toString()),goodType,priceLX.getText().toString().trim(),Mobile.getText().toString().trim());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to PublicUtil.Getcontacts together with the contact name and phone
        // fields; the contacts pick below uses request code 1000.
        super.onActivityResult(requestCode, resultCode, data);
        //返回值的判断在此方法中实现
        publicUtil.Getcontacts(priceLX,Mobile, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
       // The last three cases handle buttons inside the price dialog and use fields that
       // goodsUnitDialog assigns, so they only fire after it has run.
       switch (v.getId()){
           case R.id.affirmsend:
               sendHQ();
              break;
           case R.id.startAddressL:
               // Marks the start place as the target of the address pick.
               popWindow.popupwindows();
               startOrend = 1;
              break;
           case R.id.endAddressL:
               popWindow.popupwindows();
               startOrend = 2;
              break;
           case R.id.priceL:
              goodsUnitDialog();
              break;
           case R.id.contactImage://打开通讯录
               // Opens the system contacts picker; its result comes back through onActivityResult
               // with request code 1000.
               Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
               startActivityForResult(i, 1000);
              break;
           //选择重货
           case R.id.zhonghuo:
               // Heavy goods are priced per ton (元/吨) and sent as goodType 1, and the other
               // button's highlight is removed.
               zhonghuo.setBackgroundDrawable(getResources().getDrawable(R.drawable.y_zaizhongyuanjiao));
               zhongliangtext.setText("元/吨");
               goodType = "1";
               paohuo.setBackgroundDrawable(null);
               zhonghuo.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.white));
               paohuo.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.black));
               break;
           //选择泡货
           case R.id.paohuo:
               // Bulky goods are priced per cubic metre (元/立方) and sent as goodType 2.
               paohuo.setBackgroundDrawable(getResources().getDrawable(R.drawable.y_zaizhongyuanjiao));
               zhongliangtext.setText("元/立方");
               goodType = "2";
               zhonghuo.setBackgroundDrawable(null);
               paohuo.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.white));
               zhonghuo.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.black));
               break;
           case R.id.zaizhongqueding:
               // Confirming copies the chosen unit and the typed price into the form, where sendHQ
               // reads the price.
               dialog.dismiss();
               goodsUnitText.setText(zhongliangtext.getText().toString());
               priceHQ.setText(editzhongliang.getText());
              break;
       }
    }
    /**
     * Closes the screen; the View argument is not read.
     */
    public void goBacks(View view) {
        finish();
    }
    Dialog dialog;
    View view2;
    Button zhonghuo,paohuo;//货物类型
    EditText editzhongliang;
    TextView zhongliangtext;
    /**
     * Builds a fresh dialog on every call and reassigns the dialog fields, so onClick acts on the
     * most recently built dialog.
     */
    public void goodsUnitDialog() {
        //拿到Dialog
        dialog = new Dialog(this);
        //设置他的ContentView
        view2 = LayoutInflater.from(this).inflate(R.layout.sengyunfeihangqing_pricedialog, null);
        editzhongliang = (EditText) view2.findViewById(R.id.editzhongliang);
        editzhongliang.setFocusable(true);
        zhongliangtext = (TextView) view2.findViewById(R.id.zhongliangtext);
        //重货
        zhonghuo = (Button)view2.findViewById(R.id.zhonghuo);
        zhonghuo.setOnClickListener(this);
        //泡货
        paohuo= (Button)view2.findViewById(R.id.paohuo);
        paohuo.setOnClickListener(this);
        Button zaizhongqueding = (Button)view2.findViewById(R.id.zaizhongqueding);
        zaizhongqueding.setOnClickListener(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        dialog.setContentView(view2);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //动态设置布局大小
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics(); // 得到手机屏幕的大小。
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Sized after show() from the screen metrics: width is the screen width divided by 1.3 and
        // height is half the screen. On a 1080 x 1920 screen that gives 830 x 960 pixels, since
        // the casts drop the fractions.
        int dialogWidth = (int) (screenWidth / 1.3);
        int dialogHeight = (int) (screenHeight / 2);
        params.width = dialogWidth;
        params.height = dialogHeight;
        dialog.getWindow().setAttributes(params);

    }
    private String goodType = "1";//1表示重货，2表示泡货

    @Override
    public void getCitySelected(String Code,String city) {
        // Updates only the place selected by startOrend; the area code is not set on this path.
        if (startOrend == 1) {
            startAddress.setText(city);

            startCityCode = Code;
        } else if (startOrend == 2) {
            endAddress.setText(city);
            endCityCode=Code;
        }
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Address pick: the county code becomes the city code that sendHQ validates and
                // submits, and the area code is stored alongside it.
                case 192:
                    Bundle bundle = msg.getData();
                    if (startOrend == 1) {
                        startAddress.setText(bundle.get("address").toString());

                        startAreaCode = bundle.get("areaCode").toString();
                        startCityCode = bundle.get("countyCode").toString();
                    } else if (startOrend == 2) {
                        endAddress.setText(bundle.get("address").toString());
                        endAreaCode = bundle.get("areaCode").toString();
                        endCityCode=bundle.get("countyCode").toString();
                    }
                    break;
                // Submit reply: a success value of "true" finishes the screen, "false" shows the
                // server's error text, and any other value reports that the server gave no
                // response.
                case 257:
                    Pdialog.dismiss();
                    Bundle bundle1 = msg.getData();
                    if (bundle1.get("success").equals("true")) {
                        ToastUtil.showToastLong("发布成功",SendFreightPricesActivity.this);
                        SendFreightPricesActivity.this.finish();
                    } else if (bundle1.get("success").equals("false")) {
                        ToastUtil.showToastLong(bundle1.get("error").toString(),SendFreightPricesActivity.this);
                    } else {
                        ToastUtil.showToastLong("服务器未作出任何回应",SendFreightPricesActivity.this);
                    }
                    break;
                // Connection failure: the form stays open so the user can submit again.
                case 258:
                    Pdialog.dismiss();
                    ToastUtil.showToastShort("连接服务器失败",SendFreightPricesActivity.this);
                    break;

                default:
                    break;
            }
        }
    };
}
