/*
 * Sends used-car requests as form POSTs through AsynHttpTools and turns each reply into a Message
 * for the Handler given at construction. Every public method fills RequestParams and pairs the
 * call with a UserCarHandler that holds a success and a failure what code; anonymous subclasses
 * override put to parse the payload under qyresult into beans with GsonUtil. The page tells the
 * calls apart only by msg.what, and publishing and evaluating share one pair of codes. No state is
 * kept between calls besides the Handler.
 */
package org.simple.cylavex.usedcars;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.bean.UserCarShouMaiPingGuBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;
import org.simple.cylavex.util.UrlConstants;
import org.simple.kangnuo.bean.UserCarQiuGouListBean;
import org.simple.kangnuo.bean.UserCarShouMaiInfoBean;
import org.simple.kangnuo.bean.UserCarShouMaiListBean;

/**
 * 二手车平台: 售卖和求购列表、售卖详情、发布售卖/求购、评估。
 * 服务器回应后发送成功码, Bundle里"success"为"true"/"false", "false"时"error"为原因;
 * 请求失败发送失败码, Bundle为空。
 */
public class UserCarpresenter {
    // 页面消息管理器
    Handler handler;

    public UserCarpresenter(Handler handler) {
        // Target of every result message; replies are handed over with sendMessage, so the page's
        // handleMessage runs on this Handler's thread.
        this.handler = handler;
    }

    /**
     * 功能: 二手车售卖列表<br/>
     * 回应194(列表在"userCarShouMaiList"), 失败195
     *
     * @param cityCode 上牌城市编号
     * @param coty     车龄
     * @param price    价格
     * @param brands   品牌
     */
    public void getUserCarShouMai(String pageno, String pagesize, String cityCode,
                                  String coty, String price, String brands) {
        RequestParams params = new RequestParams();
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        // The city code goes out under "spcs", the same key the publish methods use for the
        // registration city.
        params.put("spcs", cityCode);
        params.put("coty", coty);
        params.put("price", price);
        params.put("brand", brands);
        AsynHttpTools.httpPostMethodByParams2(UrlConstants.GET_USERCAR_SM, params,
                new UserCarHandler(194, 195) {
                    @Override
                    void put(Bundle data, JSONObject response) throws JSONException {
                        // qydata returns the array's JSON text. If qyresult or qydata is missing,
                        // the JSONException is caught in onSuccess and the message still goes out
                        // with success "true" but no list, so getSerializable returns null.
                        List<UserCarShouMaiListBean> list = GsonUtil.fromJsonArray(
                                qydata(response), UserCarShouMaiListBean.class);
                        // The cast holds because fromJsonArray produces an ArrayList, or null.
                        data.putSerializable("userCarShouMaiList", (Serializable) list);
                    }
                });
    }

    /**
     * 功能: 二手车求购列表<br/>
     * 回应192(列表在"userCarQiuGouList"), 失败193
     *
     * @param mileage 里程
     * @param coty    车龄
     * @param price   价格
     * @param brands  品牌
     */
    public void getUserCarQiuGou(String pageno, String pagesize, String mileage,
                                 String coty, String price, String brands) {
        RequestParams params = new RequestParams();
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        // Unlike the sale list, this list filters by mileage instead of by registration city.
        params.put("mileage", mileage);
        params.put("coty", coty);
        params.put("price", price);
        params.put("brand", brands);
        AsynHttpTools.httpPostMethodByParams2(UrlConstants.GET_USERCAR_QG, params,
                new UserCarHandler(192, 193) {
                    @Override
                    void put(Bundle data, JSONObject response) throws JSONException {
                        List<UserCarQiuGouListBean> list = GsonUtil.fromJsonArray(
                                qydata(response), UserCarQiuGouListBean.class);
                        data.putSerializable("userCarQiuGouList", (Serializable) list);
                    }
                });
    }

