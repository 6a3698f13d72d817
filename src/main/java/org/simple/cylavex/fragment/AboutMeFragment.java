/*
 * Shows the signed-in user's profile page: it inflates the layout, looks up and wires its views in
 * initobj, then fills them from the application's shared user info in initdata. Taps on the rows
 * open other activities, and some rows first check that a user is signed in. Other code can ask
 * for a refresh by posting message 1000 or 128 to the static handler1, which onCreateView sets and
 * onDestroyView clears. Calls must run in the order initobj then initdata, because initdata writes
 * into the view fields that initobj assigns.
 */
package org.simple.cylavex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.CarAuthentication;
import org.simple.cylavex.activity.EvaluationOrderActivity;
import org.simple.cylavex.activity.HelpActivity;
import org.simple.cylavex.activity.InviteFriendsActivity;
import org.simple.kangnuo.activity.MyFortuneActivity;
import org.simple.kangnuo.activity.MyPointsActivity;
import org.simple.kangnuo.activity.YMessageActivity;
import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.cylavex.activity.YSendcarActivity;
import org.simple.kangnuo.activity.YSetting;
import org.simple.kangnuo.activity.ZAuthUser;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.collection.CollectionActivity;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;

public class AboutMeFragment extends Fragment implements OnClickListener {
    /**
     * Both message codes, 1000 and 128, re-run initdata to redraw the profile from the current
     * user info, and any other what value is ignored. The no-argument Handler runs on the looper
     * of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    initdata();
                    break;
                case 128:
                    initdata();
                    break;
            }
        }

        ;
    };
    /**
     * A static copy of handler, so code that holds no reference to this fragment can post refresh
     * messages; it is null before the first onCreateView and after onDestroyView.
     */
    public static Handler handler1;
    View v;
    private ImageView real_name, real_car, jia, drive;
    private TextView state;
    private LinearLayout Collection, mycarmessage, mydingdan, changpaoluxian, layoutmymessage, layoutfriend, sendcar, layoutfankui, sendyuncheng, LayoutMyOrder;
    private LinearLayout LayoutExit, layouthelp;
    TextView integral;
    private TextView centreuser, centrePhone;
    private ChinaAppliction china;
    View statusview;
    ImageView centretx;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means no parent is consulted for the root view's layout
        // params.
        v = inflater.inflate(R.layout.y_rightfragment, null);
        // The application object must be cached before initobj and initdata, since both read user
        // info through it; initobj must also finish before initdata touches the views.
        handler1 = handler;
        china = (ChinaAppliction) getActivity().getApplication();
        initobj();
        initdata();
        return v;
    }

    @Override
    public void onResume() {
        // Only calls super, so returning to this screen does not redraw the profile; that happens
        // only on a new onCreateView or on a handler message.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dropping pending messages first stops a queued refresh from calling initdata after the
        // views are gone.
        handler.removeCallbacksAndMessages(null);
        // The comparison clears the static only if it still points at this fragment's handler, so
        // a newer instance that has already replaced it keeps working.
        if (handler1 == handler) {
            handler1 = null;
        }
        super.onDestroyView();
    }

    /**
     * Does nothing when there is no user info, so the views keep whatever they showed before.
     */
    public void initdata() {
        if (china.getUserInfo() != null) {

            // The status text reads as verified only when isCheck and checkState both equal 1. For
            // example, isCheck 1 with checkState 0 shows the unverified text, even though the
            // real_name badge below still shows its "on" image.
            if (china.getUserInfo().getIsCheck() == 1 && china.getUserInfo().getCheckState() == 1) {

                state.setText("已认证");
            } else {
                state.setText("未认证");
            }

                // Without a head icon, centretx keeps its current image; the icon value is also
                // logged at verbose level.
                if (china.getUserInfo().getHeadIcon() != null) {
                    PhotoLoader.LoadImage(getActivity(), china.getUserInfo().getHeadIcon(), centretx);
                    String str=china.getUserInfo().getHeadIcon();
                    Log.v("1756",str);
            }

            Log.i("1756", "用户信息" + china.getUserInfo().toString());
            // The score is shown with a suffix appended, e.g. an integral of 120 becomes "120分".
            integral.setText(china.getUserInfo().getIntegral() + "分");
            centreuser.setText(china.getUserInfo().getRealName());
            centrePhone.setText(china.getUserInfo().getUserPhone());

            // Each of the four badges checks its own flag; only a value of exactly 1 picks the
            // "on" image, and any other value picks "off".
            if (china.getUserInfo().getIsCheck() == 1) {
                real_name.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_on);
            }else {
                real_name.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_off);
            }
            if (china.getUserInfo().getCarCheck() == 1) {
                real_car.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_car_on);
            } else {
                real_car.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_car_off);
            }
            if (china.getUserInfo().getLicenceCheck() == 1) {
                jia.setImageResource(com.cylavex.chinaqiyun.R.mipmap.jia_on);
            } else {
                jia.setImageResource(com.cylavex.chinaqiyun.R.mipmap.jia_off);
            }
            if (china.getUserInfo().getDrivlicCheck() == 1) {
                drive.setImageResource(com.cylavex.chinaqiyun.R.mipmap.walk_on);
            } else {
                drive.setImageResource(com.cylavex.chinaqiyun.R.mipmap.walk_off);
            }
        }
    }

    /**
     * Looks every view up inside v, so it must run after onCreateView has inflated v. Collection
     * and the eight rows wired at the end share this fragment's onClick, while help, feedback and
     * sendyuncheng get their own listeners.
     */
    public void initobj() {
        state = (TextView) v.findViewById(R.id.status_tv);
        real_name = (ImageView) v.findViewById(R.id.real_name);
        real_car = (ImageView) v.findViewById(R.id.real_car);
        jia = (ImageView) v.findViewById(R.id.jia);
        drive = (ImageView) v.findViewById(R.id.drive);
        Collection = (LinearLayout) v.findViewById(R.id.Collection);
        Collection.setOnClickListener(this);

        layouthelp = (LinearLayout) v.findViewById(R.id.layouthelp);
        layouthelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
            }
        });
        integral = (TextView) v.findViewById(R.id.integral);
        layoutfankui = (LinearLayout) v.findViewById(R.id.layoutfankui);
        layoutfankui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
        sendyuncheng = (LinearLayout) v.findViewById(R.id.sendyuncheng);
        sendyuncheng.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();


                // Three outcomes here: with no user signed in, the shared sign-in dialog opens; a
                // status of "-1" shows a prompt that leads to ZAuthUser; any other status goes
                // straight to YSendcarActivity.
                if (china.getUserInfo() == null) {

                    DiaLogUtil.dialog(getActivity());
                } else {
                    if (china.getUserInfo().getStatus().equals("-1")) {

                        // The title bar is removed so that only the sendcarcheck layout is shown.
                        // The confirm button opens ZAuthUser and then dismisses, while the other
                        // button only dismisses.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View diaview = inflater.inflate(R.layout.sendcarcheck, null);
                        Button login = (Button) diaview.findViewById(R.id.queding);
                        Button exit = (Button) diaview.findViewById(R.id.exit);
                        login.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ZAuthUser.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        exit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // Size comes from the screen: width is widthPixels / 1.3 truncated, height
                        // is a quarter of heightPixels. On a 1080x1920 screen, 1080 / 1.3 = 830.77
                        // gives a width of 830, and 1920 / 4 gives a height of 480.
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        ;
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = (int) (dm.widthPixels / 1.3); // 宽度
                        lp.height = (dm.heightPixels / 4); // 高度
// 把属性设置给窗体
                        dialog.setContentView(diaview, lp);
                    } else {
                        intent.setClass(getActivity(), YSendcarActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
        centretx = (ImageView) v.findViewById(R.id.centretx);

        mydingdan = (LinearLayout) v.findViewById(R.id.mydingdan);
        statusview = (View) v.findViewById(R.id.statusview);

        changpaoluxian = (LinearLayout) v.findViewById(R.id.changpaoluxian);
        layoutfriend = (LinearLayout) v.findViewById(R.id.layoutfriend);
        sendcar = (LinearLayout) v.findViewById(R.id.sendcar);
        mycarmessage = (LinearLayout) v.findViewById(R.id.mycarmessage);
        layoutmymessage = (LinearLayout) v.findViewById(R.id.mymessage);
        LayoutExit = (LinearLayout) v.findViewById(R.id.layoutexit);
        LayoutMyOrder = (LinearLayout) v.findViewById(R.id.myorder);
        centrePhone = (TextView) v.findViewById(R.id.centrePhone);
        centreuser = (TextView) v.findViewById(R.id.centreuser);
        layoutmymessage.setOnClickListener(this);
        mycarmessage.setOnClickListener(this);
        mydingdan.setOnClickListener(this);
        changpaoluxian.setOnClickListener(this);
        layoutfriend.setOnClickListener(this);
        sendcar.setOnClickListener(this);
        LayoutExit.setOnClickListener(this);
        LayoutMyOrder.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all cases, each case setting its own target, and a click on a
        // view whose id matches no case does nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layoutrenzheng:
                intent.setClass(getActivity(), CarAuthentication.class);
                startActivity(intent);

                break;
            case R.id.Collection:
                intent.setClass(getActivity(), CollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.mymessage:
                intent.setClass(getActivity(), YMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.myorder:
                intent.setClass(getActivity(), EvaluationOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.mydingdan:
                // The orders row needs a signed-in user; without one, it shows the shared sign-in
                // dialog instead of opening YMyOrderActivity.
                if (china.getUserInfo() == null) {

                    DiaLogUtil.dialog(getActivity());
                } else {
                    intent.setClass(getActivity(), YMyOrderActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.mycarmessage:
                intent.setClass(getActivity(), ZAuthUser.class);
                startActivity(intent);
                break;
            case R.id.changpaoluxian:
                intent.setClass(getActivity(), MyFortuneActivity.class);
                startActivity(intent);
                break;
            case R.id.sendcar:
                System.out.println("123");
                intent.setClass(getActivity(), MyPointsActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutfriend:
                intent.setClass(getActivity(), InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutexit:
                intent.setClass(getActivity(), YSetting.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Only logs that the fragment started; it does not refresh the profile.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.v("1756", "重新开始");

    }
}
