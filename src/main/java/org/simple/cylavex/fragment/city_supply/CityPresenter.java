/*
 * Fetches one page of city-wide cargo listings near a given point and reports the result to the
 * handler given at construction. GetCity_list posts the type, length, paging, centre and range
 * filters to the server. A reply with the success flag has its qyresult.qydata array turned into
 * CitylistBean objects and sent as message 315 under the "json" key. A reply without the flag goes
 * out as 316 with its error text, and a transport failure sends -1.
 */
package org.simple.cylavex.fragment.city_supply;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class CityPresenter {
    Handler handler;

    public CityPresenter(Handler handler) {
        this.handler = handler;
    }

    public void GetCity_list(int pageno, int pagesize,double centre_lon,double centre_lat,String citywide,String CarType,
                             String car_length) {//获取同城货物列表
        final RequestParams params = new RequestParams();
        params.put("carType", CarType);
        params.put("carLength", car_length);
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        params.put("centre_lon", centre_lon);// 询价车辆的意图坐标
        params.put("centre_lat", centre_lat);// 询价车辆的意图纬度
        // The range is URL-encoded here with the one-argument URLEncoder.encode, which uses the
        // platform's default charset.
        params.put("citywide", URLEncoder.encode(citywide)); // 搜索的范围
        AsynHttpTools.httpPostMethodByParams("/caruserinter/getCityWide.do", params, new JsonHttpResponseHandler("utf-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("debug", response.toString());
                Message msg = new Message();
                Bundle bundle = new Bundle();
                if (response.optBoolean("success")) {
                    msg.what = 315;
                    JSONObject jsonObject = response.optJSONObject("qyresult");
                    ArrayList<Object> arrayList = new ArrayList<>();
                    Log.e("debug", jsonObject.toString());
                    String str = jsonObject.optString("qydata");
                    Log.e("debug", str);
                    // The parsed list is stored as a Serializable, so the receiver reads it back
                    // from the bundle under "json" and casts it to the list type.
                    bundle.putSerializable("json", (Serializable) GsonUtil.fromJsonArray(str, CitylistBean.class));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    msg.what = 316;
                    bundle.putBoolean("success", response.optBoolean("success"));
                    bundle.putString("error", response.optString("error"));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Message msg = new Message();
                // Only the code is sent on failure, so the receiver finds an empty data bundle
                // with no error text.
                msg.what = -1;
                handler.sendMessage(msg);
                Log.i("debug", "debug同城货源错误信息" + responseString);
            }
        });
    }

}
