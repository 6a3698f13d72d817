/*
 * Shows the signed-in user's name, phone and head photo, and lets the user replace the photo.
 * Tapping the photo row opens a dialog whose camera and gallery rows call UploadPhotoUtil. The
 * results come back through onActivityResult, where request 2 stores the path returned by
 * imageCropResult in path. The send button passes the user id and that path to the presenter,
 * which reports back through handler. On message 261 the activity shows a toast and calls
 * PhotoImage, which fetches the stored photo address, updates the shared user info, reloads the
 * image and sends message 128 to AboutMeFragment's handler.
 */
package org.simple.kangnuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.fragment.AboutMeFragment;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.UploadPhotoUtil;
import org.simple.cylavex.activity.BaseActivity;

public class YMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays empty until a request-2 result sets it, so pressing the send button earlier passes the
     * empty string to UploadImage.
     */
    String path = "";
    YAsyncHttpPresenter y;
    ChinaAppliction china;
    RelativeLayout Modifypsd, Imagerelative, ll_back;
    View view1;
    TextView name, mobile, password;
    ImageView imagetouxiang;
    Button affirmsend;
    Dialog dialog;
    LinearLayout renzhengcamera, renzhengphoto;
    /**
     * Created during construction on the main thread, so it runs on the main looper. Only message
     * 261 is acted on; any other value falls through the switch and is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 261:
                    PublicUtil.MyToast(YMessageActivity.this, "上传成功");
                    PhotoImage();
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_mydata);
        // The application object holds the logged-in user; the photo and text fields below are
        // filled only when getUserInfo is not null.
        china =(ChinaAppliction)getApplication();
        Modifypsd = (RelativeLayout) findViewById(R.id.Modifypsd);
        Modifypsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(YMessageActivity.this,ChangePwdActivity.class);
                intent.putExtra("userid",china.getUserInfo().getUserId());
                startActivity(intent);
            }
        });
        // Built after handler exists, so the presenter's replies arrive in handleMessage above.
        y = new YAsyncHttpPresenter(this, handler);

        affirmsend = (Button) findViewById(R.id.affirmsend);
        affirmsend.setOnClickListener(this);

        imagetouxiang = (ImageView) findViewById(R.id.imagetouxiang);
        if (china.getUserInfo()!=null) {
            PhotoLoader.LoadImage(this,china.getUserInfo().getHeadIcon(),imagetouxiang);
        }

        Imagerelative = (RelativeLayout) findViewById(R.id.Imagerelative);
        Imagerelative.setOnClickListener(this);

        name = (TextView) findViewById(R.id.name);
        mobile = (TextView) findViewById(R.id.mobile);
        password = (TextView) findViewById(R.id.password);

        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        if (china.getUserInfo()!=null) {
            name.setText(china.getUserInfo().getRealName());
            mobile.setText(china.getUserInfo().getUserPhone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.affirmsend:
                // Uploads the image at path for the current user; the handler treats message 261
                // as success and follows it with PhotoImage.
                y.UploadImage(china.getUserInfo().getUserId(),path);
                break;
            case R.id.renzhengcamera:
                UploadPhotoUtil.takePhotoToPath(this);
                // dialog is assigned in the Imagerelative case, and these two rows live inside
                // that dialog's view, so both cases can only be reached after it was shown.
                dialog.dismiss();
                break;
            case R.id.renzhengphoto:
                UploadPhotoUtil.choosePhotos(this);
                dialog.dismiss();
                break;
            case R.id.Imagerelative:
                // A new dialog and view are inflated on every tap, and the camera and gallery rows
                // are routed back into this same onClick.
                dialog = new Dialog(this, com.cylavex.chinaqiyun.R.style.custom_Dialog);
                view1 = LayoutInflater.from(this).inflate(R.layout.y_dialogrenzheng, null);
                renzhengcamera = (LinearLayout) view1.findViewById(R.id.renzhengcamera);
                renzhengcamera.setOnClickListener(this);
                renzhengphoto = (LinearLayout) view1.findViewById(R.id.renzhengphoto);
                renzhengphoto.setOnClickListener(this);
                dialog.setContentView(view1);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("1756", "" + requestCode + resultCode + data);
        // Only results with RESULT_OK are handled. Request 0 compresses the image behind the
        // returned URI, request 1 compresses the file at UploadPhotoUtil.path, and request 2 reads
        // the final result into path.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data.getData() != null) {
                    UploadPhotoUtil.compressedChooseImageSize(data.getData(), this);
                } else {
                    Toast.makeText(this, "无法获取图片", Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 1) {
                System.out.println("第4层+++++++++++");
                System.out.println(UploadPhotoUtil.path + "自定义");
                UploadPhotoUtil.compressedTakePhotoSize(UploadPhotoUtil.path, this);
            }
            if (requestCode == 2) {
                System.out.println("第5层+++++++++++");
                if (data != null) {
                    // 获取返回数据
                    path = UploadPhotoUtil.imageCropResult(data, imagetouxiang);
                }
            }
        }
    }

    /**
     * Posts the user id to user_photo.do. When the JSON reply has success true, its tphoto string
     * becomes the user's head icon and is loaded into imagetouxiang; any other reply changes
     * nothing.
     */
    public void PhotoImage() {
        RequestParams params = new RequestParams();
        params.put("userid", china.getUserInfo().getUserId());
        AsynHttpTools.httpPostMethodByParams2("/sysinter/user_photo.do", params, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v("1756", "path" + response.toString());
                if(response.optBoolean("success")){
                    china.getUserInfo().setHeadIcon(response.optString("tphoto"));
                    if (china.getUserInfo()!=null) {
                        PhotoLoader.LoadImage(YMessageActivity.this,china.getUserInfo().getHeadIcon(),imagetouxiang);
                    }
                    // Sent only if AboutMeFragment's static handler1 has been set, so this screen
                    // works whether or not that fragment exists.
                    Message message=new Message();
                    message.what=128;
                    if (AboutMeFragment.handler1 != null)
                        AboutMeFragment.handler1.sendMessage(message);
                }
            }

        });
    }

}
