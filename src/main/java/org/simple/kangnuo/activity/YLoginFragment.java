/*
 * Shows a login form, validates the user id and password typed into it, posts them as a login
 * request and, on success, stores the session, optionally remembers the credentials, registers a
 * push alias and opens MainActivity. onCreateView inflates the layout, wires the widgets in init()
 * and then prefills them from saved preferences in readdata(). A click on the login button fills
 * params and then calls method(), which sends params as it finds it, so params must be set first.
 * The two input fields are static, so every instance shares them, and onDestroyView clears each
 * one only while it still belongs to this instance.
 */
package org.simple.kangnuo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.fragment.AboutMeFragment;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.kangnuo.util.PreferencesUtils;
import org.simple.cylavex.util.PublicUtil;
import org.simple.kangnuo.util.SqliteHelper;
import org.simple.kangnuo.view.YClearEdittext;
import org.simple.cylavex.activity.MainActivity;

public class YLoginFragment extends Fragment implements View.OnClickListener, YClearEdittext.ChangeBackground {
    /**
     * 声明账号密码
     */
    public static YClearEdittext user;
    /**
     * Together with user above, static, so the references outlive the view; onDestroyView nulls
     * each only when it still matches this fragment's layout.
     */
    public static YClearEdittext password;
    private View view;
    private Button logbt;
    private TextView forgetpw;
    private CheckBox draw;
    public View usernamexwire;
    public View keywire;
    private ChinaAppliction china;
    /**
     * Captured from the fields on each button click and read again in the success callback, so
     * they hold the values that were actually sent.
     */
    private String userid;
    private String userpassword;
    private Intent intent;
    private ProgressDialog Pdialog;
    SqliteHelper dbhelper;
    private LinearLayout layout;
    /**
     * Built in onClick just before method() posts it; null until the first click that passes both
     * checks.
     */
    RequestParams params;
    PublicUtil publicUtil;
    private TextView registertext;
    Set<String> tagset;

