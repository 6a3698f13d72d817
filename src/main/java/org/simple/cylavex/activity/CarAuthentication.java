/*
 * Lets a signed-in user view and submit vehicle certification: plate number, model, length, load
 * and three photos. onCreate asks YAsyncHttpPresenter for the saved record. The presenter is given
 * handler, where a 105 message fills the status, button, fields and photos, and 103 or 104 shows
 * an error toast. Tapping a field row opens a list dialog built by Dialog, fed from string
 * resources or, for models, from a server request, and the picked item is written back into the
 * matching TextView. Photo rows set exchange and open Camera's source dialog, and onActivityResult
 * stores the crop result in the path that exchange names. bt_upload validates the fields and sends
 * them with the three photo paths through CarcarMessage.
 */
package org.simple.cylavex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.cylavex.simplelib.R;
import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.CarTypeBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.GsonUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.UploadPhotoUtil;
import org.simple.cylavex.util.UrlConstants;

/**
 * 验证中心
 * <p/>
 * 添加车辆信息
 */
public class CarAuthentication extends Activity implements View.OnClickListener {
    RelativeLayout llBack;

    private Button bt_upload;

    private RelativeLayout ModelsRelative;
    private TextView ModelsText;

    private RelativeLayout CarLengthRelative;
    private TextView CarLengthText;

    private RelativeLayout WeightRelative;
    private TextView WeightText;

    // 车辆证照时的点委托
    private RelativeLayout Head_illumination_Relative;
    private RelativeLayout TravelRelative;
    private RelativeLayout CertificatesRelative;

    // 照片的显示
    private ImageView Head_illumination_image;
    private ImageView TravelImage;
    private ImageView CertificatesImage;
    private TextView carid, caridEdittext;

    /**
     * Which picker is open: 1 plate prefix, 2 length, 3 load, 4 model; it is passed to Dialog as
     * casual to choose the title and the field that the picked item fills.
     */
    private int car = 0;
    /**
     * Names the photo being replaced: "head", "travel" or "Certificates". The photo row taps set
     * it, and it is read and then reset to "" when a crop result returns in onActivityResult.
     */
    private String exchange = "";

    // 对话框的布局
    private View DialogView;

    // 车型
    private List<CarTypeBean> Cartypelist = new ArrayList<CarTypeBean>();
    /**
     * Cartype and Dicidlist are filled in step from Cartypelist, so index i in both refers to the
     * same model; Dialog relies on this to map a tapped name to its dicid.
     */
    private List<String> Cartype = new ArrayList<String>();

    private List<String> Dicidlist = new ArrayList<String>();
    /**
     * dicid of the chosen model, set by the model dialog or by ctypeCode in a 105 reply; upload
     * refuses to send while it is empty.
     */
    private String CarTypeStrID = "";

    /**
     * Unlike the other two paths this has no initializer, so it stays null, not "", until a
     * certificate crop result arrives.
     */
    private String Certificates_Path;
    // 显示认证是否已经认证
    private TextView Authentication;
    private String Travel_Path = "";
    private String Head_illumination_Path = "";
    /**
     * Taken from the application's user info in onCreate and overwritten by the 105 reply; upload
     * parses it with Integer.valueOf, so it must hold digits only.
     */
    private String userid = "";
    private String distinguish = "";

