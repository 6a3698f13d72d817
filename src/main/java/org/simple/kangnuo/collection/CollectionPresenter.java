/*
 * Sends three POST requests through AsynHttpTools: collect a good, fetch a page of collected
 * goods, and delete a collected good. It turns each reply into a Message for the handler given at
 * construction. The list call answers 318 with a bean list stored under "json", 319 with an error
 * stored under "error", or 317 with the raw failure body in obj. Delete answers 321 on success or
 * 322 on any refusal or failure, with text in obj; collect answers 324 or 325. Callers get results
 * only through these message codes and never through return values.
 */
package org.simple.kangnuo.collection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class CollectionPresenter {
    private Handler handler;


    public CollectionPresenter(Handler handler) {
        this.handler = handler;
    }

    /**
     * obj gets the given text, or the throwable's string form when the text is null. Example: with
     * no response body and a timeout exception, the toast shows that exception's toString.
     */
    private void sendFailure(int what, String text, Throwable throwable) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = text != null ? text : String.valueOf(throwable);
        handler.sendMessage(msg);
    }


    /**
     * 收藏货物
     */
    public void Collection(String userid, String goodsid, String gtype) {
        RequestParams params = new RequestParams();

        params.add("userid", userid);
        params.add("goodsid", goodsid);
        params.add("gtype", gtype);
        AsynHttpTools.httpPostMethodByParams("/caruserinter/collectGoods.do", params, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Message msg = new Message();
                // Both outcomes put the response's "error" field into obj, so the success message
                // text also comes from that field.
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
     * 获取收藏列表
     */
    public void GetCollectionList(String userid, String pageno, String pagesize) {
        RequestParams params = new RequestParams();
        // The page number and page size arrive as strings that the activity builds from its int
        // counters.
        params.put("userid", userid);
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        AsynHttpTools.httpPostMethodByParams("/caruserinter/myCollectGoods.do", params, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Bundle bundle=new Bundle();
                Message msg = new Message();
                // Logs the raw response under tag "1756" before acting on it.
                Log.e("1756", response.toString());
                if (response.optBoolean("success")) {
                    msg.what = 318;
                    // Parses the "result" string into CollectionBean objects. The cast is needed
                    // because putSerializable takes a Serializable, and the activity casts the
                    // value back to List<CollectionBean>.
                    bundle.putSerializable("json",(Serializable)GsonUtil.fromJsonArray(response.optString("result"), CollectionBean.class));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    msg.what = 319;
                    // Stored in the data Bundle under "error", the key the activity's 319 branch
                    // reads and compares.
                    bundle.putString("error",response.optString("error"));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Message msg = new Message();
                // On transport failure the raw body goes in obj, not in a Bundle.
                msg.what = 317;
                msg.obj = responseString;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 删除收藏货物
     */
    public void DeleteCollection(String userid, String goodsid, String gtype) {

        RequestParams params = new RequestParams();
        params.add("userid", userid);
        params.add("goodsid", goodsid);
        params.add("gtype", gtype);
        AsynHttpTools.httpPostMethodByParams("/caruserinter/deleteCollectGoods.do", params, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("1756", response.toString());
                Message msg = new Message();
                if (response.optBoolean("success")) {

                    // Even on success, the text shown to the user comes from the response's
                    // "error" field.
                    msg.what = 321;
                    msg.obj = response.optString("error");
                    handler.sendMessage(msg);
                } else {
                    msg.what = 322;
                    msg.obj = response.optString("error");
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The text-body failure path reports the raw body, or the throwable's string when
                // there is no body.
                sendFailure(322, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The JSON-body failure path uses the body's "error" field when a body exists.
                // Every failure maps to 322, the same code as a refused delete, so the activity
                // shows a toast and dismisses the dialog.
                sendFailure(322, errorResponse != null ? errorResponse.optString("error") : null, throwable);
            }
        });
    }


}