    int alias1 = -1;
    int tag1 = -1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.y_login, container, false);
        // The application object supplies the mobile code that is stored with the user id in the
        // local database after a successful login.
        china = (ChinaAppliction) getActivity().getApplication();
        publicUtil = new PublicUtil(null, getActivity(), getActivity());

        // init must run before readdata, because readdata writes into the widgets that init looks
        // up.
        init();
        readdata();
        return view;
    }

    public static YLoginFragment newInstance() {
        return new YLoginFragment();
    }

    /**
     * 初始化数据
     */
    protected void init() {
        draw = (CheckBox)view. findViewById(R.id.draw);
        // Unchecking wipes any saved credentials at once; checking saves nothing here, since the
        // values are written only after a successful login.
        draw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked != true) {
                    PreferencesUtils.putString(getActivity(), "username", "");
                    PreferencesUtils.putString(getActivity(), "password", "");
                }
            }
        });

        forgetpw = (TextView)view. findViewById(R.id.forgetpw);
        forgetpw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForgetPassword.class);
                startActivity(intent);
            }
        });
        // These lookups also fill the static fields, replacing whatever an earlier instance left
        // there.
        user = (YClearEdittext)view. findViewById(R.id.user);
        password = (YClearEdittext)view. findViewById(R.id.logpassword);
        usernamexwire = view.findViewById(R.id.yonghuxian);
        keywire = view.findViewById(R.id.keyxian);
        // Focus changes on either field come back to ChangeBackground, which restyles that field's
        // underline.
        user.setChangeBackground(this);
        password.setChangeBackground(this);
        logbt = (Button)view. findViewById(R.id.bt);
        logbt.setOnClickListener(this);
    }

    public void readdata(){
        // A saved username restores both fields, and with none the fields stay empty; the remember
        // box ends up checked either way, so remembering is on by default.
        if (PreferencesUtils.getString(getActivity(), "username").equals("")){
            draw.setChecked(true);
        }else {
            user.setText(PreferencesUtils.getString(getActivity(), "username"));
            password.setText(PreferencesUtils.getString(getActivity(), "password"));
            draw.setChecked(true);
        }
    }

    public void method(View view) {
        //创建loading进度条
        Pdialog = ProgressDialog.show(getActivity(), null, "数据加载中");
        AsynHttpTools.httpPostMethodByParams2("/sysinter/userLogin.do", params, new JsonHttpResponseHandler("UTF-8") {


            @Override//成功
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.v("1756", "成功" + response.toString());

                // Only a result of "success" counts as logged in; any other result shows the
                // server's info text and stays on this screen.
                if (response.optString("result").equals("success")) {
                    Toast.makeText(getActivity(), "登陆成功", Toast.LENGTH_SHORT).show();
                    Log.v("1756", "response" + response.toString());
                    Log.v("1756", "用户名1" + userid);
                    // Stores the returned user data with the typed password, then records the user
                    // id and the application's mobile code in the local database.
                    publicUtil.setdata(response.optString("user"), userpassword);
                    publicUtil.MySqlite3(userid, china.getUserInfo().getMobileCode());
                    // Credentials are saved only if the box is still checked when the reply
                    // arrives, not when the button was pressed.
                    if (draw.isChecked()){
                        PreferencesUtils.putString(getActivity(), "username", userid);
                        PreferencesUtils.putString(getActivity(), "password", userpassword);
                    }

                    //用户
                    if (!userid.equals("")) {
                        // Sets a push alias equal to the user id so notifications can target this
                        // account; the callback only logs the result code.
                        JPushInterface.setAlias(getActivity(), userid, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.v("1756", "JPushInterface"+i);
                            }
                        });
                    }

                    intent = new Intent(getActivity(), MainActivity.class);
                    // AboutMeFragment is sent a message with what 1000 only if its static handler
                    // is non-null; otherwise nothing is sent.
                    if(AboutMeFragment.handler1!=null){
                        Message msg=new Message();
                        msg.what=1000;//登录成功
                        AboutMeFragment.handler1.sendMessage(msg);
                    }
                    startActivity(intent);

                    // Finishing the host activity takes the login screen off the back stack, so
                    // Back from MainActivity does not return here.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), response.optString("info"), Toast.LENGTH_SHORT).show();
                }
                Log.i("top", response.optString("Result"));

            }

            @Override//失败
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP failure is only logged; the user sees nothing apart from the
                // dialog closing in onFinish.
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.v("1756", "失败" + statusCode + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Pdialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                userid = user.getText().toString();
                userpassword = password.getText().toString();

                // The request is built only when PublicUtil.check returns false for the user id
                // and then for the password; any other outcome sends nothing.
                if (!PublicUtil.check(userid, user, "用户名不能为空")) {
                    if (!PublicUtil.check(userpassword, password, "密码不能为空")) {
                        //用户名，密码
                        params = new RequestParams();
                        params.put("mobile", userid);
                        params.put("pwd", userpassword);
                        params.put("usertype", "3");
                        //请求
                        method(v);

                        //用户组
                        tagset = new HashSet<String>();
                        // The same two push tags are set on every click that passes the checks,
                        // right after method() starts the request and without waiting for its
                        // reply.
                        tagset.add("games");
                        tagset.add("news");
                        if (tagset != null) {
                            JPushInterface.setTags(getActivity(), tagset, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    if (i == 0) {
                                        Log.v("1756", "JPushInterface"+i);
                                    }

                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Each static field is cleared only if it is still the view inside this fragment's layout,
        // so a newer instance that has already replaced it keeps its reference.
        if (view != null && view.findViewById(R.id.user) == user) {
            user = null;
        }
        if (view != null && view.findViewById(R.id.logpassword) == password) {
            password = null;
        }
        super.onDestroyView();
    }

    @Override
    public void ChangeBackground(View v, boolean isFocus) {
        // Handles only the two form fields: gaining focus gives the matching underline the
        // selected drawable, and losing focus restores the normal one; other ids are ignored.
        switch (v.getId()) {
            case R.id.user:
                if (isFocus) {
                    usernamexwire.setBackgroundResource(com.cylavex.chinaqiyun.R.drawable.liner_selected);
                } else {
                    usernamexwire.setBackgroundResource(com.cylavex.chinaqiyun.R.drawable.liner_normal);
                }
                break;
            case R.id.logpassword:
                if (isFocus) {
                    keywire.setBackgroundResource(com.cylavex.chinaqiyun.R.drawable.liner_selected);
                } else {
                    keywire.setBackgroundResource(com.cylavex.chinaqiyun.R.drawable.liner_normal);
                }
                break;
        }
    }
}
