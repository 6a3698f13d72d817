/*
 * Asks the server for app version details of the given vtype and posts them to the constructor's
 * Handler. A reply with result "success" fills version, url and appname, and "fail" fills info
 * from the reply. Any other result that was read fills info with a fixed message saying the server
 * gave no response. Every reply is posted as message 129 with all five strings, unset ones left
 * "", and a transport failure posts 130 with an empty bundle.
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

public class ZVersionPresenter {

    private Handler handler;

    public ZVersionPresenter(Handler handler) {
        this.handler = handler;
    }

    public void getAppVersion(String vtype) {
        // 请求参数
        RequestParams params = new RequestParams();
        params.put("vtype", vtype);

        String url = "/sysinter/getQYApp.do";
        AsynHttpTools.httpGetMethodByParams2(url, params, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                Message msg = new Message();
                String result = "";
                String version = "";
                // Shadows the outer request path url; this variable holds the url field read from
                // the reply.
                String url = "";
                String info = "";
                String appname = "";
                try {
                    // If reading result throws, result stays "" and the catch skips every branch,
                    // so info is also "" in that case.
                    result = GsonUtil.getJsonValueByName(s, "result");
                    if (result.equals("success")) {
                        version = GsonUtil.getJsonValueByName(s, "version");
                        url = GsonUtil.getJsonValueByName(s, "url");
                        appname = GsonUtil.getJsonValueByName(s, "appname");
                    } else if (result.equals("fail")) {
                        info = GsonUtil.getJsonValueByName(s, "info");
                    }else{
                        info = "服务器未作出任何回应";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("181版本号", "访问成功" + s);
                msg.what = 129;
                Bundle bundle = new Bundle();
                bundle.putString("version", version);
                bundle.putString("url", url);
                bundle.putString("info", info);
                bundle.putString("appname", appname);
                bundle.putString("result", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.e("181", "访问失败" + s);
                Message msg = new Message();
                msg.what = 130;

                Bundle bundle = new Bundle();
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });

    }
}
