/*
 * Wraps each server call of a freight app in one method: it builds a RequestParams form, posts it
 * through AsynHttpTools to a fixed endpoint, and turns the JSON reply into a Toast, an
 * android.os.Message posted to the screen's Handler, or both. Replies share one envelope: a
 * "success" flag and "error" text, with the payload under "result", "qyresult" (often wrapping
 * "qydata" or "qiyundata") or "dictionary". Screens tell outcomes apart by Message.what and read
 * values from the Bundle, mostly under the JSON key names or as lists of beans built by GsonUtil.
 * Several callbacks dismiss the static YProgressDialog, while the methods taking an Activity show
 * and cancel their own ProgressDialog. Every call is asynchronous, so each method returns before
 * its reply arrives.
 */
package org.simple.cylavex.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.bean.AllCarTypeBean;
import org.simple.cylavex.bean.BDlistBean;
import org.simple.cylavex.bean.CoalPriceListBean;
import org.simple.cylavex.bean.EvaluatedRecordsBean;
import org.simple.cylavex.bean.MeitanGoodBean;
import org.simple.cylavex.bean.MyYunChengBean;
import org.simple.cylavex.bean.OrdinaryGoodBean;
import org.simple.cylavex.bean.OrdinaryGoodInfoBean;
import org.simple.cylavex.bean.SeeGoodsBean;
import org.simple.cylavex.bean.YInfobean;
import org.simple.cylavex.bean.YJingzhunBean;
import org.simple.cylavex.bean.YMyOrderSuccessbean;
import org.simple.cylavex.bean.YMyOrderjinxingBean;
import org.simple.cylavex.bean.YMycarbean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;
import org.simple.cylavex.util.YProgressDialog;
import org.simple.cylavex.util.UrlConstants;

/**
 * Holds the Context used for toasts and the Handler that receives result messages; both are set
 * once by a constructor and read inside the response callbacks. Methods that post to handler need
 * the two-argument constructor: with the one-argument one handler stays null, and the first
 * handler.sendMessage in a callback throws NullPointerException. YunChengDelete is the one method
 * that takes its own Handler instead of using the field.
 */
public class YAsyncHttpPresenter {
    // 上下文
    Context context;
    // 消息传递管理器
    Handler handler;

    /**
     * 构造方法
     * @param context
     */
    public YAsyncHttpPresenter(Context context) {
        // Only the Context is stored. This suits methods that answer with toasts alone, such as
        // DownSingle, Delivergoods, MyYunChengStatus and YunChengstatus, which never touch
        // handler.
        this.context = context;
    }

    /**
     * 构造方法
     * @param context 上下文对象
     * @param handler 页面消息管理器
     */
    public YAsyncHttpPresenter(Context context, Handler handler) {
        // The Handler given here receives every Message this presenter posts. A screen's Handler
        // must therefore recognise the what codes of all the methods it calls, including codes
        // that several methods share, such as 400 and 115.
        this.handler = handler;
        this.context = context;
    }

