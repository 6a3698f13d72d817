/*
 * Requests the list of coal types with no parameters and hands the outcome to the constructor's
 * Handler. On a reply it reads the success flag. For "true" it reads the type array under
 * dictionary and converts it into AllCoalTypeBean objects; for "false" it keeps the server's error
 * text. Message 193 carries success, error and the list, while 194 marks a transport failure and
 * carries an empty bundle.
 */
package org.simple.cylavex.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.simple.cylavex.bean.AllCoalTypeBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class SendCoalPresenter {


    private Handler handler;

    public SendCoalPresenter(Handler handler) {
        this.handler = handler;
    }

    public void getCoalAllType(){
        // 请求参数

        RequestParams params = new RequestParams();

        String url = "/sysinter/coal_alltype.do";
        AsynHttpTools.httpGetMethodByParams2(url, params, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Message msg = new Message();
                String success = "";
                String error = "";
                // Stays null unless success is "true" and both nested lookups and the array
                // conversion finish. A null list is still put in the bundle, so receivers must
                // check for it.
                List<AllCoalTypeBean> allCoalTypeBean=null;
                try {
                    success = GsonUtil.getJsonValueByName(s, "success");

                    if (success.equals("true")) {

                        // Takes two lookups: first the dictionary value from the reply, then type
                        // inside it, which holds the array.
                        String qydataJSON = GsonUtil.getJsonValueByName(s, "dictionary");
                        qydataJSON = GsonUtil.getJsonValueByName(qydataJSON, "type");
                        Log.e("181实体",qydataJSON);
                        allCoalTypeBean = GsonUtil.fromJsonArray(qydataJSON, AllCoalTypeBean.class);
                    } else if (success.equals("false")) {
                        error = GsonUtil.getJsonValueByName(s, "error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("181", "carDetailBean.getCnum()" + "----访问成功" + s);
                msg.what = 193;
                Bundle bundle = new Bundle();
                bundle.putString("success", success);
                bundle.putString("error", error);
                bundle.putSerializable("allCoalTypeBean", (Serializable) allCoalTypeBean);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.e("181", "访问失败" + s);
                Message msg = new Message();
                msg.what = 194;

                Bundle bundle = new Bundle();
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

}