    private ChinaAppliction china;
    private YAsyncHttpPresenter yAsyncHttpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cylavex.chinaqiyun.R.layout.carauthentication);
        // handler is the only place where the 105, 104 and 103 messages are read.
        yAsyncHttpPresenter = new YAsyncHttpPresenter(this, handler);
        china = (ChinaAppliction) getApplication();
        // Without a logged-in user nothing is fetched and initView is skipped, so no views are
        // bound and no listener is set; only DiaLogUtil's dialog is shown.
        if (china.getUserInfo() != null) {
            userid = china.getUserInfo().getUserId();
            // The reply to this request is read by handler, which writes to the views that
            // initView binds just below.
            yAsyncHttpPresenter.CarMessagehuoqu(userid);
            initView();
        } else {
            DiaLogUtil.dialog(CarAuthentication.this);
        }
    }

    private void initView() {

        Authentication = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.Authentication);
        carid = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.carid);
        caridEdittext = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.caridEdittext);

        ModelsRelative = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ModelsRelative);
        ModelsText = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.ModelsText);

        CarLengthRelative = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.CarLengthRelative);
        CarLengthText = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.CarLengthText);

        WeightRelative = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.WeightRelative);
        WeightText = (TextView) findViewById(com.cylavex.chinaqiyun.R.id.WeightText);

        Head_illumination_Relative = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.Head_illumination_Relative);
        Head_illumination_image = (ImageView) findViewById(com.cylavex.chinaqiyun.R.id.Head_illumination_image);
        TravelRelative = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.TravelRelative);
        TravelImage = (ImageView) findViewById(com.cylavex.chinaqiyun.R.id.TravelImage);

        CertificatesRelative = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.CertificatesRelative);
        CertificatesImage = (ImageView) findViewById(com.cylavex.chinaqiyun.R.id.CertificatesImage);

        bt_upload = (Button) findViewById(com.cylavex.chinaqiyun.R.id.bt_upload);
        llBack = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ll_back);

        bt_upload.setOnClickListener(this);

        carid.setOnClickListener(this);
        ModelsRelative.setOnClickListener(this);
        CarLengthRelative.setOnClickListener(this);
        WeightRelative.setOnClickListener(this);
        Head_illumination_Relative.setOnClickListener(this);
        TravelRelative.setOnClickListener(this);
        CertificatesRelative.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the page rows, the back row, the upload button and the two options
        // inside the Camera dialog, told apart by view id.
        switch (v.getId()) {
            case com.cylavex.chinaqiyun.R.id.ll_back:
                finish();
                break;
            case com.cylavex.chinaqiyun.R.id.carid:
                // 车牌首字母
                car = 1;
                // Copies the province array into a list because Dialog and MyAdapter take a List.
                List<String> list = new ArrayList<String>();
                String[] provincial = getResources().getStringArray(
                        com.cylavex.chinaqiyun.R.array.provincial_capita);
                for (int i = 0; i < provincial.length; i++) {
                    list.add(provincial[i]);
                }
                Dialog(list, car, null);
                break;
            case com.cylavex.chinaqiyun.R.id.ModelsRelative:
                // 车型

                car = 4;
                // The model list is fetched again on every tap, and the dialog opens only once the
                // reply arrives; a JSONException is only printed, so no dialog appears.
                AsynHttpTools.httpPostMethod2("/sysinter/car_alltype.do",
                        new JsonHttpResponseHandler("UTF-8") {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Log.e("1756", response.toString());
                                try {
                                    // The list is nested as text: the dictionary field is parsed
                                    // as an object, and its type field is handed to GsonUtil as a
                                    // JSON array of CarTypeBean.
                                    JSONObject sl = new JSONObject(response.optString("dictionary"));
                                    String sss = sl.optString("type");
                                    // Both lists are cleared before refilling so repeated taps
                                    // don't append duplicates; Cartypelist is replaced, and upload
                                    // searches that same list later.
                                    Cartype.clear();
                                    Dicidlist.clear();
                                    Cartypelist = GsonUtil.fromJsonArray(sss, CarTypeBean.class);
                                    for (int i = 0; i < Cartypelist.size(); i++) {
                                        Cartype.add(Cartypelist.get(i).getCarType());
                                        Dicidlist.add(Cartypelist.get(i).getDicid());
                                    }
                                    Dialog(Cartype, car, Dicidlist);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            case com.cylavex.chinaqiyun.R.id.CarLengthRelative:
                // 车长
                car = 2;
                List<String> CarLengthlist = new ArrayList<String>();
                String[] CarLengthStr = getResources().getStringArray(
                        com.cylavex.chinaqiyun.R.array.car_length);
                for (int i = 0; i < CarLengthStr.length; i++) {
                    CarLengthlist.add(CarLengthStr[i]);
                }
                Dialog(CarLengthlist, car, null);
                break;
            case com.cylavex.chinaqiyun.R.id.WeightRelative:
                // 载重
                car = 3;
                List<String> WeightList = new ArrayList<String>();
                String[] WeightStr = getResources().getStringArray(
                        com.cylavex.chinaqiyun.R.array.Weight);
                for (int i = 0; i < WeightStr.length; i++) {
                    // The load is shown with the 吨 unit appended, and upload strips it again
                    // before parsing, so a value like "10" shows as "10吨" and is sent as 10.
                    WeightList.add(WeightStr[i] + "吨");
                }
                Dialog(WeightList, car, null);
                break;
            case com.cylavex.chinaqiyun.R.id.Head_illumination_Relative:
                // exchange records which photo is being replaced; Camera only opens the source
                // dialog, and the value is used when the crop result reaches onActivityResult.
                exchange = "head";
                Camera();
                break;
            case com.cylavex.chinaqiyun.R.id.TravelRelative:
                exchange = "travel";
                Camera();
                break;
            case com.cylavex.chinaqiyun.R.id.CertificatesRelative:
                exchange = "Certificates";
                Camera();
                break;
            // 提交
            case com.cylavex.chinaqiyun.R.id.bt_upload:
                String CarLength = CarLengthText.getText().toString();
                String CarWeight = WeightText.getText().toString();
                // The units shown in the fields are removed (米 for length, 吨 for load) so the
                // values can be parsed as numbers below.
                CarLength = CarLength.replace("米", "");
                CarWeight = CarWeight.replace("吨", "");
                String caradit = caridEdittext.getText().toString();
                Log.e("1756", caradit.toString());
                // The prefix from the plate dialog and the typed remainder are joined and must
                // match check's pattern; a prefix character plus "AB1234" makes seven characters
                // and passes. This runs first, so an empty remainder gets the format message.
                if (!check(carid.getText().toString().trim() + caradit)) {
                    PublicUtil.MyToast(CarAuthentication.this, "车牌号格式不正确");
                    break;
                }
                // Checks stop at the first empty field, so only one toast shows per tap.
                if (caradit.equals("")) {
                    PublicUtil.MyToast(CarAuthentication.this, "车牌号不能为空");

                    break;
                } else if (CarTypeStrID.equals("")) {
                    PublicUtil.MyToast(CarAuthentication.this, "车型不能为空");
                    break;
                } else if (CarLength.equals("")) {
                    PublicUtil.MyToast(CarAuthentication.this, "车长不能为空");
                    break;
                } else if (CarWeight.equals("")) {
                    PublicUtil.MyToast(CarAuthentication.this, "载重不能为空");
                    break;
                }

                // ctypee starts as the stored dicid and is replaced below when the shown model
                // name matches a loaded model. If the model list was not fetched in this session,
                // the loop finds nothing and the dicid from the 105 reply is sent.
                String carcode = "", ctypee = CarTypeStrID;
                if (!"".equals(CarLengthText) && CarLengthText != null) {
                    for (int i = 0; i < Cartypelist.size(); i++) {
                        if (ModelsText.getText().toString().equals(Cartypelist.get(i).getCarType())) {
                            ctypee = Cartypelist.get(i).getDicid();
                            break;
                        }
                    }
                }
                if (caradit != null && !"".equals(caradit)) {
                    // carcode is the plate prefix chosen in the first-character dialog; it comes
                    // back as car_addr_code. caradit is non-empty here, because an empty value
                    // already broke out above.
                    carcode = carid.getText().toString().trim();
                    caradit = caradit.substring(0);
                }

                // Float.parseFloat and the Integer.valueOf calls below throw NumberFormatException
                // on unreadable text, and nothing here catches it; the load must be a whole number
                // and userid all digits.
                float width = Float.parseFloat(CarLength);
                // Photo paths are sent as they stand, so a photo not retaken in this session goes
                // as "", or as null for the certificate.
                yAsyncHttpPresenter.CarcarMessage(Integer.valueOf(userid), carcode,
                        caradit, ctypee, width, Integer.valueOf(CarWeight),
                        Head_illumination_Path, Travel_Path,
                        Certificates_Path);
                break;

            // These ids belong to rows in the Camera dialog, so Cameradialog is already set when
            // they are tapped; it is dismissed right after the camera or gallery is started.
            case com.cylavex.chinaqiyun.R.id.renzhengcamera:
                UploadPhotoUtil.takePhotoToPath(this);
                Cameradialog.dismiss();
                break;
            case com.cylavex.chinaqiyun.R.id.renzhengphoto:
                UploadPhotoUtil.choosePhotos(this);
                Cameradialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread: 105 fills the page from the saved record, while 104 and 103 show
     * the bundle's error text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            super.handleMessage(msg);
            switch (msg.what) {
                case 105:
                    bundle = msg.getData();
                    String idauth = bundle.getString("idauth");
                    userid = bundle.getString("userid");
                    String car_addr_code = bundle.getString("car_addr_code");
                    String cnum = bundle.getString("cnum");
                    String check = bundle.getString("check");
                    String ctype = bundle.getString("ctype");
                    String weight = bundle.getString("weight");
                    String cphoto = bundle.getString("cphoto");
                    String drivlic = bundle.getString("drivlic");
                    String license = bundle.getString("license");
                    String width = bundle.getString("width");
                    // Keeping the stored dicid lets an unchanged model pass upload's non-empty
                    // check and be sent as ctypee.
                    CarTypeStrID = bundle.getString("ctypeCode");
                    // idauth sets the status: -1 rejected with the reason from check, 1 certified,
                    // 0 pending unless the user's status is "1", 2 not uploaded; any other value
                    // leaves the status text and button as they were.
                    if (idauth.equals("-1")) {
                        Authentication.setText("证件审核状态：未通过" + ",原因：" + check);
                        bt_upload.setText("重新上传");
                    } else if (idauth.equals("1")) {
                        Authentication.setText("证件审核状态：已认证");
                        bt_upload.setText("修改认证");
                    } else if (idauth.equals("0")) {
                        if (china.getUserInfo() != null) {
                            if (china.getUserInfo().getStatus().equals("1")) {
                                Authentication.setText("证件审核状态：已认证");
                            } else {
                                Authentication.setText("证件审核状态：待核审");
                                // While review is pending the button is disabled and greyed, so
                                // this page cannot resubmit.
                                bt_upload.setEnabled(false);
                                bt_upload.setText("等待核审通过....");
                                bt_upload.setBackgroundColor(getResources().getColor(R.color.gray));
                            }
                        }
                    } else if (idauth.equals("2")) {
                        Authentication.setText("证件审核状态：未上传");
                        bt_upload.setText("上传");
                    }
                    // 点击照片获取原来的大图
                    Head_illumination_image
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(CarAuthentication.this, TouchImageView.class);
                                    intent.putExtra("imgUrl", UrlConstants.IP + cphoto);
                                    startActivity(intent);
                                }
                            });
                    TravelImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(CarAuthentication.this, TouchImageView.class);
                            intent.putExtra("imgUrl", UrlConstants.IP + drivlic);
                            startActivity(intent);
                        }
                    });
                    CertificatesImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(CarAuthentication.this, TouchImageView.class);
                            intent.putExtra("imgUrl", UrlConstants.IP + license);
                            startActivity(intent);
                        }
                    });
                    // 图片回显
                    PhotoLoader.LoadImage(CarAuthentication.this, cphoto, Head_illumination_image);
                    PhotoLoader.LoadImage(CarAuthentication.this, drivlic,
                            TravelImage);
                    PhotoLoader.LoadImage(CarAuthentication.this, license,
                            CertificatesImage);
                    Log.e("1756", cphoto + drivlic + license);
                    // Fields are refilled from the record, so a resubmission sends the old values
                    // unless the user changes them.
                    CarLengthText.setText(width);
                    carid.setText(car_addr_code);
                    caridEdittext.setText(cnum);
                    ModelsText.setText(ctype);
                    WeightText.setText(weight);
                    break;
                case 104:
                    bundle = msg.getData();
                    // The duration 1 equals Toast.LENGTH_LONG.
                    Toast.makeText(CarAuthentication.this,
                            bundle.getString("error"), 1).show();
                    break;
                case 103:
                    bundle = msg.getData();
                    Toast.makeText(CarAuthentication.this,
                            bundle.getString("error"), 1).show();
                    break;
                default:
                    break;
            }
        }
    };

    // -------------------------------为dialog封装方法
    class MyAdapter extends BaseAdapter {
        List<String> list;
        Context context;

        public MyAdapter(List<String> list, Context context) {
            this.list = list;
            this.context = context;
        }

        // 获取数据集中的数据总数
        public int getCount() {
            return list.size();
        }

        // 获取数据对象
        public Object getItem(int position) {
            return list.get(position);
        }

        // 获取数据集中数据的ID
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the view tag: a new row stores its ViewHodler with setTag, and
         * a reused row gets it back with getTag, so findViewById runs once per row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler = new ViewHodler();
            if (convertView == null) {

                convertView = (LayoutInflater.from(context)).inflate(
                        com.cylavex.chinaqiyun.R.layout.y_gridview, parent, false);
                hodler.ItemText = (TextView) convertView
                        .findViewById(com.cylavex.chinaqiyun.R.id.ItemText);
                // 存入ViewHolder
                convertView.setTag(hodler);
            } else {
                // 取出ViewHolder
                hodler = (ViewHodler) convertView.getTag();
            }
            hodler.ItemText.setText(list.get(position));
            return convertView;
        }
    }

    // 内部类
    class ViewHodler {
        private TextView ItemText;
    }

    // --------------------为dialog封装方法------------------------
    public void Dialog(List<String> list, final int casual,
                       final List<String> idlist) {

        // Builds a titleless picker dialog sized from the screen; a 1080 by 1920 display gives
        // 1080/1.2 = 900 by 1920/1.4 = 1371 pixels after truncation.
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        int w = (int) (mDisplayMetrics.widthPixels / 1.2);
        int he = (int) (mDisplayMetrics.heightPixels / 1.4);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // DialogView is replaced on every call, so it always refers to the latest picker.
        DialogView = LayoutInflater.from(this).inflate(
                com.cylavex.chinaqiyun.R.layout.y_dialogsendcar, null);
        TextView text = (TextView) DialogView.findViewById(com.cylavex.chinaqiyun.R.id.text);
        if (casual == 1) {
            text.setText("选择车牌首字");
        } else if (casual == 2) {
            text.setText("选择车长");
        } else if (casual == 3) {
            text.setText("选择车的载重");
        } else if (casual == 4) {
            text.setText("选择车型");
        }
        // 适配器
        final ListView grid = (ListView) DialogView.findViewById(com.cylavex.chinaqiyun.R.id.gridview);
        grid.setAdapter(new MyAdapter(list, this));
        // A tap writes the item to the field chosen by casual and closes the dialog. idlist is
        // read only when casual is 4, where it must match list by index; that is why the other
        // pickers pass null.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 条目点击事件
            public void onItemClick(AdapterView<?> adapterview, View view,
                                    int position, long id) {
                if (casual == 1) {
                    carid.setText(list.get(position));
                }
                if (casual == 4) {
                    ModelsText.setText(list.get(position));
                    CarTypeStrID = idlist.get(position);
                }

                if (casual == 2) {
                    CarLengthText.setText(list.get(position));
                }
                if (casual == 3) {
                    WeightText.setText(list.get(position));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(DialogView, new ViewGroup.LayoutParams(w, he));
        dialog.show();
    }

    // Cameradialog------------------------
    private Dialog Cameradialog;
    private LinearLayout renzhengcamera;
    private LinearLayout renzhengphoto;

    // 选择图片来源：拍照或相册
    public void Camera() {
        // Both options are wired to this activity's onClick, which starts the camera or the
        // gallery and dismisses this dialog.
        Cameradialog = new Dialog(this);
        Cameradialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View Cameraview = LayoutInflater.from(this).inflate(
                com.cylavex.chinaqiyun.R.layout.y_dialogrenzheng, null);

        renzhengcamera = (LinearLayout) Cameraview
                .findViewById(com.cylavex.chinaqiyun.R.id.renzhengcamera);
        renzhengcamera.setOnClickListener(this);
        renzhengphoto = (LinearLayout) Cameraview
                .findViewById(com.cylavex.chinaqiyun.R.id.renzhengphoto);
        renzhengphoto.setOnClickListener(this);
        Cameradialog.setTitle("图片来源");
        Cameradialog.setContentView(Cameraview);
        Cameradialog.show();
    }

    // -----------------------------------------拍照的回掉方法----
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("第一层+++++++++++");

        // Non-OK results are ignored, which leaves exchange set until the next photo row tap
        // replaces it.
        if (resultCode == RESULT_OK) {
            System.out.println("第2层+++++++++++");
            System.out.println("" + requestCode);
            // 相册
            if (requestCode == 0) {
                System.out.println("第3层+++++++++++");
                if (null != data.getData()) {
                    UploadPhotoUtil.compressedChooseImageSize(data.getData(), CarAuthentication.this);
                } else {
                    Toast.makeText(this, "无法获取图片", Toast.LENGTH_SHORT).show();
                }
            }
            // 相机
            if (requestCode == 1) {
                System.out.println("第4层+++++++++++");
                // A camera shot, read from the file at UploadPhotoUtil.path.
                UploadPhotoUtil.compressedTakePhotoSize(UploadPhotoUtil.path, CarAuthentication.this);

            }

            // 结果
            if (requestCode == 2) {
                // The crop result is stored for whichever photo exchange names and shown in that
                // view; exchange is then cleared, so a later result with no row tapped updates no
                // path.
                if (exchange.equals("head")) {
                    Head_illumination_Path = UploadPhotoUtil.imageCropResult(data,
                            Head_illumination_image);
                    Log.e("1756", Head_illumination_Path);
                } else if (exchange.equals("travel")) {
                    Travel_Path = UploadPhotoUtil
                            .imageCropResult(data, TravelImage);
                    Log.e("1756", Travel_Path);
                } else if (exchange.equals("Certificates")) {
                    Certificates_Path = UploadPhotoUtil.imageCropResult(data,
                            CertificatesImage);
                    Log.e("1756", Certificates_Path);
                }
                exchange = "";
            }
        }
    }

    // 校验车牌号格式
    private boolean check(String s) {
        String regexStr = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        return s.matches(regexStr);
    }

}
