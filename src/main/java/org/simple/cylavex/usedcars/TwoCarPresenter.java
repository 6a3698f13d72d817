package org.simple.cylavex.usedcars;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.cylavex.bean.BuyInfoBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class TwoCarPresenter {
	Handler handler;

	public TwoCarPresenter(Handler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * 二手车购买
	 */
	public void BuyInfo(String smallid) {
		// Requests one used-car purchase record by smallid. On success it posts 312 with a
		// BuyInfoBean under "json". On success=false it posts 313 with the server text under
		// "error" in the bundle.
		RequestParams params = new RequestParams();
		params.add("smallid", smallid);
		AsynHttpTools.httpPostMethodByParams("/sysinter/findNewsOldcarbuy.do",
				params, new JsonHttpResponseHandler("utf-8") {
					// Only onSuccess is overridden, so a failed connection posts nothing to the
					// handler.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.e("1756", response.toString());
						Message msg = new Message();
						Bundle bundle = new Bundle();
						if (response.optBoolean("success")) {
							msg.what = 312;
							bundle.putSerializable("json",
									GsonUtil.jsonToBean(
											response.optString("result"),
											BuyInfoBean.class));
							msg.setData(bundle);
							handler.sendMessage(msg);

						} else {
							msg.what = 313;
							bundle.putString("error",
									response.optString("error"));
							msg.setData(bundle);
							handler.sendMessage(msg);
						}

					}

				});

	}
}
