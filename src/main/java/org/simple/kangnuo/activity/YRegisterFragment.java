/*
 * Registration form fragment. It requests an SMS code for the entered number, checks the form and
 * posts it to regUser.do. On success it stores the credentials, sets a push alias from the number
 * and opens MainActivity. A TimeCount locks the code button for 60 seconds after each request. An
 * SMSReceiver is registered in onStart and unregistered in onStop, and it passes incoming text to
 * onReceived, which copies a five-digit code into the code field. Several views live in static
 * fields that onDestroyView nulls, and ChangeBackground swaps each field's underline drawable on
 * focus.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.presenter.SMSReceiver;
import org.simple.kangnuo.util.PreferencesUtils;
import org.simple.cylavex.util.PublicUtil;
import org.simple.kangnuo.view.YClearEdittext;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.activity.AgreementHtml;
import org.simple.cylavex.activity.MainActivity;

public class YRegisterFragment extends Fragment implements YClearEdittext.ChangeBackground, SMSReceiver.MessageListener {
    //验证码下线
    public static View authxian;
    //密码下线
    public static View passwordwire;
    //再次输入密码下线
    public static View rewirtepwwire;
    //再次输入密码框
    YClearEdittext rewirtepw;
    //手机验证码框
    YClearEdittext auth;
    //密码框
    YClearEdittext password;
    //手机号下线
    public static View phonexian;
    //手机号输入框
    YClearEdittext phone;
    //获取验证码按钮
    public static Button hqyzm;
    //注册按钮
    Button register;
    //同意协议查看协议
    public static TextView Agreement;
    //昵称下线
    public View nicknamexian;
    //阅读取并同意协议
    private CheckBox draw;
    //昵称输入框
    private YClearEdittext nickname;
    //用户名下线
    public static View yonghuxian;
    /**
     * The inflated root; init looks up every child through it, so init must run after inflation.
     */
    private View view;
    /**
     * Supplies getUserInfo().getMobileCode(), which is written to the local database after a
     * successful registration.
     */
    ChinaAppliction china;
    /**
     * Built with a null first argument and the host activity twice; used only for setdata and
     * MySqlite3 after success.
     */
    PublicUtil publicUtil;
    /**
     * One client is shared by the code request and the registration request.
     */
    private AsyncHttpClient asynHttpClient = new AsyncHttpClient();
    TimeCount time;
    private Bundle bundle;
    private CallBackFunction function;
    boolean isopen;
    /**
     * Last code pulled from an SMS by onReceived; it is also written into the code field.
     */
    private String authstring = "";//验证码

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.y_register, container, false);
        china = (ChinaAppliction) getActivity().getApplication();
        publicUtil = new PublicUtil(null, getActivity(), getActivity());
        bundle = new Bundle();
        init();
        return view;
    }

    public static YRegisterFragment newIntance() {
        YRegisterFragment fragment = new YRegisterFragment();
        return fragment;
    }

    /**
     * The hqyzm and register listeners are attached before phone, auth, password and rewirtepw are
     * looked up at the end. This works because those fields are read only when a button is
     * clicked, after init has returned. ChangeBackground likewise relies on the underline views
     * bound last.
     */
    public void init() {
        nickname = (YClearEdittext) view.findViewById(R.id.nickname);
        nicknamexian = (View) view.findViewById(R.id.nicknamexian);
        nickname.setChangeBackground(this);
        Agreement = (TextView) view.findViewById(R.id.Agreement);
        Agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AgreementHtml.class);
                startActivity(intent);
            }
        });
        draw = (CheckBox) view.findViewById(R.id.draw);
        hqyzm = (Button) view.findViewById(R.id.hqyzm);
        // 60000 ms in total with 1000 ms ticks gives the 60-second lock described in TimeCount.
        time = new TimeCount(60000, 1000);
        hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank number only sets an error and sends nothing. Otherwise the countdown
                // starts and the button turns gray before the request goes out, so it stays locked
                // for the full minute whatever the server replies.
                if (phone.getText().toString().trim().equals("")) {
                    phone.setError("手机号不能为空");
                } else {
                    time.start();
                    hqyzm.setBackgroundColor(getResources().getColor(R.color.gray));
                    RequestParams Params = new RequestParams();
                    Params.put("mobile", phone.getText().toString());
                    asynHttpClient.post(UrlConstants.IP + "/sysinter/getRegCode.do", Params, new JsonHttpResponseHandler("UTF-8") {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.v("1756",response.toString()+"状态码"+statusCode);
                            // Replies can arrive after the fragment is detached, when
                            // getActivity() is null. Returning here keeps Toast from getting a
                            // null context.
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                // Only a result of exactly "fail" shows the server's info text;
                                // any other value counts as sent. A missing "result" key throws
                                // JSONException, which is only printed.
                                if ("fail".equals(response.getString("result"))){
                                    Toast.makeText(getActivity(),response.getString("info"),Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getActivity(),"发送成功请注意查收",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // Network or non-JSON failures are only logged: the user sees nothing
                            // and the countdown keeps running.
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.v("1756",responseString+"状态码"+statusCode);
                        }
                    });
                }
            }
        });

        register = (Button) view.findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: nickname not blank, PublicUtil.check returning false
                // for both phone and code, then for password, then a non-empty confirmation equal
                // to the password, then the agreement box. The first failure reports its own
                // message and no request is sent.
                if (nickname.getText().toString().trim() != null && !nickname.getText().toString().trim().equals("")) {

                    if (PublicUtil.check(phone.getText().toString(), phone, "电话不能为空") == false && PublicUtil.check(auth.getText().toString(), auth, "验证码不能为空") == false) {
                        if (PublicUtil.check(password.getText().toString(), password, "密码不能为空") == false) {

                            //判断两次密码是什么一致
                            if (!rewirtepw.getText().toString().equals("") && rewirtepw.getText().toString().equals(password.getText().toString())) {
                                if (draw.isChecked() == false) {
                                    PublicUtil.MyToast(getActivity(), "您没同意我们的协议");
                                } else {
                                    RequestParams Params = new RequestParams();
                                    Params.put("mobile", phone.getText().toString());
                                    Params.put("pwd", password.getText().toString());
                                    Params.put("type", "cz");
                                    Params.put("reg_code", auth.getText().toString());
                                    Params.put("tj", "");
                                    // The trimmed nickname is URL-encoded with the one-argument
                                    // URLEncoder.encode, which uses the platform default charset.
                                    // Phone, password and code are sent as typed, untrimmed.
                                    Params.put("rename", URLEncoder.encode(nickname.getText().toString().trim()));
                                    asynHttpClient.post(UrlConstants.IP + "/sysinter/regUser.do", Params,new JsonHttpResponseHandler("UTF-8"){
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                            super.onSuccess(statusCode, headers, response);
                                            Log.v("1756",response.toString()+"状态码"+statusCode);
                                            // Same detached-fragment guard as the code request.
                                            if (getActivity() == null) {
                                                return;
                                            }

                                            // Success requires result to equal "success".
                                            // optString returns "" for a missing key, so a reply
                                            // without it falls to the else branch and shows the
                                            // info text.
                                            if(response.optString("result").equals("success")){
                                                Toast.makeText(getActivity(),"注册成功",Toast.LENGTH_LONG).show();
                                                Log.v("1756","成功"+response.toString());
                                                if (response.optString("result").equals("success")) {
                                                    Toast.makeText(getActivity(), "登陆成功", Toast.LENGTH_SHORT).show();
                                                    Log.v("1756","response"+response.toString());
                                                    //写入本地配置文件
                                                    publicUtil.setdata(response.optString("user"), password.getText().toString());
                                                    //写入数据库
                                                    publicUtil.MySqlite3(phone.getText().toString(), china.getUserInfo().getMobileCode());
                                                    // The agreement box was required before sending, so
                                                    // this runs on each successful registration and
                                                    // saves the number and password under "username" and
                                                    // "password".
                                                    if (draw.isChecked()) {
                                                        //在SharedPreferences保存用户名、密码
                                                        PreferencesUtils.putString(getActivity(), "username", phone.getText().toString());
                                                        PreferencesUtils.putString(getActivity(), "password", password.getText().toString());
                                                    }
                                                    //为通知设置别名/手机号
                                                    if (!phone.getText().toString().trim().equals("")) {
                                                        // The alias is the trimmed number; the callback only
                                                        // logs the returned code.
                                                        JPushInterface.setAlias(getActivity(), phone.getText().toString().trim(), new TagAliasCallback() {
                                                            @Override
                                                            public void gotResult(int i, String s, Set<String> set) {
                                                                Log.v("1756","JPushInterface"+i);
                                                            }
                                                        });
                                                    }

                                                    // Starting MainActivity and finishing the host
                                                    // activity takes the registration screen off the
                                                    // back stack.
                                                    Intent intent=new Intent(getActivity(),MainActivity.class);
                                                    startActivity(intent);
                                                    (getActivity()).finish();
                                                } else {
                                                    Toast.makeText(getActivity(), "" + response.optString("info"), Toast.LENGTH_SHORT).show();
                                                }
                                                Log.i("top", "" + response.optString("Result"));
                                            } else {
                                                Toast.makeText(getActivity(), "" + response.optString("info"), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                            super.onFailure(statusCode, headers, responseString, throwable);
                                            Log.v("1756",responseString+"状态码"+statusCode);
                                        }

                                    });
                                }
                            } else {
                                // Reached when the confirmation is empty or differs from the
                                // password.
                                MyToast("两次密码不一致");
                            }
                        }
                    }
                } else {
                    nickname.setError("昵称不能为空！");
                }
            }
        });
        rewirtepw = (YClearEdittext) view.findViewById(R.id.rewirtepw);
        auth = (YClearEdittext) view.findViewById(R.id.auth);
        password = (YClearEdittext) view.findViewById(R.id.rgpassword);
        phone = (YClearEdittext) view.findViewById(R.id.phone);
        rewirtepw.setChangeBackground(this);
        auth.setChangeBackground(this);
        password.setChangeBackground(this);
        phone.setChangeBackground(this);
        yonghuxian = (View) view.findViewById(R.id.yonghuxian);
        phonexian = (View) view.findViewById(R.id.phonexian);
        authxian = (View) view.findViewById(R.id.authwire);
        passwordwire = (View) view.findViewById(R.id.passwordwire);
        rewirtepwwire = (View) view.findViewById(R.id.rewirtepwwire);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops onTick and onFinish from touching hqyzm after it is nulled below.
        // Nulling the static views keeps them from outliving this fragment's view.
        time.cancel();
        authxian = null;
        passwordwire = null;
        rewirtepwwire = null;
        phonexian = null;
        hqyzm = null;
        Agreement = null;
        yonghuxian = null;
    }

    public void MyToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ChangeBackground(View v, boolean isFocus) {
        switch (v.getId()) {
            case R.id.nickname:
                if (isFocus) {
                    nicknamexian.setBackgroundResource(R.drawable.liner_selected);
                } else {
                    nicknamexian.setBackgroundResource(R.drawable.liner_normal);
                }
                break;
            case R.id.phone:
                if (isFocus) {
                    phonexian.setBackgroundResource(R.drawable.liner_selected);
                } else {
                    phonexian.setBackgroundResource(R.drawable.liner_normal);
                }
                break;
            case R.id.auth:
                if (isFocus) {
                    authxian.setBackgroundResource(R.drawable.liner_selected);
                } else {
                    authxian.setBackgroundResource(R.drawable.liner_normal);
                }
                break;
            case R.id.rgpassword:
                if (isFocus) {
                    passwordwire.setBackgroundResource(R.drawable.liner_selected);
                } else {
                    passwordwire.setBackgroundResource(R.drawable.liner_normal);
                }
                break;
            case R.id.rewirtepw:
                if (isFocus) {
                    rewirtepwwire.setBackgroundResource(R.drawable.liner_selected);
                } else {
                    rewirtepwwire.setBackgroundResource(R.drawable.liner_normal);
                }
                break;
        }
    }


    /**
     * Each tick keeps the button unclickable and shows the whole seconds left by integer division:
     * for example 59400 ms gives "59秒". onFinish makes it clickable again, sets "重新验证" and a green
     * background.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            hqyzm.setText("重新验证");
            hqyzm.setClickable(true);
            hqyzm.setBackgroundColor(getResources().getColor(R.color.green));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            hqyzm.setClickable(false);
            hqyzm.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    //广播接收器
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * A new receiver is created on every onStart and released in the matching onStop.
     */
    private SMSReceiver smsReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result intent to the receiver's onReceive. smsReceiver is set in onStart,
        // so it exists once the fragment has started.
        smsReceiver.onReceive(getActivity(), data);
    }

    @Override
    public void onReceived(String message) {
        Log.i("1756", message);
        // Finds a run of exactly five digits with no digit on either side. In "code 48213 valid"
        // it takes "48213", while "123456" yields nothing. Only the first match is used, and with
        // no match the field is left unchanged.
        String patternCoder = "(?<!\\d)\\d{5}(?!\\d)";
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(message);
        if (matcher.find()) {

            Log.i("1756", matcher.group().toString());
            authstring = matcher.group(0).toString();
            auth.setText(authstring);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        smsReceiver = new SMSReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Registered at the highest priority for SMS_RECEIVED. The listener is attached right
        // after registration, so messages reach onReceived.
        intentFilter.setPriority(Integer.MAX_VALUE); // 设置最高优先级
        getActivity().registerReceiver(smsReceiver, intentFilter);
        smsReceiver.setOnReceivedMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown again here, on destroy.
        time.cancel();
    }
}