    /**
     * 功能: 发布二手车求购<br/>
     * 回应190, 失败191
     */
    public void sendCarQG(String userid, String carSeable, String carColor, String carTravel,
                          String carCity_wall, String buyuse, String Fuel_type, String discharge,
                          String Engine, String horsepower, String number, String Purchase_price,
                          String remark, String userName, String userPhone) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("brand", carSeable);// 品牌
        params.put("carColor", carColor);// 车身颜色
        params.put("mileage", carTravel);// 里程
        params.put("spcs", carCity_wall);// 上牌
        params.put("buyuse", buyuse);// 购车用途
        params.put("fuel", Fuel_type);// 燃油类型
        params.put("displacement", discharge);// 排量
        // Parameter names do not decide the keys: Engine goes out as "photofdj" and horsepower as
        // "soup", so the server field is whatever key is written here.
        params.put("photofdj", Engine);// 发动机
        params.put("soup", horsepower);// 马力
        params.put("number", number);// 购车数量
        params.put("price", Purchase_price);// 购车价格
        params.put("remark", remark);
        params.put("linkman", userName);// 联系人
        params.put("mobile", userPhone);// 联系电话
        // There is no put override, so the success message carries only the "success" and "error"
        // strings.
        AsynHttpTools.httpPostMethodByParams2(UrlConstants.SEND_USERCAR_QG, params,
                new UserCarHandler(190, 191));
    }

    /**
     * 功能: 发布二手车售卖(type为"fb")<br/>
     * 回应251, 失败252
     */
    public void sendShouMaiData1(String userid, String type, String carSeable, String carLine,
                                 String gear, String carGas, String budgetPrice, String carMil,
                                 String buyYear, String cityCode, String numYear, String remark,
                                 String rname, String userPhone, String photo, String Fuel_type,
                                 String horsepower, String Engine, String Accident_status) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        // type is forwarded unchanged; this method and sendShouMaiData post to the same endpoint
        // with the same codes, so only the request content differs.
        params.put("type", type);
        params.put("brand", carSeable);// 车系
        params.put("carColor", carLine);// 车型
        params.put("gear", gear);// 变速箱
        params.put("displacement", carGas);// 排放标准
        // The predicted price travels under "soup" and carLine under "carColor", while horsepower
        // has its own "horsepower" key here.
        params.put("soup", budgetPrice);// 预售价
        params.put("mileage", carMil);// 行驶里程
        params.put("coty", buyYear);// 购买年份
        params.put("spcs", cityCode);// 上牌城市编号
        params.put("spsj", numYear);// 上牌时间
        params.put("remark", remark);
        params.put("rname", rname);// 联系人
        params.put("mobile", userPhone);// 联系电话
        params.put("fuel", Fuel_type);// 燃料类型
        params.put("horsepower", horsepower);// 马力
        params.put("motor", Engine);// 发动机
        params.put("ywzdsg", Accident_status);// 有无重大事故
        saveOldcarSell(params, photo);
    }

    /**
     * 功能: 提交二手车评估(type为"pg")<br/>
     * 回应251, 失败252
     */
    public void sendShouMaiData(String userid, String type, String carSeable, String carColor,
                                String gear, String carGas, String budgetPrice, String carMil,
                                String buyYear, String cityCode, String numYear, String remark,
                                String rname, String userPhone, String photo, String Accident,
                                String engine) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("type", type);
        params.put("brand", carSeable);// 品牌车系
        params.put("carColor", carColor);// 车型
        params.put("gear", gear);// 变速箱
        // The argument positions match sendShouMaiData1 but the keys differ: carGas is sent as
        // "fuel" and buyYear as "displacement", and no "coty" or "horsepower" is sent. Callers
        // must follow this method's own mapping.
        params.put("fuel", carGas);// 燃料
        params.put("soup", budgetPrice);// 价格
        params.put("mileage", carMil);// 里程
        params.put("displacement", buyYear);// 排放标准
        params.put("spcs", cityCode);// 所在城市编号
        params.put("spsj", numYear);// 上牌时间
        params.put("remark", remark);
        params.put("rname", rname);// 联系人
        params.put("mobile", userPhone);// 联系电话
        params.put("ywzdsg", Accident);// 有无重大事故
        params.put("motor", engine);// 发动机
        saveOldcarSell(params, photo);
    }

    /**
     * 保存售卖/评估信息, 有照片时一起上传
     */
    private void saveOldcarSell(RequestParams params, String photo) {
        // A null path, a missing file or a zero-length file all post the form without a photo
        // part; the other fields are sent either way.
        if (photo != null) {
            File file = new File(photo);
            if (file.exists() && file.length() > 0) {
                try {
                    params.put("photo", file);
                } catch (FileNotFoundException e) {
                    // If the file disappears between the check and put, the exception is only
                    // printed and the request still goes out without the photo.
                    e.printStackTrace();
                }
            }
        }
        // Publishing and evaluation both reply with 251/252, so the page cannot tell from what
        // alone which request answered.
        AsynHttpTools.httpPostMethodByParams2(UrlConstants.SEND_USERCAR_SM, params,
                new UserCarHandler(251, 252));
    }

    /**
     * 功能: 根据旧车信息id获取售卖详情<br/>
     * 回应196(详情在"userCarShouMaiInfo"), 失败197
     */
    public void getUserCarShouMaiInfo(String oldCarId) {
        RequestParams params = new RequestParams();
        params.put("oldCarId", oldCarId);
        AsynHttpTools.httpPostMethodByParams2(UrlConstants.GET_USERCAR_SM_INFO, params,
                new UserCarHandler(196, 197) {
                    @Override
                    void put(Bundle data, JSONObject response) throws JSONException {
                        // The detail bean is parsed straight from the qyresult object's JSON text,
                        // with no qydata level as in the lists.
                        data.putSerializable("userCarShouMaiInfo", GsonUtil.jsonToBean(
                                response.getString("qyresult"), UserCarShouMaiInfoBean.class));
                    }
                });
    }

    /**
     * 功能: 获取用户最近一次的二手车评估<br/>
     * 回应253(评估在"userCarShouMaiPingGuBean"), 失败254
     */
    public void getUserCarShouMaiPingGu(String userid) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        // Only userid is sent; the reply's qyresult object becomes the evaluation bean.
        AsynHttpTools.httpPostMethodByParams2(UrlConstants.SEND_USERCAR_SM_PG, params,
                new UserCarHandler(253, 254) {
                    @Override
                    void put(Bundle data, JSONObject response) throws JSONException {
                        data.putSerializable("userCarShouMaiPingGuBean", GsonUtil.jsonToBean(
                                response.getString("qyresult"), UserCarShouMaiPingGuBean.class));
                    }
                });
    }

    /**
     * 列表数据: qyresult.qydata
     */
    private String qydata(JSONObject response) throws JSONException {
        // qyresult is fetched as text and parsed again. Android's getString turns a nested object
        // into its JSON text, so {"qyresult":{"qydata":[...]}} and a qyresult that holds the same
        // JSON as a string both yield "[...]".
        return new JSONObject(response.getString("qyresult")).getString("qydata");
    }

    /**
     * 服务器回应后发送okWhat("success"和"error"放进Bundle, 成功时put再放入数据), 请求失败时发送failWhat
     */
    private class UserCarHandler extends JsonHttpResponseHandler {
        /**
         * What codes for a server reply and for a failed request, fixed once per request.
         */
        int okWhat;
        int failWhat;

        UserCarHandler(int okWhat, int failWhat) {
            // Response bodies are decoded as UTF-8 before JSON parsing.
            super("UTF-8");
            this.okWhat = okWhat;
            this.failWhat = failWhat;
        }

        /** 成功回应的数据放进Bundle */
        void put(Bundle data, JSONObject response) throws JSONException {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Log.v("1756", "UserCar" + response.toString());
            Message msg = new Message();
            msg.what = okWhat;
            Bundle bundle = new Bundle();
            // optString stores "" when a key is absent, so both keys are always in the Bundle of a
            // reply; for example, {"success":false,"error":"busy"} gives "false" and "busy".
            bundle.putString("success", response.optString("success"));
            bundle.putString("error", response.optString("error"));
            // optBoolean also accepts the string "true", so put runs only for a true success flag,
            // and the data keys are absent otherwise.
            if (response.optBoolean("success")) {
                try {
                    put(bundle, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            msg.setData(bundle);
            // One message per reply; a parse error inside put still sends it, just without data.
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            // Both failure callbacks end in fail, so a failed request is reported the same way
            // whether or not an error body arrived.
            fail(statusCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            fail(statusCode);
        }

        private void fail(int statusCode) {
            // statusCode is only logged; the page gets failWhat with no data set, so getData()
            // returns an empty Bundle.
            Log.v("1756", "失败" + statusCode);
            Message msg = new Message();
            msg.what = failWhat;
            handler.sendMessage(msg);
        }
    }
}
