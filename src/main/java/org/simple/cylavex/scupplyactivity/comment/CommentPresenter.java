/*
 * Sends each comment-related request (comments on road conditions and on carriage listings)
 * through AsynHttpTools and turns the JSON reply into an android Message for the handler given at
 * construction. Every method builds its parameters, sends them and then checks the reply's
 * "success" flag in the callback. It posts a different what code in each case, so the handler's
 * owner tells replies apart only by that number. Replies that carry records are unpacked into a
 * Bundle of strings plus a "json" list, while action replies put the server's "error" text in
 * msg.obj. Some failures only show a Toast on the stored context and post no message.
 */
package org.simple.cylavex.scupplyactivity.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.bean.FindIdCarriageBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

public class CommentPresenter {

	/**
	 * Receives every reply Message from all methods of this presenter, so their what codes must
	 * stay distinct across methods.
	 */
	Handler handler;
	/**
	 * Used only to show Toasts for parse errors, empty results and connection failures.
	 */
	Context context;

	public CommentPresenter(Handler handler, Context context) {
		super();
		this.handler = handler;
		this.context = context;

	}

	/**
	 * 获取评论
	 */
	public void GetComment(int roadid) {
		RequestParams params = new RequestParams();
		params.put("roadid", roadid);
		// Posts roadid to the road-condition endpoint. On success the handler receives what 318
		// with the road's fields and its comment list.
		AsynHttpTools.httpPostMethodByParams("/roadCondition/getRoadCondition.do", params,
				new JsonHttpResponseHandler("UTF-8") {

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Message msg = new Message();
						Bundle bundle = new Bundle();
					// A false or missing "success" flag only shows a Toast, so the handler gets no
					// message for that case.
					if(response.optBoolean("success")){
						msg.what = 318;
						try {
							// "result" is read as text and parsed again. optString returns the
							// text of a nested object, so a nested object works as well as a
							// JSON-encoded string. A missing key yields "", and new JSONObject("")
							// throws, which lands in the catch below.
							JSONObject jsonObject = new JSONObject(response.optString("result"));

							JSONObject road = new JSONObject(jsonObject.optString("road"));
							// optString gives "" for any missing field, so every key is present in
							// the Bundle even when the server leaves it out.
							bundle.putString("id", road.optString("id"));
							bundle.putString("createtime", road.optString("createtime"));
							bundle.putString("userid", road.optString("userid"));
							bundle.putString("startCityName", road.optString("startCityName"));
							bundle.putString("endCityName", road.optString("endCityName"));
							bundle.putString("describes", road.optString("describes"));
							bundle.putString("address", road.optString("address"));
							bundle.putString("photo", road.optString("photo"));
							bundle.putString("appraiseCount", road.optString("appraiseCount"));
							bundle.putString("realname", road.optString("realname"));
							bundle.putString("tphoto",road.optString("tphoto"));
							// The "praise" array becomes a CommentBean list under key "json". The
							// cast throws ClassCastException unless the list that GsonUtil returns
							// is Serializable.
							bundle.putSerializable("json", (Serializable) GsonUtil.fromJsonArray(jsonObject.optString("praise"),
									CommentBean.class));

							msg.setData(bundle);
							// Sent only after every field is filled in, so an exception from any
							// parse step means no message at all.
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "对不起出错了", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(context, "没有内容，请重试", Toast.LENGTH_SHORT).show();
					}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						// A connection or HTTP failure shows a Toast and sends no message.
						Toast.makeText(context, "无法连接请重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 评论
	 */

	public void Send_comment(int userid, int roadid, String commect) {
		RequestParams param = new RequestParams();
		param.put("userid", userid);
		param.put("roadid", roadid);
		param.put("commect", commect);

		// Success posts 321 and a server refusal posts 322. Both carry the reply's "error" text as
		// msg.obj, which is "" when that field is absent.
		AsynHttpTools.httpPostMethodByParams("/roadPraise/savePraise.do", param, new JsonHttpResponseHandler("UTF-8") {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Message msg = new Message();
				if (response.optBoolean("success")) {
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
				Message msg = new Message();
				msg.what = 323;
				// A transport failure passes the raw response body as msg.obj under 323, and that
				// body may be null.
				msg.obj = responseString;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 删除评论
	 */
	public void Delete_Comment(int praiseid) {
		RequestParams param = new RequestParams();
		param.put("praiseid", praiseid);

		// Success posts 324 and a refusal posts 325, each with the "error" text as msg.obj. Only
		// onSuccess is handled here, so a failed request reaches the handler as no message.
		AsynHttpTools.httpPostMethodByParams("/roadPraise/deletePraise.do", param, new JsonHttpResponseHandler("UTF-8") {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Message msg = new Message();
				// Logs the full reply under tag "1756" at error level before branching.
				Log.e("1756",response.toString());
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
	 * 物流资讯获取评论
	 */
	
	public void findIdCarriage(int carriageid){
		RequestParams params= new RequestParams();
		params.put("carriageid", carriageid);
		// Unpacks the reply in two levels like GetComment, but for a carriage record. It posts 327
		// with the record's fields and a FindIdCarriageBean list under "json".
		AsynHttpTools.httpPostMethodByParams("/carriage/findIdCarriage.do", params,new JsonHttpResponseHandler("UTF-8"){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Message msg = new Message();
				Bundle  bundle = new Bundle();
				// A false flag again ends in a Toast only.
				if(response.optBoolean("success")){
					msg.what = 327;
					try {
						JSONObject json = new JSONObject(response.optString("result"));
						JSONObject jo=new JSONObject(json.optString("carriage"));
						bundle.putString("id", jo.optString("id"));
						bundle.putString("createtime", jo.optString("createtime"));
						bundle.putString("userid", jo.optString("userid"));
						bundle.putString("startCityName", jo.optString("startCityName"));
						bundle.putString("endCityName", jo.optString("endCityName"));
						bundle.putString("startCityCode", jo.optString("startCityCode"));
						bundle.putString("endCityCode", jo.optString("endCityCode"));
						// Keys such as "pirce" and "praisetow" are copied exactly as in the JSON,
						// and the reader of the Bundle must use the same spelling.
						bundle.putString("pirce", jo.optString("pirce"));
						bundle.putString("goodType", jo.optString("goodType"));
						bundle.putString("linkname", jo.optString("linkname"));
						bundle.putString("linkphone", jo.optString("linkphone"));
						bundle.putString("browse", jo.optString("browse"));
						bundle.putString("praiseone", jo.optString("praiseone"));
						bundle.putString("praisetow", jo.optString("praisetow"));
						bundle.putString("praisethree", jo.optString("praisethree"));
						bundle.putString("realname", jo.optString("realname"));
						bundle.putString("tphoto", jo.optString("tphoto"));
						bundle.putSerializable("json", (Serializable) GsonUtil.fromJsonArray(json.optString("praise"),FindIdCarriageBean.class));
						msg.setData(bundle);
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "对不起出错了", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, "没有内容，请重试", Toast.LENGTH_SHORT).show();
	}
}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Toast.makeText(context, "无法连接请重试", Toast.LENGTH_SHORT).show();
			}});
			}
	
	/**
	 * 物流咨询发表评论
	 */
	public void userComment(int userid,int carriageid,int praise,String comments){
		RequestParams params= new RequestParams();
		params.put("userid", userid);
		params.put("carriageid", carriageid);
		params.put("praise", praise);
		params.put("comments", comments);
		// Success posts 330 and a refusal posts 331, with the "error" text as msg.obj. A
		// connection failure only shows a Toast.
		AsynHttpTools.httpPostMethodByParams("/carriagePraise/saveCarriagePraise.do", params,
				new JsonHttpResponseHandler("UTF-8") {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				if (response.optBoolean("success")) {
					msg.what = 330;
					msg.obj = response.optString("error");
					handler.sendMessage(msg);
				} else {
					msg.what = 331;
					msg.obj = response.optString("error");
					handler.sendMessage(msg);
				}
				
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Toast.makeText(context, "无法连接请重试", Toast.LENGTH_SHORT).show();
			}});
	}
	
	/**
	 * 物流资讯删除评论
	 */
	public void deleteCarriagePraise(String praiseid){
		
		// Sends a GET with praiseid appended to the query string as given, instead of
		// RequestParams. For example, praiseid "15" requests
		// ".../deleteCarriagePraise.do?praiseid=15". Success posts 333 and a refusal posts 334.
		AsynHttpTools.httpGetMethod("/carriagePraise/deleteCarriagePraise.do?praiseid="+praiseid, new JsonHttpResponseHandler("UTF-8"){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				if (response.optBoolean("success")) {
					msg.what = 333;
					msg.obj = response.optString("error");
					handler.sendMessage(msg);
				} else {
					msg.what = 334;
					msg.obj = response.optString("error");
					handler.sendMessage(msg);
				}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Toast.makeText(context, "无法连接请重试", Toast.LENGTH_SHORT).show();
			}});
	}
}
