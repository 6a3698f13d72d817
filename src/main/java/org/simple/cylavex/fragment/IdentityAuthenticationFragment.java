/*
 * Shows a form for a user's real name, ID number and two ID card photos, loads any earlier
 * submission and its review state, and submits the form. onCreateView inflates the layout and
 * builds the presenter with the handler, then initobj wires the listeners and asks the presenter
 * for saved data. Replies reach the handler as message 102 or 345 and fill the fields and images.
 * Tapping a photo container sets the static isopen1/isopen flags and opens a choice dialog; the
 * camera or gallery result comes back to onActivityResult, which stores the path for that side.
 * The upload button checks the fields and paths before calling saveAutonym.
 */
package org.simple.cylavex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.cylavex.simplelib.R;
import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PhotoUtils;
import org.simple.cylavex.util.SimpleDialogUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;

public class IdentityAuthenticationFragment extends Fragment  implements View.OnClickListener{
    View view,view1;
    EditText edit_name;
    EditText edit_idcrad;
    Button uploading;
    /**
     * Static, so every instance shares these two views; the handler and onActivityResult both draw
     * images into them.
     */
    public static ImageView shenfenzhengmian;
    public static ImageView shenfenfanmian;
    /**
     * Static flags naming which side the next camera or gallery result is for: isopen1 for
     * shenfenzhengmian, isopen for shenfenfanmian. Each container click sets exactly one of them
     * to true.
     */
    public static boolean isopen;
    public static boolean isopen1;
    Dialog dialog;
    RelativeLayout shenfenzhengmian_rl;
    RelativeLayout shenfenfanmian_rl;
    LinearLayout renzhengphoto;
    LinearLayout renzhengcamera;
    static String zhengpath = "";
    static String fanpath = "";
    /**
     * zheng and fan hold the path without a prefix, either local or server-relative, that
     * saveAutonym sends; upload is refused while either is empty.
     */
    String zheng = "";
    String fan = "";
    private ChinaAppliction china;
    private TextView Authentication;
    YAsyncHttpPresenter y;
    /**
     * digits accepts numbers and x/X, while digit is empty, so a key listener built from it
     * accepts no key at all.
     */
    String digits = "1234567890xX";
    String digit = "";
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Swaps the key listener on every edit: under 18 characters only the characters in digits
        // are accepted, so at 17 a digit or X may still be typed; once the text reaches 18 the
        // empty set blocks further typing.
        @Override
        public void afterTextChanged(Editable s) {

            if (edit_idcrad.getText().toString() != null) {
                if (edit_idcrad.getText().toString().length() < 18) {
                    edit_idcrad.setKeyListener(
                            DigitsKeyListener.getInstance(digits));// 未满18位时只允许输入数字和X

                } else {
                    edit_idcrad.setKeyListener(DigitsKeyListener.getInstance(digit));
                }
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            view =  inflater.inflate(com.cylavex.chinaqiyun.R.layout.y_shenfenfragment,null);
        china = (ChinaAppliction) getActivity().getApplication();
        Authentication = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.Authentication);
        // The presenter reports back through handler; field initializers run before onCreateView,
        // so handler already exists here.
        y = new YAsyncHttpPresenter(getActivity(), handler);
        try {
            china.getUserInfo().getUserId();
        } catch (Exception e) {

        }
                // initobj has to run after view is inflated, because it looks up every widget in
                // it.
                initobj();
            return  view;
        }