    /*******
     * <p/>
     * 需求: 保存实名认证信息
     * <p/>
     * 参数: userid:用户ID
     *******/
    public void saveAutonym(int userid, final String realname,
                            final String idnumber, final String sfzzm, final String sfzfm) {
        // The toast shows only when all four fields are empty. If any one is filled the request
        // goes out: a name with no photo paths posts just the text fields. A null argument throws
        // NullPointerException from equals before any request is built.
        if (realname.equals("") && idnumber.equals("") && sfzzm.equals("")
                && sfzfm.equals("")) {
            Toast.makeText(context, "您没有填写", Toast.LENGTH_LONG)
                    .show();
        } else {
            Log.v("1756", "qiyun" + sfzzm + sfzfm);
            // The paths are only wrapped as File objects here; nothing is read yet. The exists and
            // length checks below decide whether each photo joins the upload.
            File zhengfile = new File(sfzzm);
            File fanfile = new File(sfzfm);
            RequestParams params = new RequestParams();
            // A missing or zero-length file is left out of the form rather than failing the call.
            // The server may therefore receive the text fields with both photos, with one, or with
            // none.
            if (zhengfile.exists() && zhengfile.length() > 0) {
                try {
                    params.put("sfzzm", zhengfile);
                } catch (FileNotFoundException e) {
                    // If the file cannot be opened at put time, the exception is only printed. The
                    // request still goes out, just without that photo.
                    e.printStackTrace();
                }
            }
            if (fanfile.exists() && fanfile.length() > 0) {
                try {
                    params.put("sfzfm", fanfile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The text fields are added after the photos, whatever the photo checks decided.
            // userid is added as an int.
            params.put("userid", userid);
            params.put("realname", realname);
            params.put("idnumber", idnumber);
            // The full URL is built here as UrlConstants.IP plus the path. Most calls below use
            // httpPostMethodByParams2, which is given only the path.
            AsynHttpTools.httpPostMethodByParams1(
                    UrlConstants.IP + "/gooduserinter/saveAutonym.do", params,
                    new JsonHttpResponseHandler("UTF-8") {

                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.v("1756", "成功" + statusCode + response.toString());
                            // Android's optBoolean returns true for a JSON true or for the string
                            // "true" in any case. A missing key or another type reads as false and
                            // takes the else branch: {"success":1} counts as a failure.
                            if (response.optBoolean("success")) {
                                try {
                                    // On success the server's message is also read from the
                                    // "error" key. getString throws if that key is absent, and it
                                    // does so before the dismiss, so the shared dialog stays up
                                    // and no toast appears.
                                    String str = response.getString("error");
                                    YProgressDialog.dismiss();
                                    Toast.makeText(context, str,
                                            Toast.LENGTH_LONG).show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                YProgressDialog.dismiss();
                                // optString gives "" for a missing key, so a failure reply without
                                // text shows an empty toast.
                                Toast.makeText(context, response.optString("error"),
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString,
                                    throwable);
                            // Failure only logs and closes the shared dialog. The user sees no
                            // toast and the screen gets no Message.
                            Log.v("1756", "失败" + statusCode + responseString);
                            YProgressDialog.dismiss();

                        }
                    });
        }
    }

    /*******
     * <p/>
     * 需求: 获取实名认证信息
     * <p/>
     * 参数: userid用户Id,
     *******/
    public void findAutonym(int userid,Activity activity) {
        // The dialog is indeterminate and the user can cancel it. It is closed in onFinish, which
        // the library runs after success or failure, so every outcome removes it.
        final ProgressDialog progressDialog = ProgressDialog.show(activity,
                "", "正在加载数据...", true, true);
        RequestParams params = new RequestParams();
        // userid is sent as an int here, while most other lookups in this class pass ids as
        // strings.
        params.put("userid", userid);
        AsynHttpTools.httpPostMethodByParams2("/gooduserinter/findAutonym.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // The result is reported only through what. 345 carries the six fields in
                        // the Bundle; 346 carries nothing and covers both a false flag and a
                        // result that cannot be parsed.
                        if (response.optBoolean("success")) {
                            msg.what = 345;
                            try {
                                // On Android's org.json, getString also returns a nested object as
                                // its JSON text. Re-parsing it therefore works whether "result"
                                // holds an object or a string that contains JSON.
                                String json = response.getString("result");
                                JSONObject jsonObject = new JSONObject(json);
                                // optString is used for every field, so missing keys reach the
                                // Bundle as empty strings instead of aborting the message.
                                String isCheck = jsonObject.optString("isCheck");
                                String checkContent = jsonObject
                                        .optString("checkContent");// (认证失败原因。如：姓名错误)
                                String oname = jsonObject.optString("oname");// 姓名
                                String idnumber = jsonObject
                                        .optString("idnumber");// 证件号
                                String sfzzm = jsonObject.optString("sfzzm");// 身份证正面照
                                String sfzfm = jsonObject.optString("sfzfm");// 身份证反面照
                                bundle.putString("isCheck", isCheck);
                                bundle.putString("checkContent", checkContent);
                                bundle.putString("oname", oname);
                                bundle.putString("idnumber", idnumber);
                                bundle.putString("sfzzm", sfzzm);
                                bundle.putString("sfzfm", sfzfm);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed result still posts a Message, so the screen is not
                                // left waiting. It uses the same code as a false flag.
                                msg.what = 346;
                                handler.sendMessage(msg);
                            }
                        } else {
                            msg.what = 346;
                            handler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.cancel();
                    }

                });
    }
    //货主 实名认证
    public void realNameAttestation(int userid, final  String realName, final String idNumber, final String sfzzm, final String sfzfm){
        // Same blank-form rule as saveAutonym: only four empty fields block the request, and a
        // null argument throws NullPointerException here.
        if (realName.equals("") && idNumber.equals("") && sfzzm.equals("")
                && sfzfm.equals("")) {
            Toast.makeText(context, "您没有填写", Toast.LENGTH_LONG)
                    .show();
        } else {
            Log.v("1756", "qiyun" + sfzzm + sfzfm);
            File zhengfile = new File(sfzzm);
            File fanfile = new File(sfzfm);
            // The form keys, the photo checks and the endpoint are the same as in saveAutonym;
            // only the reply handling differs.
            RequestParams params = new RequestParams();
            if (zhengfile.exists() && zhengfile.length() > 0) {
                try {
                    params.put("sfzzm", zhengfile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (fanfile.exists() && fanfile.length() > 0) {
                try {
                    params.put("sfzfm", fanfile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            params.put("userid", userid);
            params.put("realname", realName);
            params.put("idnumber", idNumber);
            AsynHttpTools.httpPostMethodByParams1(
                    UrlConstants.IP + "/gooduserinter/saveAutonym.do", params,
                    new JsonHttpResponseHandler("UTF-8") {

                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.v("1756", "成功" + statusCode + response.toString());
                            // With a true flag nothing happens beyond the log line above. A false
                            // flag is likewise only logged, and neither case dismisses the dialog,
                            // shows a toast or posts a Message.
                            if (response.optBoolean("success")) {

                            }
                        }

                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString,
                                    throwable);
                            Log.v("1756", "失败" + statusCode + responseString);
                            // A transport failure closes the shared dialog. As with success,
                            // nothing is sent to handler.
                            YProgressDialog.dismiss();

                        }
                    });
        }
    }

    /**
     * 根据省名和市名获取地区编码
     * @param pname 省名
     * @param cname 市名
     */
    public void getAcodeByName(String pname,String cname) {
        // add is the RequestParams overload for string values. Both names go in as given, with no
        // trimming or check.
        RequestParams params = new RequestParams();
        params.add("pname", pname);
        params.add("cname", cname);
        // A TextHttpResponseHandler is used, so the body arrives as raw text. It is then read key
        // by key through GsonUtil instead of being parsed once into a JSONObject.
        AsynHttpTools.httpPostMethodByParams1(
                UrlConstants.IP + "/sysinter/getAcodeByName.do", params,
                new TextHttpResponseHandler("UTF-8") {

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        // A failed request posts an empty Message with what 10001 and no Bundle.
                        handler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        Message msg = new Message();
                        // The three values start empty, so the Bundle always has all three keys
                        // even when reading stops part-way.
                        String success = "";
                        String acode = "";
                        String error = "";
                        try {
                            success = GsonUtil.getJsonValueByName(s, "success");
                            // success is compared as text. "true" reads acode; "false" reads
                            // error; any other value, including "" after a parse error, leaves
                            // both empty. For example, a body with success true and some acode X
                            // yields a Bundle with success "true", acode X and error "".
                            if (success.equals("true")) {
                                acode = GsonUtil.getJsonValueByName(s, "acode");
                            } else if (success.equals("false")) {
                                error = GsonUtil.getJsonValueByName(s, "error");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // what 10000 is posted for every reply that reaches onSuccess, whether or
                        // not it parsed. The screen must check the "success" string in the Bundle,
                        // not the code, to learn the outcome.
                        msg.what = 10000;
                        Bundle bundle = new Bundle();
                        bundle.putString("success", success);
                        bundle.putString("error", error);
                        bundle.putString("acode", acode);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                });


    }

    /**
     * 功能: 上传车主身份认证信息<br/>
     * 参数: 用户ID
     */
    public void attestation(String userid, final String name,
                            final String card, final String zhengpath, final String fanpath) {
        // The toast shows only when all four fields are empty. A null argument throws
        // NullPointerException here.
        if (name.equals("") && card.equals("") && zhengpath.equals("")
                && fanpath.equals("")) {
            Toast.makeText(context, "您没有填写", Toast.LENGTH_LONG)
                    .show();
        } else {
            Log.v("1756", "qiyun" + zhengpath + fanpath);
            File zhengfile = new File(zhengpath);
            File fanfile = new File(fanpath);
            RequestParams params = new RequestParams();
            // Photos go under pic_sfzzm and pic_sfzfm here, not under the sfzzm and sfzfm keys the
            // other two identity uploads use.
            if (zhengfile.exists() && zhengfile.length() > 0) {
                try {
                    params.put("pic_sfzzm", zhengfile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (fanfile.exists() && fanfile.length() > 0) {
                try {
                    params.put("pic_sfzfm", fanfile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // userid is a String in this method and is added with the string overload, like the
            // name and card number.
            params.add("userid", userid);
            params.add("realname", name);
            params.add("idnumber", card);
            // This upload goes to a caruserinter endpoint, while saveAutonym and
            // realNameAttestation post to gooduserinter.
            AsynHttpTools
                    .httpPostMethodByParams1(
                            UrlConstants.IP + "/caruserinter/upload_identity_authentication.do",
                            params,
                            new JsonHttpResponseHandler("UTF-8") {

                                public void onSuccess(int statusCode,
                                                      Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers,
                                            response);
                                    Log.v("1756", "成功" + statusCode + response.toString());

                                    // Only a true flag is handled. The message comes from
                                    // "describe" inside the nested "qydata" object. A false flag
                                    // gives no toast and leaves the dialog showing.
                                    if (response.optBoolean("success")) {
                                        try {
                                            // getJSONObject needs a real nested object. A string
                                            // holding JSON would throw here, unlike the
                                            // getString-then-parse steps used elsewhere in this
                                            // class.
                                            JSONObject jsonObject = response
                                                    .getJSONObject("qydata");
                                            Log.v("1756",
                                                    jsonObject.toString());
                                            String str = jsonObject
                                                    .getString("describe");
                                            Log.v("1756", str);

                                            // The dismiss comes after both reads, so a missing
                                            // qydata or describe leaves the dialog showing and
                                            // shows no toast.
                                            YProgressDialog.dismiss();

                                            Toast.makeText(context, str,
                                                    Toast.LENGTH_LONG).show();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                public void onFailure(int statusCode,
                                                      Header[] headers, String responseString,
                                                      Throwable throwable) {
                                    super.onFailure(statusCode, headers,
                                            responseString, throwable);
                                    // A transport failure logs and closes the dialog; the user
                                    // sees no toast.
                                    Log.v("1756", "失败" + statusCode + responseString);
                                    YProgressDialog.dismiss();

                                }
                            });
        }
    }

    /**
     * 功能: 获取个人实名认证
     * 参数: 用户id
     */
    public void CarMessage(String userid) {
        // Reads back the stored identity record for a String user id.
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/get_identity_authentication.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", "车辆认证：" + response.toString());
                        Message msg = new Message();
                        // Only a true flag posts, with what 102 and the four car_user_realy_*
                        // values. A false flag posts nothing. A missing key makes getString throw,
                        // and that also ends with no Message.
                        if (response.optBoolean("success")) {
                            msg.what = 102;
                            try {
                                // qyresult is fetched as text and re-parsed, so it may be either a
                                // nested object or a JSON string.
                                JSONObject jsonObject = new JSONObject(
                                        response.getString("qyresult"));
                                String car_user_realy_id = jsonObject
                                        .getString("car_user_realy_id");
                                String car_user_realy_name = jsonObject
                                        .getString("car_user_realy_name");
                                String car_user_realy_positiveidcard = jsonObject
                                        .getString("car_user_realy_positiveidcard");
                                String car_user_realy_negativeidentitycard = jsonObject
                                        .getString("car_user_realy_negativeidentitycard");
                                Bundle bundle = new Bundle();
                                bundle.putString("car_user_realy_id",
                                        car_user_realy_id);
                                bundle.putString("car_user_realy_name",
                                        car_user_realy_name);
                                bundle.putString(
                                        "car_user_realy_positiveidcard",
                                        car_user_realy_positiveidcard);
                                bundle.putString(
                                        "car_user_realy_negativeidentitycard",
                                        car_user_realy_negativeidentitycard);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 功能: 提交车辆认证信息<br/>
     * 参数: 用户ID
     */
    public void CarcarMessage(Integer uid, String carcode, String cnum,
                              String ctype, Float width, Integer weight, String chetoupath,
                              String xingshipath, String jiashipath) {
        // The three files start as null, so a null path can be skipped later instead of stopping
        // the whole upload.
        File chetou=null;
        File xingshi=null;
        File jiashi=null;
        try {
             // new File(null) throws NullPointerException. Catching it leaves chetou null, which
             // the check below treats as "no photo".
             chetou = new File(chetoupath);
        }catch (NullPointerException e){

        }
        try {
             xingshi = new File(xingshipath);
        }catch (NullPointerException e){

        }
        try {
             jiashi = new File(jiashipath);
        }catch (NullPointerException e){

        }
        Log.v("1756", uid + cnum + ctype + width + weight + chetoupath + xingshipath + jiashipath);
        Log.v("1756", chetoupath + "||" + xingshipath + "||" + jiashipath);
        RequestParams params = new RequestParams();
        // Each photo is attached only if its File is non-null, exists and is not empty. The broad
        // catch means any failure in put just drops that photo.
        if (jiashi != null) {
            if (jiashi.exists() && jiashi.length() > 0) {
                try {
                    // The photos map to server keys as follows: the jiashipath file goes as
                    // license, chetoupath as cphoto and xingshipath as drivlic.
                    params.put("license", jiashi);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (chetou != null) {
            if (chetou.exists() && chetou.length() > 0) {
                try {
                    params.put("cphoto", chetou);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (xingshi != null) {
            if (xingshi.exists() && xingshi.length() > 0) {
                try {
                    params.put("drivlic", xingshi);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // The scalar fields go in whatever happened to the photos, so a request with no images
        // attached is still sent.
        params.put("userid", uid);
        params.put("cnum", cnum);
        params.put("carcode", carcode);
        params.put("ctype", ctype);
        // width and weight are passed as their boxed Float and Integer objects, not converted to
        // strings first.
        params.put("width", width);
        params.put("weight", weight);
        // The path goes to httpPostMethodByParams2 without UrlConstants.IP, unlike the identity
        // uploads above.
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/saveCarApprove.do",
                params, new JsonHttpResponseHandler("UTF-8") {

                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        // A true flag posts what 104 with success "true", the error text and the
                        // raw result string. A false flag posts 103 with only the error text.
                        if (response.optBoolean("success")) {
                            bundle.putString("error",
                                    response.optString("error"));
                            bundle.putString("success", "true");
                            // If the result key is missing, the exception is only printed and the
                            // 104 message is still posted, just without "result".
                            try {
                                bundle.putString("result",
                                        response.getString("result"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msg.what = 104;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 103;
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                        Log.v("1756", "结果" + response.toString());

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // Failure is only logged; the handler gets no code, though onFinish still
                        // closes the dialog.
                        Log.v("1756", "结果" + responseString + "/n" + statusCode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or failure, so the shared dialog closes on
                        // every outcome of this upload.
                        YProgressDialog.dismiss();
                    }

                });
    }

    /**
     * 功能: 获取车辆认证信息<br/>
     * 参数: 用户ID
     */
    public void CarMessagehuoqu(String userid) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        Log.v("1756", "CarMessagehuoqu");
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/get_car_authentication.do",
                params, new JsonHttpResponseHandler("UTF-8") {

                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "结果" + response.toString());
                        // what 105 carries the vehicle fields; 106 carries the server's error
                        // text.
                        if (response.optBoolean("success")) {
                            try {
                                msg.what = 105;

                                // qyresult is fetched as text and re-parsed. If the key is
                                // missing, the JSONException is printed and no Message is posted
                                // at all.
                                JSONObject jsonObject = new JSONObject(response
                                        .getString("qyresult"));
                                // Every field uses optString, so absent values become empty
                                // strings in the Bundle.
                                String idauth = jsonObject.optString("idauth");// 认证信息ID
                                // This userid comes from the reply and shadows the method's userid
                                // parameter inside the callback.
                                String userid = jsonObject.optString("userid");// 用户ID
                                String car_addr_code = jsonObject
                                        .optString("car_addr_code");// 认证收车地
                                String cnum = jsonObject.optString("cnum");// 车牌号
                                String ctypeCode = jsonObject
                                        .optString("ctypeCode");//车类型id
                                String ctype = jsonObject.optString("ctype");// 车型
                                String width = jsonObject.optString("width");// 车长
                                String weight = jsonObject.optString("weight");// 载重
                                String cphoto = jsonObject.optString("cphoto");// 车头照
                                String drivlic = jsonObject.optString("drivlic");// 行驶证
                                String license = jsonObject.optString("license");// 驾驶证
                                String check = jsonObject.optString("check");// 审批
                                bundle.putString("check", check);
                                bundle.putString("ctypeCode",ctypeCode);
                                bundle.putString("width", width);
                                bundle.putString("idauth", idauth);
                                bundle.putString("userid", userid);
                                bundle.putString("car_addr_code", car_addr_code);
                                bundle.putString("cnum", cnum);
                                bundle.putString("ctype", ctype);
                                bundle.putString("weight", weight);
                                bundle.putString("cphoto", cphoto);
                                bundle.putString("drivlic", drivlic);
                                bundle.putString("license", license);
                                msg.setData(bundle);
                                handler.sendMessage(msg);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            msg.what = 106;
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }

                });
    }

    /**
     * 功能: 发布车运程
     * 参数:
     */
    public void Sendcar(String relationName, String relationPhone, String userid,
                        String carid, String status, String start_time, String end_time,
                        String goodType, String start_lon, String start_lat, String start_city,
                        String end_city, String car_city, String remark, String address) {

        RequestParams params = new RequestParams();
        // Every field is sent as given; this method does no checks of its own.
        params.put("relationPhone", relationPhone);
        params.put("relationName", relationName);
        params.put("userid", userid);
        params.put("carid", carid);
        params.put("status", status);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("goodType", goodType);
        params.put("start_lon", start_lon);
        params.put("start_lat", start_lat);
        params.put("start_city", start_city);
        params.put("end_city", end_city);
        params.put("car_city", car_city);
        // URLEncoder.encode without a charset uses the platform default and throws
        // NullPointerException for a null remark. The already encoded text is what goes into the
        // form.
        params.put("remark", URLEncoder.encode(remark));
        params.put("address", address);
        Log.v("1756", params.toString());
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/carline.do", params,
                new JsonHttpResponseHandler("UTF-8") {

                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // A true flag posts what 107 with a fixed success text and the new route's
                        // id read from qydata.lineid. A false flag posts 400 with the error text.
                        if (response.optBoolean("success")) {
                            try {
                                // If qydata is missing or not JSON, the exception is printed and
                                // nothing is posted; the dialog still closes in onFinish.
                                JSONObject jsonObject = new JSONObject(response
                                        .getString("qydata"));
                                msg.what = 107;
                                bundle.putString("describe", "发布成功");
                                bundle.putString("carLineId",
                                        jsonObject.optString("lineid"));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            msg.what = 400;
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }

                    }

                    // This override does not call super and only logs the status, the cause and
                    // the URL with the form. The caller receives no Message.
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        Log.v("1756", "结果" + i + throwable.toString());
                        Log.v("1756", "结果" + UrlConstants.IP + "/caruserinter/carline.do" + params
                                .toString());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The shared dialog is dismissed after every outcome through onFinish.
                        YProgressDialog.dismiss();
                    }

                });
    }

    /**
     * 功能: 判断有无数据
     *
     */
    public void Screening(String start_city, String end_city, String carType, String carLength) {
        // This method opens the shared dialog itself. The success path leaves it for the screen to
        // dismiss, while the JSON-error and false-flag paths dismiss it here.
        YProgressDialog.show(context, "加载中");
        RequestParams params = new RequestParams();
        // Filters by cities plus carType and carLength, without paging fields. MeitanGood posts to
        // the same endpoint with paging and without the car filters.
        params.put("start_city", start_city);
        params.put("end_city", end_city);
        params.put("carType", carType);
        params.put("carLength", carLength);
        Log.v("1756", "结果" + carType + carLength);
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/filter_coallist.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // 126 carries a List of MeitanGoodBean under "json". A false flag posts
                        // 197 with no Bundle and also toasts the error.
                        if (response.optBoolean("success")) {
                            msg.what = 126;
                            try {
                                // optString yields "" for a missing qyresult, and new
                                // JSONObject("") throws, which lands in the catch below.
                                JSONObject jsonObject = new JSONObject(response.optString("qyresult"));
                                String res = jsonObject.optString("qydata");
                                // A Bundle needs a Serializable, so the List returned by GsonUtil
                                // is cast. The catch here handles JSONException only.
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                res, MeitanGoodBean.class));

                                msg.setData(bundle);
                                handler.sendMessage(msg);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure closes the dialog and shows a data-error toast;
                                // the screen receives no Message on this path.
                                YProgressDialog.dismiss();
                                Toast.makeText(context, "数据异常", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            msg.what = 197;
                            handler.sendMessage(msg);
                            Toast.makeText(context,response.optString("error"),Toast.LENGTH_LONG).show();
                            YProgressDialog.dismiss();
                        }

                    }
                });
    }
    /**
     * 功能: 第一次获取数据
     *
     */
    public void MeitanGood(String pageno, String pagesize, String start_city, String end_city) {
        Log.i("1756", "煤炭货源" + pageno + pagesize);

        RequestParams params = new RequestParams();
        // Paging values pass through as strings; nothing here checks them.
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        params.put("start_city", start_city);
        params.put("end_city", end_city);
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/filter_coallist.do", params,
                new JsonHttpResponseHandler("UTF-8") {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", "结果" + response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // 108 carries a MeitanGoodBean list. A false flag toasts the error and
                        // posts 264 without a Bundle.
                        if (response.optBoolean("success")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.optString("qyresult"));
                                // getString throws for a missing qydata, unlike optString in
                                // Screening, so an absent list ends in a data-error toast and no
                                // Message.
                                String qydata = jsonObject.getString("qydata");
                                msg.what = 108;
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                qydata, MeitanGoodBean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                Toast.makeText(context, "数据异常", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, response.optString("error"), Toast.LENGTH_LONG).show();
                            msg.what = 264;
                            handler.sendMessage(msg);
                        }
                    }

                });
    }

    /**
     * 功能: 显示数据
     *
     * @param coalid 煤炭id
     */
    public void MeitanGoodInfo(String coalid, String userid) {
        Log.v("1756", "id" + coalid);
        RequestParams params = new RequestParams();
        // Both ids are sent as strings, the user id first.
        params.put("userid", userid);
        params.put("coalid", coalid);
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/coalsupply_detail.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        // Only a true flag posts, with what 109. A false flag toasts the error and
                        // dismisses the shared dialog without a Message.
                        if (response.optBoolean("success")) {
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            msg.what = 109;
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        response.getString("qyresult"));
                                // Every read uses getString, so one missing key aborts the whole
                                // message, and the catch below shows a data-error toast and
                                // dismisses the dialog instead.
                                String startLat = jsonObject.getString("startLat");
                                String startLon = jsonObject.getString("startLon");
                                String username = jsonObject.getString("username");
                                String is_check = jsonObject.getString("is_check");
                                // createtime is read twice and stored under both strat_date and
                                // createtime, so screens may use either key for the same value.
                                String strat_date = jsonObject.getString("createtime");
                                String fname = jsonObject.getString("fname");
                                String collect = jsonObject.getString("collect"); //是否已收藏了
                                String start_city_name = jsonObject
                                        .getString("start_city_name");
                                String start_addr = jsonObject
                                        .getString("start_addr");
                                String end_city_name = jsonObject
                                        .getString("end_city_name");
                                String end_addr = jsonObject.getString("end_addr");
                                String ctype_name = jsonObject
                                        .getString("ctype_name");
                                String weight = jsonObject.getString("weight");
                                String remark = jsonObject.getString("remark");
                                String car_type = jsonObject
                                        .getString("car_type");
                                String car_length = jsonObject
                                        .getString("car_length");
                                String createtime = jsonObject
                                        .getString("createtime");
                                String linkuser = jsonObject
                                        .getString("linkuser");
                                String linkphone = jsonObject
                                        .getString("linkphone");
                                String cphoto = jsonObject.getString("cphoto");
                                String freight = jsonObject.getString("freight");

                                bundle.putString("freight", freight);
                                bundle.putString("collect", collect);
                                bundle.putString("startLat", startLat);
                                bundle.putString("startLon", startLon);
                                bundle.putString("fname", fname);
                                bundle.putString("cphoto", cphoto);
                                bundle.putString("username", username);
                                bundle.putString("is_check", is_check);
                                bundle.putString("strat_date", strat_date);
                                bundle.putString("start_city_name",
                                        start_city_name);
                                bundle.putString("start_addr", start_addr);
                                bundle.putString("end_city_name", end_city_name);
                                bundle.putString("end_addr", end_addr);
                                bundle.putString("ctype_name", ctype_name);
                                bundle.putString("weight", weight);
                                bundle.putString("remark", remark);
                                bundle.putString("car_type", car_type);
                                bundle.putString("car_length", car_length);
                                bundle.putString("createtime", createtime);
                                bundle.putString("linkuser", linkuser);
                                bundle.putString("linkphone", linkphone);
                                msg.setData(bundle);
                                Log.v("1756", "Success" + bundle.toString());
                                // The success path posts but does not dismiss the shared dialog;
                                // that is left to the screen that receives 109.
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                YProgressDialog.dismiss();
                                Toast.makeText(context, "数据异常", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, response.optString("error"), Toast.LENGTH_LONG).show();
                            YProgressDialog.dismiss();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // Failure only logs; no dismiss, toast or Message happens here.
                        Log.v("1756", "onFailure" + responseString);
                        Log.v("1756", throwable.toString() + statusCode);
                    }
                });
    }

    /**
     * 功能: 获取精准匹配
     * 参数:
     */
    public void Matching() {
        Log.v("1756", "进入");
        RequestParams params = new RequestParams();
        // The start and end city codes are fixed in the code, so every call asks for the same
        // route whoever calls it.
        params.put("start_city", "130100");
        params.put("end_city", "130182");
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/goodsmall_mate.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", "成功" + response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        try {
                            // Only a true flag posts, with what 110 and a YJingzhunBean list. Any
                            // other outcome, including a parse failure inside the try, is logged
                            // and sends nothing.
                            if (response.optBoolean("success")) {
                                Log.v("1756", "true");
                                msg.what = 110;
                                JSONObject jsonObject = new JSONObject(response.getString("qyresult"));
                                String qydata = jsonObject.getString("qydata");
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                qydata, YJingzhunBean.class));
                                msg.setData(bundle);
                                Log.v("1756", "true" + msg.toString());
                                handler.sendMessage(msg);

                            }
                        } catch (Exception e) {
                            Log.v("1756", e.toString());
                        }
                    }

                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // Failure is logged only.
                        Log.v("1756", "失败" + statusCode + throwable.toString());
                    }
                });
    }

    /**
     * 功能: 显示数据
     *
     * @param smallid 货运信息id
     */
    public void MatchingInfo(String smallid) {
        RequestParams params = new RequestParams();
        // The goods id goes up as smallid, the same key and endpoint OrdinaryGoodInfo uses.
        params.put("smallid", smallid);
        Log.v("1756", "成功");
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/smallsupply_detail.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", "成功" + response.toString());
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        // what 111 carries detail fields taken from qyresult.qydata, two levels
                        // deep. A false flag or any missing key posts nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 111;
                            try {
                                JSONObject jsonObject1 = new JSONObject(
                                        response.getString("qyresult"));
                                JSONObject jsonObject = new JSONObject(
                                        jsonObject1.getString("qydata"));
                                String start_addr = jsonObject
                                        .getString("start_addr");
                                String is_check = jsonObject
                                        .getString("is_check");
                                String linkuser = jsonObject
                                        .getString("linkuser");
                                String weight = jsonObject.getString("weight");
                                String remark = jsonObject.getString("remark");
                                String end_city_name = jsonObject
                                        .getString("end_city_name");
                                String car_type = jsonObject
                                        .getString("car_type");
                                String createtime = jsonObject
                                        .getString("createtime");
                                String username = jsonObject
                                        .getString("username");
                                String car_length = jsonObject
                                        .getString("car_length");
                                String linkphone = jsonObject
                                        .getString("linkphone");
                                String start_city_name = jsonObject
                                        .getString("start_city_name");
                                bundle.putString("is_check", is_check);
                                bundle.putString("start_addr", start_addr);
                                bundle.putString("linkuser", linkuser);
                                bundle.putString("weight", weight);
                                bundle.putString("remark", remark);
                                bundle.putString("end_city_name", end_city_name);
                                bundle.putString("createtime", createtime);
                                bundle.putString("username", username);
                                bundle.putString("car_type", car_type);
                                bundle.putString("car_length", car_length);
                                bundle.putString("linkphone", linkphone);
                                bundle.putString("start_city_name",
                                        start_city_name);
                                // ctype_name is read inline at the end; it also throws if missing,
                                // even after every other read has succeeded.
                                bundle.putString("ctype_name", jsonObject.getString("ctype_name"));
                                msg.setData(bundle);
                                Log.v("1756", "msg" + msg.toString());
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void OrdinaryGood(String pageno, String pagesize) {

        RequestParams params = new RequestParams();
        // Asks for one unfiltered page of general goods. ScreeningOrdinary posts to the same
        // endpoint with filters instead of paging.
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/getAllGoodsmallist.do", params,
                new JsonHttpResponseHandler("UTF-8") {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // 112 carries an OrdinaryGoodBean list; 113 carries the error text. A
                        // parse error is printed and posts nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 112;
                            try {
                                JSONObject jsonObject = new JSONObject(response.optString("qyresult"));
                                String qydata = jsonObject.getString("qydata");
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                qydata, OrdinaryGoodBean.class));

                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.v("1756", "进else");
                            msg.what = 113;
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    public void OrdinaryGoodInfo(String id, String userid) {
        RequestParams parmas = new RequestParams();
        // Unlike MatchingInfo, which copies each field into the Bundle, this method sends the user
        // id too and maps the reply into a single bean.
        parmas.put("smallid", id);
        parmas.put("userid", userid);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/smallsupply_detail.do", parmas,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        if (response.optBoolean("success")) {
                            msg.what = 114;
                            String jsonObject1 ;
                            OrdinaryGoodInfoBean bean ;
                            try {
                                JSONObject jsonObject  = new JSONObject(response
                                        .getString("qyresult"));
                                jsonObject1 = jsonObject.getString("qydata");
                                Log.v("1756", jsonObject1);
                                // GsonUtil builds one OrdinaryGoodInfoBean from the qydata text.
                                // It travels as a Serializable under "bean" with what 114.
                                bean = GsonUtil.jsonToBean(
                                        jsonObject1,
                                        OrdinaryGoodInfoBean.class);
                                bundle.putSerializable("bean", bean);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 115 is also the code ScreeningOrdinary posts on a false flag, so a
                            // Handler serving both screens receives the same value.
                            msg.what = 115;
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                });

    }

    /**
     * 功能: 收藏
     * 参数:
     */
    public void Collection(String userid, String goodsid, String gtype) {
        RequestParams params = new RequestParams();
        // These are string additions. The call uses httpPostMethodByParams, a third AsynHttpTools
        // entry point, and gives it only the path.
        params.add("userid", userid);
        params.add("goodsid", goodsid);
        params.add("gtype", gtype);
        AsynHttpTools.httpPostMethodByParams("/caruserinter/collectGoods.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        // Both outcomes put the server's text in msg.obj rather than a Bundle: 324
                        // for a true flag, 325 otherwise. In both cases the text comes from the
                        // "error" key.
                        if (response.optBoolean("success")) {
                            msg.what = 324;
                            msg.obj = response.optString("error");
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 325;
                            msg.obj = response.optString("error");
                            handler.sendMessage(msg);
                        }
                    }

                });
    }

    /**
     * 功能: 我的车
     * 参数:
     */
    public void MycarInfo(String userid, String pageno, String pagesize,
                          String startcode, String endcode) {

        RequestParams params = new RequestParams();
        // The filter codes and paging are sent as the strings given.
        params.put("userid", userid);
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        params.put("startcode", startcode);
        params.put("endcode", endcode);
        AsynHttpTools
                .httpPostMethodByParams2(
                        "/caruserinter/search_user_carline.do", params,
                        new JsonHttpResponseHandler("UTF-8") {
                            public void onSuccess(int statusCode,
                                                  Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                Log.v("1756", "结果" + response.toString());
                                // 116 carries a YMycarbean list read from qyresult.qiyundata. A
                                // false flag posts 400 without a Bundle and dismisses the shared
                                // dialog.
                                if (response.optBoolean("success")) {
                                    msg.what = 116;
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(
                                                response.getString("qyresult"));
                                        String jsonObject = jsonObject1
                                                .getString("qiyundata");
                                        Log.v("1756", jsonObject);
                                        bundle.putSerializable(
                                                "json",
                                                (Serializable) GsonUtil
                                                        .fromJsonArray(
                                                                jsonObject,
                                                                YMycarbean.class));
                                        msg.setData(bundle);
                                        handler.sendMessage(msg);
                                    } catch (JSONException e) {
                                        // A parse failure is only printed; the screen gets no
                                        // Message and the dialog stays as it was.
                                        e.printStackTrace();
                                    }
                                } else {
                                    msg.what = 400;
                                    handler.sendMessage(msg);
                                    YProgressDialog.dismiss();
                                }
                                Log.v("1756", response.toString());

                            }

                            // A transport failure posts 1400 with no data, which is the only
                            // failure path here that reaches the screen.
                            public void onFailure(int i, Header[] headers,
                                                  String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                                Message msg = new Message();
                                msg.what = 1400;
                                handler.sendMessage(msg);
                            }

                        });
    }

    /**
     * 功能: 我的车抢单
     *
     * @param coalid 货运信息id
     * @param lineid 车运程id
     */
    public void DownSingle(String coalid, String caruserid, String lineid,
                           String gtype) {
        RequestParams params = new RequestParams();
        // The grab request sends the goods id, the driver's user id, the route id and the goods
        // type as given.
        params.put("coalid", coalid);
        params.put("caruserid", caruserid);
        params.put("lineid", lineid);
        params.put("gtype", gtype);
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/coalapplay.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Results are shown only as toasts: a fixed success text, or the server's
                        // error text with the shared dialog dismissed. The success branch does not
                        // dismiss the dialog, and neither branch posts a Message.
                        if (response.optBoolean("success")) {
                            Toast.makeText(context, "抢单成功,赶紧联系货主吧", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(context, response.optString("error"), Toast.LENGTH_LONG).show();
                            YProgressDialog.dismiss();
                        }
                        Log.v("1756", response.toString());
                    }

                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // Failure is logged only.
                        Log.v("1756", statusCode + throwable.toString());
                        Log.v("1756", responseString + throwable.toString());
                    }

                });
    }

    /**
     * 功能: 我的运程 -进行中
     *
     * @param caruserid
     */
    public void MyOrderjinxing(String caruserid, String pageNos) {
        RequestParams params = new RequestParams();
        // pageSize is fixed at "10" and flag at "1", so callers control only the page number.
        // MyOrderSuccess uses the same endpoint with statu "3" instead of flag.
        params.put("caruserid", caruserid);
        params.put("pageNos", pageNos);
        params.put("pageSize", "10");
        params.put("flag", "1");
        AsynHttpTools.httpPostMethodByParams2(
                "/gooduserinter/ongoingOrderDetails.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", "结果" + response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // 117 carries a YMyOrderjinxingBean list from qyresult.qiyundata. A false
                        // flag toasts the error instead of posting anything.
                        if (response.optBoolean("success")) {
                            msg.what = 117;
                            try {
                                JSONObject jsonObject = new JSONObject(response.getString("qyresult"));
                                String qiyundata = jsonObject.getString("qiyundata");
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                qiyundata,
                                                YMyOrderjinxingBean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context,response.optString("error"),Toast.LENGTH_LONG).show();
                            YProgressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish closes the shared dialog after every outcome, so the dismiss in
                        // the false-flag branch is not the only one.
                        YProgressDialog.dismiss();
                    }

                });
    }

    /**
     * 功能: 我的运程 -成功
     *
     * @param caruserid
     */
    public void MyOrderSuccess(String caruserid, String pageNos) {
        RequestParams params = new RequestParams();
        // Sends statu "3" and a page size of "10" to the same endpoint as MyOrderjinxing.
        params.put("caruserid", caruserid);
        params.put("pageNos", pageNos);
        params.put("statu", "3");
        params.put("pageSize", "10");
        AsynHttpTools.httpPostMethodByParams2(
                "/gooduserinter/ongoingOrderDetails.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", "结果" + response.toString());
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        // 118 carries a YMyOrderSuccessbean list. A false flag sends nothing and
                        // leaves onFinish as the only step that closes the dialog.
                        if (response.optBoolean("success")) {
                            msg.what = 118;
                            try {
                                JSONObject jsonObject = new JSONObject(response.getString("qyresult"));
                                String qiyundata = jsonObject.getString("qiyundata");
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                qiyundata,
                                                YMyOrderSuccessbean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        YProgressDialog.dismiss();
                    }

                });
    }

    /**
     * 功能: 我的运程 详情
     *
     * @param orderid
     */
    public void MyOrderInfo(String orderid, String gtype) {
        RequestParams params = new RequestParams();
        // The order id goes up under the key oid, together with the goods type.
        params.put("oid", orderid);
        params.put("gtype", gtype);
        AsynHttpTools.httpPostMethodByParams2("/gooduserinter/orderDetial.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        if (response.optBoolean("success")) {
                            msg.what = 119;
                            try {
                                // qiyundata is passed on as raw JSON text under "json" (a String
                                // is Serializable), so the screen parses it; what is 119.
                                JSONObject jsonObject = new JSONObject(response.optString("qyresult"));
                                String yunchegjibie = jsonObject.getString("qiyundata");
                                bundle.putSerializable("json",
                                        yunchegjibie);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A false flag toasts the error and dismisses the dialog without
                            // posting a Message.
                            Toast.makeText(context,response.optString("error"),Toast.LENGTH_LONG).show();
                            YProgressDialog.dismiss();
                        }

                    }

                });
    }

    public void MyyunCheng(String userid, String pageno, String pagesize) {

        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);

        AsynHttpTools.httpPostMethodByParams2("/caruserinter/carLineList.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        // The whole callback sits in one try and does not call super.onSuccess.
                        // Any JSONException, including one from a false-flag reply that lacks an
                        // error key, is printed and posts nothing.
                        try {
                            Log.v("1756", response.toString());
                            Bundle bundle = new Bundle();
                            Message msg = new Message();
                            // 120 carries the success text plus a MyYunChengBean list; 1004
                            // carries the error text.
                            if (response.optBoolean("success")) {
                                msg.what = 120;
                                JSONObject jsonObject = new JSONObject(
                                        response.getString("qyresult"));
                                String qydata = jsonObject.getString("qydata");
                                Log.v("1756", "结果" + qydata);
                                bundle.putString("success",
                                        response.optString("success"));
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                qydata, MyYunChengBean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } else {
                                bundle.putString("error",
                                        response.getString("error"));
                                msg.what = 1004;
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // This overrides the failure callback that receives the error body as a
                    // JSONObject and posts 2004 with no data. The other failure overloads are not
                    // overridden here.
                    public void onFailure(int i, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(i, headers, throwable, errorResponse);
                        handler.sendEmptyMessage(2004);
                    }

                    public void onFinish() {
                        super.onFinish();
                        // onFinish posts 2005 after every outcome. The screen therefore receives
                        // 2005 after 120, 1004 or 2004, and on its own when a failure arrives
                        // through another overload or when parsing fails.
                        handler.sendEmptyMessage(2005);
                    }
                });
    }

    public void MyYunChengStatus(String carid, String lineid, String status) {

        RequestParams params = new RequestParams();
        params.put("carid", carid);
        params.put("lineid", lineid);
        // The status argument goes to the server under the key state.
        params.put("state", status);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/alterCarState.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Both branches toast the same "error" field, so the flag makes no visible
                        // difference; no Message is posted.
                        if (response.optBoolean("success")) {
                            Toast.makeText(context,
                                    response.optString("error"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context,
                                    response.optString("error"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    public void SeeGoods(String lineid, String state) {
        RequestParams params = new RequestParams();
        params.put("lineid", lineid);
        params.put("state", state);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/getCarPushRecord.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        Log.v("1756", response.toString());
                        // 121 carries a SeeGoodsBean list from qyresult.qydata. A false flag posts
                        // 122 with no data, and a parse error posts nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 121;
                            try {
                                JSONObject jsonObject = new JSONObject(response.optString("qyresult"));
                                String qydata = jsonObject.getString("qydata");
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                qydata, SeeGoodsBean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 122;
                            handler.sendMessage(msg);
                        }

                    }

                });
    }

    /**
     * 功能: 轮播型换界面接口
     */
    public void HomeCarouselInfo(String id) {

        RequestParams params = new RequestParams();
        // The carousel item id is sent as car_carousel_id.
        params.put("car_carousel_id", id);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/car_carousel_detail.do", params,
                new JsonHttpResponseHandler("UTF-8") {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        // Only success posts: 123 with qyresult as raw text under "json". A false
                        // flag sends nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 123;
                            bundle.putString("json",
                                    response.optString("qyresult"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    public void Delivergoods(String line_id, String gtype, String coal_id) {
        RequestParams params = new RequestParams();
        // The parameter names differ from the server keys: coal_id goes as goodid, line_id as
        // lineid and gtype as goodstype. Note the argument order: route, type, goods.
        params.put("goodid", coal_id);
        params.put("lineid", line_id);
        params.put("goodstype", gtype);
        AsynHttpTools.httpPostMethodByParams2(
                "/gooduserinter/createorder.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Only a true flag shows a toast; a false flag or a transport error gives
                        // no feedback here.
                        if (response.optBoolean("success")) {
                            Toast.makeText(context,
                                    "成功下单", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    public void YunChengstatus(String carid, String lineid, String carStatu,
                               String freeSpace) {
        RequestParams params = new RequestParams();

        // Car id, route id, status and free space go to the server as the strings given.
        params.put("carid", carid);
        params.put("lineid", lineid);
        params.put("carStatu", carStatu);
        params.put("freeSpace", freeSpace);

        AsynHttpTools.httpPostMethodByParams2("/caruserinter/setcarstatu.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // A true flag shows a fixed toast and leaves the shared dialog open. A
                        // false flag toasts the error and dismisses the dialog.
                        if (response.optBoolean("success")) {
                            Toast.makeText(context,
                                    "更改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,response.optString("error"),Toast.LENGTH_LONG).show();
                            YProgressDialog.dismiss();
                        }
                    }

                });
    }

    /**
     * 需求： 评价货运信息。
     * <p/>
     * 参数：
     */
    public void Appraise(String userid, String orderid, String goodstype,
                         String opinion, String appraise) {
        RequestParams params = new RequestParams();
        // All five values are sent as given.
        params.put("userid", userid);
        params.put("orderid", orderid);
        params.put("goodstype", goodstype);
        params.put("opinion", opinion);
        params.put("appraise", appraise);
        AsynHttpTools.httpPostMethodByParams2(
                "/gooduserinter/evaluate_gooduser.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        // Only success posts, with what 124 and a fixed text under "data";
                        // otherwise nothing is sent.
                        if (response.optBoolean("success")) {
                            msg.what = 124;
                            bundle.putString("data", "评价成功");
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    public void BendiGood(String left_lon, String left_lat, String right_lon,
                          String right_lat, String centre_lon, String
                                  centre_lat) {
        RequestParams params = new RequestParams();
        // The form carries two corner points and a centre point, each split into separate lon and
        // lat strings.
        params.put("left_lon", left_lon);
        params.put("left_lat", left_lat);
        params.put("right_lon", right_lon);
        params.put("right_lat", right_lat);
        params.put("centre_lat", centre_lat);
        params.put("centre_lon", centre_lon);
        Log.v("1756", UrlConstants.IP + "/caruserinter/mapVisibleGoods.do" +
                params.toString());
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/mapVisibleGoods.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.i("1756", response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // 125 carries a YInfobean list from qyresult.qiyundata. A false flag posts
                        // 400, the same failure code Sendcar and MycarInfo use.
                        if (response.optBoolean("success")) {
                            msg.what = 125;
                            try {
                                JSONObject jsonObject = new JSONObject(response.optString("qyresult"));
                                String jsonObject1 = jsonObject.getString("qiyundata");
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                jsonObject1, YInfobean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 400;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 功能：上传头像
     *
     * @param userid 用户id
     */
    public void UploadImage(String userid, final String head_picure) {
        RequestParams params = new RequestParams();
        // head_picure is a local path. The file is attached only if it exists and is not empty;
        // otherwise only userid is sent.
        File file = new File(head_picure);
        if (file.exists() && file.length() > 0) {
            try {
                params.put("head_picure", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("userid", userid);
        AsynHttpTools.httpPostMethodByParams2("/sysinter/upload_head_picture.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", response.toString());
                        // 261 returns the local path in the Bundle next to the server's success
                        // and error strings, giving the screen the file it uploaded; 262 carries
                        // nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 261;
                            bundle.putString("success",
                                    response.optString("success"));
                            bundle.putString("error",
                                    response.optString("error"));
                            bundle.putString("path", head_picure);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 262;
                            handler.sendMessage(msg);
                        }
                    }

                });
    }
    /**
     * 功能:煤炭货源界面，普通信息列表数据接口方法
     *
     * @param
     */
    public void ScreeningOrdinary(String start_city, String end_city, String carType, String
            carLength) {
        Log.v("1756", "普通筛选" + start_city + end_city + carLength + carType);
        RequestParams params = new RequestParams();
        // Cities go as startCity and endCity here, in camel case, while Screening sends start_city
        // and end_city.
        params.put("startCity", start_city);
        params.put("endCity", end_city);
        params.put("carType", carType);
        params.put("carLength", carLength);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/getAllGoodsmallist.do", params,
                new JsonHttpResponseHandler("UTF-8") {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // 127 carries an OrdinaryGoodBean list. A false flag posts 115, toasts the
                        // error and dismisses the dialog.
                        if (response.optBoolean("success")) {
                            msg.what = 127;
                            try {
                                JSONObject jsonObject = new JSONObject(response.optString("qyresult"));
                                // optString turns a missing qydata into "", which is passed to
                                // GsonUtil as it is.
                                String qydata = jsonObject.optString("qydata");
                                bundle.putSerializable("json", (Serializable) GsonUtil.fromJsonArray(
                                        qydata, OrdinaryGoodBean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 115;
                            handler.sendMessage(msg);
                            Toast.makeText(context, response.optString("error"), Toast.LENGTH_LONG).show();
                            YProgressDialog.dismiss();
                        }

                    }

                });
    }

    public void YunChengInfo(String lineid) {
        RequestParams params = new RequestParams();
        params.put("lineid", lineid);
        AsynHttpTools.httpPostMethodByParams2(
                "/caruserinter/carLineParticular.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("1756", "结果" + response.toString());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // 131 forwards qyresult as raw text under "json". A false flag dismisses
                        // the dialog, shows a fixed no-data toast and posts 132.
                        if (response.optBoolean("success")) {
                            msg.what = 131;
                            String jsonObject1 = response.optString("qyresult");
                            bundle.putSerializable("json", jsonObject1);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            YProgressDialog.dismiss();
                            Toast.makeText(context,"没有数据",Toast.LENGTH_LONG).show();
                            msg.what = 132;
                            handler.sendMessage(msg);
                        }
                    }

                });
    }

    /**
     * 功能:删除运程
     *
     * @param lineid
     */
    public void YunChengDelete(String lineid, final Handler handler) {
        // The handler parameter shadows the field, so this method's messages go to the Handler
        // passed in, not to the one given to the constructor.
        RequestParams params = new RequestParams();
        params.put("lineid", lineid);
        AsynHttpTools
                .httpPostMethodByParams2("/caruserinter/delline.do", params,
                        new JsonHttpResponseHandler("UTF-8") {
                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, JSONObject response) {
                                Log.i("1756", "删除运程" + response);
                                // 2000 for a true flag, 2004 otherwise; super.onSuccess is not
                                // called.
                                if (response.optBoolean("success")) {
                                    handler.sendEmptyMessage(2000);
                                } else {
                                    handler.sendEmptyMessage(2004);
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // The shared dialog closes after every outcome.
                                YProgressDialog.dismiss();
                            }
                        });
    }

    /**
     * @param cityCode 根据市级城市获取市内县级区域编码
     * @param pageno   第几页
     * @param pagesize 每一页显示条数
     */
    public void BDlist(String cityCode, String startcity, String endcity,
                       String cartype, String carleng, String pageno, String pagesize) {
        RequestParams params = new RequestParams();
        Log.v("1756", "citycode" + cityCode);
        // cityCode and the route and car filters are all sent, with paging as pageno and pagesize.
        params.put("cityCode", cityCode);
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        params.put("startcity", startcity);
        params.put("endcity", endcity);
        params.put("cartype", cartype);
        params.put("carleng", carleng);
        AsynHttpTools.httpPostMethodByParams2("/caruserinter/cz_citylist.do",
                params, new JsonHttpResponseHandler("UTF-8") {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        // 190 carries the success text and a BDlistBean list from
                        // qyresult.qiyundata; 191 carries the error text.
                        if (response.optBoolean("success")) {
                            Log.v("1756", "本地" + response.toString());
                            msg.what = 190;
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        response.optString("qyresult"));
                                String success = response.optString("success");
                                String jsonObject1 = jsonObject
                                        .optString("qiyundata");
                                bundle.putString("success", success);
                                bundle.putSerializable(
                                        "json",
                                        (Serializable) GsonUtil.fromJsonArray(
                                                jsonObject1, BDlistBean.class));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.v("1756", "本地" + response.toString());
                            msg.what = 191;
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // Failure is logged only; no Message is posted.
                        Log.v("1756", "本地" + responseString + statusCode + throwable.toString());
                    }

                });
    }

    /**
     * 功能：邀请好友
     *
     * @param userid 用户Id,
     * @param mobile 手机号
     */
    public void friends(String userid, String mobile) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("mobile", mobile);
        AsynHttpTools.httpPostMethodByParams2("/sysinter/inviteFriend.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        // Both branches put the success and error strings in the Bundle; only the
                        // code differs, 259 or 260.
                        if (response.optBoolean("success")) {
                            msg.what = 259;
                            bundle.putString("success",
                                    response.optString("success"));
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);

                        } else {
                            msg.what = 260;
                            bundle.putString("success",
                                    response.optString("success"));
                            bundle.putString("error",
                                    response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }

                    }
                });
    }

    /**
     * 功能: 获取运费列表
     *
     * @param pageno        页码
     * @param pagesize      每页数据条数
     * @param startCityCode 始发地编码
     * @param endCityCode   到达地编码
     */
    public void GetYF(String pageno, String pagesize, String startCityCode,
                      String endCityCode) {
        RequestParams params = new RequestParams();
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        params.put("startCityCode", startCityCode);
        params.put("endCityCode", endCityCode);
        AsynHttpTools.httpPostMethodByParams2("/carriage/findCarriage.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // 186 carries a CoalPriceListBean list under "coalPriceList", read
                        // directly from "result" with no qyresult wrapper; 187 carries no data.
                        if (response.optBoolean("success")) {
                            msg.what = 186;
                            try {
                                String json = response.getString("result");
                                List<CoalPriceListBean> coalPriceList = GsonUtil
                                        .fromJsonArray(json,
                                                CoalPriceListBean.class);
                                bundle.putSerializable("coalPriceList",
                                        (Serializable) coalPriceList);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 187;

                            handler.sendMessage(msg);
                        }

                    }

                });
    }

    /**
     * 功能：进入车辆认证  获取车辆类型
     */
    public void allCarType() {

        // The form is empty; this call needs only the endpoint.
        RequestParams params = new RequestParams();
        AsynHttpTools.httpPostMethodByParams2("/sysinter/car_alltype.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // 339 puts the AllCarTypeBean list under "type", built from the
                        // "dictionary" key; 340 carries nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 339;
                            try {
                                String json = response.getString("dictionary");
                                List<AllCarTypeBean> allCarTypeBeanList = GsonUtil
                                        .fromJsonArray(json,
                                                AllCarTypeBean.class);
                                bundle.putSerializable("type",
                                        (Serializable) allCarTypeBeanList);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 340;
                            handler.sendMessage(msg);
                        }

                    }

                });
    }

    public void findCarApprove(int userid,Activity activity) {
        // The dialog is handled as in findAutonym: shown now, cancelled in onFinish.
        final ProgressDialog progressDialog = ProgressDialog.show(activity,
                "", "正在加载数据...", true, true);
        RequestParams params = new RequestParams();
        params.put("userid", userid);

        AsynHttpTools.httpPostMethodByParams2("/caruserinter/findCarApprove.do",
                params, new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // 342 carries the approval fields, all read with optString so absent ones
                        // are empty. 343 carries nothing, and a parse error posts nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 342;
                            try {
                                String json = response.getString("result");
                                JSONObject jsonObject = new JSONObject(json);
                                String licenceCheck = jsonObject
                                        .optString("licenceCheck");// 驾驶证检查反馈
                                String weight = jsonObject.optString("weight");// 车重量
                                String width = jsonObject.optString("width");// 车长
                                String dicname = jsonObject.optString("dicname");// 车型
                                String drivlicCheck = jsonObject
                                        .optString("drivlicCheck");// 行驶证检查反馈
                                String carCheck = jsonObject
                                        .optString("carCheck");//（车头照检查反馈
                                String ctype = jsonObject.optString("ctype");// 车型code
                                String carcode = jsonObject.optString("carcode");// 车辆归属地区编码
                                String drivlic = jsonObject.optString("drivlic");// 行驶证图片
                                String license = jsonObject.optString("license");// 驾驶证图片
                                String cnum = jsonObject.optString("cnum");// 车牌号
                                String checkState = jsonObject
                                        .optString("checkState");//车辆审核状态 0未审核，1审核中 2成功，-1失败',
                                String cphoto = jsonObject.optString("cphoto");//车头照
                                bundle.putString("licenceCheck", licenceCheck);
                                bundle.putString("weight", weight);
                                bundle.putString("width", width);
                                bundle.putString("dicname", dicname);
                                bundle.putString("drivlicCheck", drivlicCheck);
                                bundle.putString("carCheck", carCheck);
                                bundle.putString("ctype", ctype);
                                bundle.putString("carcode", carcode);
                                bundle.putString("drivlic", drivlic);
                                bundle.putString("license", license);
                                bundle.putString("cnum", cnum);
                                bundle.putString("checkState", checkState);
                                bundle.putString("cphoto", cphoto);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 343;
                            handler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.cancel();
                    }

                });
    }

    /**
     * 功能：极光推送
     *
     */
    public void jPushInter(String sendType, String receiveType, String pushState, String goodsType, String goodsID, String carLineID, String content) {
        RequestParams params = new RequestParams();
        // All seven values are passed on as given to the push endpoint.
        params.put("sendType", sendType);
        params.put("receiveType", receiveType);
        params.put("pushState", pushState);
        params.put("goodsType", goodsType);
        params.put("goodsID", goodsID);
        params.put("carLineID", carLineID);
        params.put("content", content);
        AsynHttpTools.httpPostMethodByParams2("/jpush/jPushInter.do", params,
                new JsonHttpResponseHandler("UTF-8") {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                Log.v("1756", "极光推送" + response.toString());
                // 348 carries an empty Bundle and 349 carries none, so the screen learns only
                // whether the push was accepted.
                if (response.optBoolean("success")) {
                    msg.what = 348;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    msg.what = 349;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failure is logged only.
                Log.v("1756", "极光推送" + responseString + statusCode
                        + throwable.toString());
            }

        });

    }

    /**
     * 功能: 获取用户评价历史列表
     *
     * @param userid ：用户id
     */
    public void assessmentRecords(int userid,Activity activity) {
        final ProgressDialog progressDialog = ProgressDialog.show(activity,
                "", "正在加载数据...", true, true);
        RequestParams params = new RequestParams();
        params.put("userid", userid);

        AsynHttpTools.httpPostMethodByParams2(
                "/sysinter/assessmentRecords.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // 351 puts an EvaluatedRecordsBean list under "json", built from "result";
                        // 352 carries the error text.
                        if (response.optBoolean("success")) {
                            msg.what = 351;
                            try {
                                String json = response.getString("result");
                                List<EvaluatedRecordsBean> evaluatedRecordsBeanList = GsonUtil
                                        .fromJsonArray(json,
                                                EvaluatedRecordsBean.class);
                                bundle.putSerializable("json",
                                        (Serializable) evaluatedRecordsBeanList);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 352;
                            bundle.putString("error", response.optString("error"));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.cancel();
                    }

                });
    }

    /**
     * 功能: 删除评价
     *
     * @param id :id
     */
    public void deleteAssessmentRecords(int id) {
        RequestParams params = new RequestParams();
        // The record id is sent as an int.
        params.put("id", id);

        AsynHttpTools.httpPostMethodByParams2(
                "/sysinter/deleteAssessmentRecords.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // 354 with an empty Bundle on success, 355 otherwise. The onFinish
                        // override below adds nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 354;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 355;
                            handler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                });
    }

    /**
     * 功能: 发布个人旧车出售信息,根据旧车信息Id 去查找旧车详情信息。
     *
     * @param oldCarId :旧车信息id
     */
    public void findNewsOldcarSell(int oldCarId) {
        RequestParams params = new RequestParams();
        params.put("oldCarId", oldCarId);

        AsynHttpTools.httpPostMethodByParams2(
                "/sysinter/findNewsOldcarSell.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // 357 carries the listing fields, each read with optString, so absent keys
                        // become empty strings; 358 carries nothing.
                        if (response.optBoolean("success")) {
                            msg.what = 357;
                            try {
                                String json = response.getString("qyresult");
                                JSONObject jsonObject = new JSONObject(json);
                                String brand = jsonObject.optString("brand");// 品牌
                                String cars = jsonObject.optString("cars");// 车系
                                String displacement = jsonObject
                                        .optString("displacement");// 排量
                                String gearBox = jsonObject.optString("gearBox");// 变速箱
                                String coty = jsonObject.optString("coty");// 车龄
                                String spcs = jsonObject.optString("spcs");// 上牌城市
                                String spsj = jsonObject.optString("spsj");// 上牌时间
                                String price = jsonObject.optString("price");// 期望价格
                                String mobile = jsonObject.optString("mobile");// 待联系人电话
                                String photo = jsonObject.optString("photo");// 照片
                                String rname = jsonObject.optString("rname");// 待联系人
                                String mileage = jsonObject.optString("mileage");// 里程
                                String remark = jsonObject.optString("remark");// 车型简要描述
                                String motor = jsonObject.optString("motor");// 发动机操控
                                String ywzdsg = jsonObject
                                        .optString("ywzdsg");// 有无重大事故
                                String carColor = jsonObject.optString("carColor");// 颜色
                                String soup = jsonObject.optString("soup");// 制动
                                String gear = jsonObject.optString("gear");// 档位
                                String fuel = jsonObject.optString("fuel");// 燃料
                                // pgprice and pgremark are copied through under the same names,
                                // and pgstate is read inline further down.
                                String pgprice = jsonObject.optString("pgprice");
                                String pgremark = jsonObject.optString("pgremark");
                                bundle.putString("brand", brand);
                                bundle.putString("cars", cars);
                                bundle.putString("displacement", displacement);
                                bundle.putString("gearBox", gearBox);
                                bundle.putString("coty", coty);
                                bundle.putString("spcs", spcs);
                                bundle.putString("spsj", spsj);
                                bundle.putString("price", price);
                                bundle.putString("mobile", mobile);
                                bundle.putString("photo", photo);
                                bundle.putString("rname", rname);
                                bundle.putString("mileage", mileage);
                                bundle.putString("remark", remark);
                                bundle.putString("motor", motor);
                                bundle.putString("ywzdsg", ywzdsg);
                                bundle.putString("carColor", carColor);
                                bundle.putString("soup", soup);
                                bundle.putString("gear", gear);
                                bundle.putString("fuel", fuel);
                                bundle.putString("pgprice",pgprice);
                                bundle.putString("pgremark",pgremark);
                                bundle.putString("pgstate",jsonObject.optString("pgstate"));
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            msg.what = 358;
                            handler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                });
    }

    /**
     * 功能: 车辆二手出售，要填写金额。
     *
     * @param oldCarId ：旧车信息id
     */
    public void publishOldcar(int oldCarId, String price) {
        RequestParams params = new RequestParams();
        // The id goes as an int and the price as the given string.
        params.put("oldCarId", oldCarId);
        params.put("price",price);

        AsynHttpTools.httpPostMethodByParams2(
                "/sysinter/publishOldcar.do", params,
                new JsonHttpResponseHandler("UTF-8") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Log.v("1756", "GetYF" + response.toString());
                        // 360 with an empty Bundle on success, 361 otherwise. This method shows no
                        // toast and does nothing with the dialog.
                        if (response.optBoolean("success")) {
                            msg.what = 360;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 361;
                            handler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                });
    }
}
