/*
 * Fetches one used-car purchase listing from the server and reports the outcome to the handler
 * given at construction. BuyInfo posts the listing id as "smallid". A reply with "success" true
 * becomes code 312, carrying a BuyInfoBean. A server refusal and every transport failure become
 * code 313, carrying an "error" string in the message's data.
 */
package org.simple.cylavex.usedcars;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.cylavex.bean.BuyInfoBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class TwoCarPresenter {
	/**
	 * Receives every reply and is set once in the constructor.
	 */
	Handler handler;

	public TwoCarPresenter(Handler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * 二手车购买
	 */
	public void BuyInfo(String smallid) {
		RequestParams params = new RequestParams();
		params.add("smallid", smallid);
		AsynHttpTools.httpPostMethodByParams("/sysinter/findNewsOldcarbuy.do",
				params, new JsonHttpResponseHandler("utf-8") {
					// A failed connection or error status posts 313 with the failure text.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						sendFailure(throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						sendFailure(throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						sendFailure(throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Logs the whole reply under tag "1756" at error level.
						Log.e("1756", response.toString());
						Message msg = new Message();
						Bundle bundle = new Bundle();
						if (response.optBoolean("success")) {
							msg.what = 312;
							// GsonUtil turns the "result" text into a BuyInfoBean stored under
							// "json", and BuyInfoActivity reads it back with a cast.
							bundle.putSerializable("json",
									GsonUtil.jsonToBean(
											response.optString("result"),
											BuyInfoBean.class));
							msg.setData(bundle);
							handler.sendMessage(msg);

						} else {
							msg.what = 313;
							// optString gives "" when the reply has no "error" field.
							bundle.putString("error",
									response.optString("error"));
							msg.setData(bundle);
							handler.sendMessage(msg);
						}

					}

				});

	}

	private void sendFailure(Throwable throwable) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = 313;
		// A null throwable gives "". A throwable whose message is null gives the text "null"
		// through String.valueOf.
		bundle.putString("error",
				throwable == null ? "" : String.valueOf(throwable.getMessage()));
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