    /**
     * Sets no arguments Bundle, so each new instance starts with all fields empty.
     */
    public static IdentityAuthenticationFragment newInstance(){
        IdentityAuthenticationFragment fragment = new IdentityAuthenticationFragment();
        return  fragment;
    }
    public  void initobj(){
        edit_name = (EditText)view.findViewById(com.cylavex.chinaqiyun.R.id.edit_name);
        edit_idcrad = (EditText)view.findViewById(com.cylavex.chinaqiyun.R.id.edit_idcard);
        uploading = (Button) view.findViewById(com.cylavex.chinaqiyun.R.id.uploading);
        uploading.setOnClickListener(this);
        shenfenzhengmian = (ImageView)view.findViewById(com.cylavex.chinaqiyun.R.id.shenfenzhengmian);
        shenfenzhengmian.setOnClickListener(this);
        shenfenfanmian = (ImageView)view.findViewById(com.cylavex.chinaqiyun.R.id.shenfenfanmian);
        shenfenfanmian.setOnClickListener(this);
        shenfenzhengmian_rl = (RelativeLayout)view.findViewById(com.cylavex.chinaqiyun.R.id.shenfenzhengmian_rl);
        shenfenzhengmian_rl.setOnClickListener(this);
        shenfenfanmian_rl = (RelativeLayout)view.findViewById(com.cylavex.chinaqiyun.R.id.shenfenfanmian_rl);
        shenfenfanmian_rl.setOnClickListener(this);
        edit_idcrad.addTextChangedListener(textWatcher);
        // Requests the saved submission for this user; the reply arrives in handler as message 102
        // or 345.
        y.findAutonym(Integer.valueOf(china.getUserInfo().getUserId()),getActivity());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


            // cemara and choose_photos belong to the choice dialog opened below, which gets this
            // fragment as its listener, so dialog is already assigned when they are clicked.
            case com.cylavex.chinaqiyun.R.id.cemara:
                PhotoUtils.takePhotoToPath(getActivity()); // 打开相机拍照
                dialog.dismiss();
                break;
            case com.cylavex.chinaqiyun.R.id.choose_photos:
                PhotoUtils.choosePhotos(getActivity()); // 打开手机中的相册
                dialog.dismiss();
                break;
            // Marks shenfenzhengmian as the target before the dialog opens, so onActivityResult
            // knows which view and path to fill.
            case com.cylavex.chinaqiyun.R.id.shenfenzhengmian_rl:
                isopen1 = true;
                isopen = false;
                dialog = SimpleDialogUtil.choicePhotoDialog(getActivity(),this);
                break;
            case com.cylavex.chinaqiyun.R.id.shenfenzhengmian:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), TouchImageView.class);
                if (sfzzm.contains("file")){
                    intent1.putExtra("imgUrl",sfzzm);
                }else {
                    intent1.putExtra("imgUrl", UrlConstants.IP + zheng);
                }
                startActivity(intent1);
                break;
            case com.cylavex.chinaqiyun.R.id.shenfenfanmian_rl:
                isopen = true;
                isopen1 = false;

                dialog = SimpleDialogUtil.choicePhotoDialog(getActivity(),this);
                break;
            // Same as the shenfenzhengmian case, but with sfzfm and fan.
            case com.cylavex.chinaqiyun.R.id.shenfenfanmian:
                Intent intent = new Intent();
                intent.setClass(getActivity(),TouchImageView.class);
                if (sfzfm.contains("file")){
                    intent.putExtra("imgUrl",sfzfm);
                }else {
                    intent.putExtra("imgUrl",UrlConstants.IP + fan);
                }
                startActivity(intent);
                break;
            case com.cylavex.chinaqiyun.R.id.uploading:
                Log.v("1756","路径zhengpath"+zhengpath);
                Log.v("1756", "路径fanpath" + fanpath);
                // Each check stops at its first failure with a toast, in this order: name present,
                // ID number present, length 15 or 18, both photo paths set. A 17-character number
                // passes the second check and fails the third.
                if (edit_name.getText() == null || "".equals(edit_name.getText().toString())){
                    Toast.makeText(getActivity(),"真实姓名不能为空",Toast.LENGTH_LONG).show();
                    break;
                }
                if (edit_idcrad.getText() == null || "".equals(edit_idcrad.getText().toString())){
                    Toast.makeText(getActivity(),"身份证号不能为空",Toast.LENGTH_LONG).show();
                    break;
                }
                if (edit_idcrad.getText().length() != 18 && edit_idcrad.getText().length() != 15) {
                    Toast.makeText(getActivity(),"身份证号填写有误",Toast.LENGTH_LONG).show();
                    break;
                }
                if ("".equals(zheng) || "".equals(fan)) {
                    Toast.makeText(getActivity(),"请上传身份证照片",Toast.LENGTH_LONG).show();
                    break;
                }
                YProgressDialog.show(getActivity(), "上传中");
                // Sends the user id, the typed name and ID number, and the two paths held in zheng
                // and fan.
                y.saveAutonym(Integer.valueOf(china.getUserInfo().getUserId()), edit_name.getText().toString(),
                        edit_idcrad.getText().toString(),
                        zheng, fan);
                break;
            default:

                break;

        }

    }




    String car_user_realy_id = "";
    String car_user_realy_positiveidcard = "";
    String car_user_realy_name = "";
    String car_user_realy_negativeidentitycard = "";
    String isCheck = "";
    String checkContent = "";
    String oname = "";
    String idnumber = "";
    String sfzzm = "";
    String sfzfm = "";
    /**
     * Built during construction, so it uses the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.v("1756",  "msg"+msg.toString());
            Bundle data = new Bundle();


            switch (msg.what) {
                case 102:
                    // Drops the reply when the fragment is detached, since the image loader below
                    // needs the activity as context.
                    if (getActivity() == null) {
                        break;
                    }
                    data = msg.getData();
                    car_user_realy_id = data.getString("car_user_realy_id");
                    car_user_realy_name      = data.getString("car_user_realy_name");
                    car_user_realy_positiveidcard = data.getString("car_user_realy_positiveidcard");
                    car_user_realy_negativeidentitycard = data.getString("car_user_realy_negativeidentitycard");


                    // A non-empty name fills the field and locks it; the same follows for the ID
                    // number below.
                    if (!car_user_realy_name.equals("")){
                        edit_name.setEnabled(false);
                    }
                    if (!car_user_realy_name.equals("")){
                        edit_name.setText(car_user_realy_name);
                    }
                    if (!car_user_realy_id.equals("")) {
                        edit_idcrad.setText(car_user_realy_id);
                    }
                    if (!car_user_realy_id.equals("")) {
                        edit_idcrad.setEnabled(false);
                    }
                    // Initialises the shared ImageLoader with default settings on each 102 reply,
                    // then shows both images at UrlConstants.IP plus the returned path.
                    ImageLoaderConfiguration co = ImageLoaderConfiguration.createDefault(getActivity());
                    ImageLoader.getInstance().init(co);
                    ImageLoader.getInstance().displayImage( UrlConstants.IP + car_user_realy_positiveidcard ,shenfenzhengmian);
                    ImageLoader.getInstance().displayImage( UrlConstants.IP + car_user_realy_negativeidentitycard ,shenfenfanmian);
                    // Asks for the saved data again, so every 102 reply is followed by a fresh
                    // findAutonym request.
                    y.findAutonym(Integer.valueOf(china.getUserInfo().getUserId()), getActivity());
                    break;
                case 345:
                    data = msg.getData();
                    isCheck = data.getString("isCheck");
                    checkContent      = data.getString("checkContent");
                    oname = data.getString("oname");
                    idnumber = data.getString("idnumber");
                    sfzzm = data.getString("sfzzm");
                    sfzfm = data.getString("sfzfm");
                    // Copying the server paths into zheng and fan means an earlier submission
                    // already passes the photo check on upload, and sfzzm/sfzfm without "file"
                    // make the preview taps use the server URL.
                    zheng = sfzzm;
                    fan = sfzfm;

                    if (!oname.equals("")){
                        edit_name.setText(oname);
                    }

                    if (!idnumber.equals("")) {
                    edit_idcrad.setText(idnumber);
                    }

                    if (!sfzzm.equals("")) {
                            PhotoLoader.LoadImage(getActivity(),sfzzm,shenfenzhengmian);
                    }
                    if (!sfzfm.equals("")) {
                        PhotoLoader.LoadImage(getActivity(),sfzfm,shenfenfanmian);
                    }
                    // isCheck sets the status text and button: "-1" shows the reason and offers
                    // re-upload, "1" unlocks both fields, "0" disables and greys the button, "2"
                    // offers a first upload; any other value changes neither.
                    if (isCheck.equals("-1")) {
                        Authentication.setText("证件审核状态：未通过,原因:"+checkContent);
                        uploading.setText("重新上传");
                    } else if (isCheck.equals("1")) {
                        Authentication.setText("证件审核状态：已认证");
                        uploading.setText("修改认证");
                        edit_name.setEnabled(true);
                        edit_idcrad.setEnabled(true);
                    } else if (isCheck.equals("0")) {
                        if(china.getUserInfo() != null){
                            if ("1".equals(isCheck)) {
                                Authentication.setText("证件审核状态：已认证");
                            } else {
                                Authentication.setText("证件审核状态：待核审");
                                uploading.setEnabled(false);
                                uploading.setText("等待核审通过....");
                                uploading.setBackgroundColor(uploading.getResources().getColor(R.color.gray));
                            }
                        }
                    } else if (isCheck.equals("2")) {
                        Authentication.setText("证件审核状态：未上传");
                        uploading.setText("上传");
                    }
                    break;
            }

        }

    };

    /** 打开相机或相册回调数据处理 **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("lllllllllllllllllll");
        // A cancelled or failed pick returns here and keeps the previous paths.
        if (resultCode != FragmentActivity.RESULT_OK) {

            return;
        }
        if (requestCode == 1000) { // 拍照
            System.out.println("kkkkkkkkkkkkkkkk");

            if (isopen1) {
                String path = PhotoUtils.currentTakePhotoPath;
                zhengpath = PhotoUtils.processingPhotoResults(path,
                        shenfenzhengmian);
                zheng = zhengpath;
                zhengpath = "file://" + zhengpath;
                sfzzm = zhengpath;
            }
            if (isopen) {
                String path = PhotoUtils.currentTakePhotoPath;
                fanpath = PhotoUtils
                        .processingPhotoResults(path, shenfenfanmian);
                fan = fanpath;
                fanpath = "file://" + fanpath;
                sfzfm = fanpath;

            }
        } else if (requestCode == 10001) { // 相册
            // A gallery result with no Intent is ignored silently, while an Intent with a null Uri
            // shows an error toast instead.
            if (data == null) {

                return;
            }

            Uri uri = data.getData();

            if (uri != null) {

                if (isopen1) {
                    zhengpath = PhotoUtils.HandleGalleryResults(uri,
                            shenfenzhengmian, getActivity());
                    zheng = zhengpath;
                    zhengpath = "file://" + zhengpath;
                    sfzzm = zhengpath;
                }
                if (isopen) {
                    fanpath = PhotoUtils.HandleGalleryResults(uri,
                            shenfenfanmian, getActivity());
                    fan = fanpath;
                    fanpath = "file://" + fanpath;
                    sfzfm = fanpath;

                }
            } else {
                Toast.makeText(getActivity(), "图片加载错误，请重新选择...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * onResume and onPause only pass through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
