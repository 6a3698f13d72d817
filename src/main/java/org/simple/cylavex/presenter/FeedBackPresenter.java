/*
 * Sends one feedback entry, made of a user id and text, through AsynHttpTools and reports the
 * result to the Handler given at construction. A reply is posted as message 2004, whose bundle
 * holds success and, when success is "false", the server's error text. A transport failure posts
 * 2005 with an empty bundle. Callers tell the outcomes apart by what.
 */
package org.simple.cylavex.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class FeedBackPresenter {

    private Handler handler;

    public FeedBackPresenter(Handler handler) {
        this.handler = handler;
    }

    public void sendFanKui(String userid, String remark){
        // 请求参数

        RequestParams params = new RequestParams();
        params.put("userid",userid);  //用户id
        params.put("remark",remark);  //反馈信息

        String url = "/sysOpinion/setOpinion.do";
        AsynHttpTools.httpGetMethodByParams2(url, params, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // 2004 is posted even when success is "false" or parsing fails, so the receiver
                // must check the success string, which stays "" if its key can't be read.
                Message msg = new Message();
                String success = "";
                String error = "";
                try {
                    success = GsonUtil.getJsonValueByName(s, "success");

                    if (success.equals("true")) {

                    } else if (success.equals("false")) {
                        error = GsonUtil.getJsonValueByName(s, "error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("181", "公布评估"+"----访问成功" + s);
                msg.what = 2004;
                Bundle bundle = new Bundle();
                bundle.putString("success", success);
                bundle.putString("error", error);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                Log.e("181", "访问失败" + s);
                Message msg = new Message();
                msg.what = 2005;

                Bundle bundle = new Bundle();
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

}
