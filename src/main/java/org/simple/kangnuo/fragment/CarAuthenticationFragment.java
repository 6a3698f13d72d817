/*
 * onCreateView inflates the carauthentication layout, hides its back bar and asks the presenter
 * for the car data by user id. When message 105 arrives, the handler fills the text views and
 * three photos from its Bundle. The upload button opens CarAuthentication with request code 3, and
 * any result that reaches onActivityResult loads the data again.
 */
package org.simple.kangnuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.CarAuthentication;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PhotoLoader;

/**
 * 认证页的车辆认证标签：用 CarAuthentication 的布局显示已保存的车辆认证信息和审核状态，
 * 填写、选照片和上传交给 CarAuthentication，返回后重新读取
 */
public class CarAuthenticationFragment extends Fragment implements View.OnClickListener {
    View view;
    private TextView Authentication, carid, caridEdittext, ModelsText, CarLengthText, WeightText;
    private ImageView Head_illumination_image, TravelImage, CertificatesImage;
    /**
     * The application object that holds the logged-in user; loadCar reads the user id from it.
     */
    private ChinaAppliction china;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.carauthentication, container, false);
        china = (ChinaAppliction) getActivity().getApplication();
        //认证页自己有返回栏
        view.findViewById(R.id.ll_back).setVisibility(View.GONE);
        Authentication = (TextView) view.findViewById(R.id.Authentication);
        carid = (TextView) view.findViewById(R.id.carid);
        caridEdittext = (TextView) view.findViewById(R.id.caridEdittext);
        ModelsText = (TextView) view.findViewById(R.id.ModelsText);
        CarLengthText = (TextView) view.findViewById(R.id.CarLengthText);
        WeightText = (TextView) view.findViewById(R.id.WeightText);
        Head_illumination_image = (ImageView) view.findViewById(R.id.Head_illumination_image);
        TravelImage = (ImageView) view.findViewById(R.id.TravelImage);
        CertificatesImage = (ImageView) view.findViewById(R.id.CertificatesImage);
        view.findViewById(R.id.bt_upload).setOnClickListener(this);
        // Loading from onCreateView means the data is fetched again every time this view is
        // created.
        loadCar();
        return view;
    }

    private void loadCar() {
        // With no logged-in user nothing is requested, and the fields keep their layout defaults.
        if (china.getUserInfo() != null) {
            new YAsyncHttpPresenter(getActivity(), handler).CarMessagehuoqu(china.getUserInfo().getUserId());
        }
    }

    /**
     * The upload button is the only view given this listener, so the view id is not checked.
     */
    @Override
    public void onClick(View v) {
        // ZAuthUser 把结果转给当前标签，回到这里时重新读取
        getActivity().startActivityForResult(new Intent(getActivity(), CarAuthentication.class), 3);
    }

    /**
     * Reloads whatever the request or result code is, so returning without saving also fetches the
     * data again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadCar();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isAdded drops a reply that arrives after the fragment is detached, when getActivity
            // would be null.
            if (msg.what == 105 && isAdded()) {
                Bundle bundle = msg.getData();
                String idauth = bundle.getString("idauth");
                // -1 未通过，0 待审核，1 已认证，2 未上传
                if ("-1".equals(idauth)) {
                    Authentication.setText("证件审核状态：未通过" + ",原因：" + bundle.getString("check"));
                } else if ("1".equals(idauth)) {
                    Authentication.setText("证件审核状态：已认证");
                } else if ("0".equals(idauth)) {
                    Authentication.setText("证件审核状态：待核审");
                } else if ("2".equals(idauth)) {
                    Authentication.setText("证件审核状态：未上传");
                }
                // Any other idauth value, or none, leaves the status text unchanged, while the
                // remaining fields are still filled.
                carid.setText(bundle.getString("car_addr_code"));
                caridEdittext.setText(bundle.getString("cnum"));
                ModelsText.setText(bundle.getString("ctype"));
                CarLengthText.setText(bundle.getString("width"));
                WeightText.setText(bundle.getString("weight"));
                // cphoto, drivlic and license come from the same Bundle and are loaded through
                // PhotoLoader into the three ImageViews.
                PhotoLoader.LoadImage(getActivity(), bundle.getString("cphoto"), Head_illumination_image);
                PhotoLoader.LoadImage(getActivity(), bundle.getString("drivlic"), TravelImage);
                PhotoLoader.LoadImage(getActivity(), bundle.getString("license"), CertificatesImage);
            }
        }
    };
}
