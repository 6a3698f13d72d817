/*
 * Sends coal-trade requests over HTTP and reports each outcome to the screen through the Handler
 * given at construction. The requests cover supply and demand posts with their lists and details,
 * price and freight listings, road reports and freight deletion. Each request method builds a
 * RequestParams set and passes it, with a server path and an anonymous response handler, to
 * AsynHttpTools. Text handlers read the success flag and any error or payload through GsonUtil,
 * while JSON handlers read the parsed object directly. Either way the outcome becomes a Message
 * whose what code tells the receiver which call finished and whether the exchange failed. The
 * Handler is the only shared state, so replies from every call land in one place and are told
 * apart only by that code.
 */
package org.simple.cylavex.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.bean.CoalNeedNesDetailBean;
import org.simple.cylavex.bean.CoalNeedNewsListBean;
import org.simple.cylavex.bean.CoalPriceDetailBean;
import org.simple.cylavex.bean.CoalPriceListBean;
import org.simple.cylavex.bean.CoalSupplyNewsDetailBean;
import org.simple.cylavex.bean.CoalSupplyNewsListBean;
import org.simple.cylavex.bean.TrafficBean;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.GsonUtil;

/**
 * Holds nothing but the Handler, so one instance can serve many overlapping calls. Replies are
 * distinguished only by their what codes. getCoalPriceList, getPriceList and GetYF all post 186 on
 * success, so the receiver cannot tell which of those three produced a given list.
 */
public class CoalSupplyNewsPresenter {

	/**
	 * Target of every result Message posted by the callbacks; set once in the constructor and
	 * never replaced.
	 */
	private Handler handler;

	public CoalSupplyNewsPresenter(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 发布煤炭供应信息
	 * 
	 * @param userid
	 * @param ctype
	 * @param city
	 * @param sf
	 * @param hff
	 * @param lf
	 * @param hf
	 * @param price
	 * @param total
	 * @param linkuser
	 * @param linkphone
	 * @param datetime
	 * @param remark
	 * @param pic
	 * @param jhfs
	 * @param frl
	 * @param min
	 * @param valid_date
	 */
	public void SendCoalSupplyNews(String userid, String ctype, String city, String sf, String hff, String lf, String hf, String price, String total, String linkuser, String linkphone,
			String datetime, String remark, String pic, String jhfs, String frl, String min, String valid_date) {
		RequestParams params = new RequestParams();
		params.add("userid", userid);
		params.add("ctype", ctype);// 煤炭品种
		params.add("city", city);// 城市
		params.add("sf", sf);
		params.add("hff", hff);
		params.add("lf", lf);
		params.add("hf", hf);
		params.add("price", price);// 公示基础价
		params.add("total", total);// 商品量
		params.add("linkuser", linkuser);
		params.add("linkphone", linkphone);
		// The datetime argument goes out under the key jhsj, not under its parameter name.
		params.add("jhsj", datetime);// 可交货时间
		params.add("jhfs", jhfs);// 交货方式
		params.add("frl", frl);// 发热量
		params.add("remark", remark);// 备注
		params.add("min", min);
		params.add("valid_date", valid_date);
		// The picture is optional: a null path, or a path to a file that does not exist, is
		// skipped and the post goes out without a pic part. Adding a File makes the HTTP library
		// send the request as a multipart upload.
		if (pic != null) {
			File file = new File(pic);
			if (file.exists()) {
				try {
					params.put("pic", file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.v("1756", "/sysinter/saveNewsCoalNe.do" + params.toString());
		AsynHttpTools.httpPostMethodByParams2("/sysinter/saveNewsCoalNe.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				try {
					// success is read as a string and compared with "true" and "false"; any other
					// value leaves error empty. If parsing throws JSONException, both strings stay
					// empty, yet message 174 is still posted, so the receiver sees an empty
					// success rather than the failure code.
					success = GsonUtil.getJsonValueByName(response, "success");
					// A true flag needs no further reading, since this call returns no payload.
					if (success.equals("true")) {

					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				// 174 means the server answered, and the receiver decides the outcome from the
				// success string. For example, a reply whose success reads false and whose error
				// holds a message posts 174 with success = "false" and that error text in the
				// bundle.
				msg.what = 174;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				// 175 means the HTTP exchange itself failed; the bundle is empty, so the receiver
				// gets neither a success nor an error key.
				msg.what = 175;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取供应列表
	 * 
	 * @param pageno
	 * @param pagesize
	 * @param city
	 * @param ctype
	 */
	public void getCoalSupplyNewsList(String pageno, String pagesize, String city, String ctype) {
		RequestParams params = new RequestParams();
		params.add("city", city);// 城市
		params.add("ctype", ctype);// 煤炭品种编号
		params.add("pageno", pageno);// 页号
		params.add("pagesize", pagesize);// 每页记录条数
		// pageno and pagesize pass through as strings, so any paging arithmetic is left to the
		// caller and the server.
		AsynHttpTools.httpGetMethodByParams("/sysinter/newsCoalSupplyList.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				List<CoalSupplyNewsListBean> coalNewsList = null;
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {
						// The rows sit two levels down: qyresult holds an object whose qydata
						// member is the array, which fromJsonArray maps to CoalSupplyNewsListBean
						// objects.
						String qyresultJSON = GsonUtil.getJsonValueByName(response, "qyresult");
						String qydataJSON = GsonUtil.getJsonValueByName(qyresultJSON, "qydata");
						Log.e("181实体", qydataJSON);
						coalNewsList = GsonUtil.fromJsonArray(qydataJSON, CoalSupplyNewsListBean.class);
					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				// 176 follows any server answer. coalNewsList stays null unless success was true
				// and parsing got through, and putSerializable stores that null too, so the
				// receiver must null-check the list.
				msg.what = 176;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				bundle.putSerializable("coalNewsList", (Serializable) coalNewsList);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				// 177 on a failed exchange, with an empty bundle.
				msg.what = 177;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取供应详情
	 * 
	 * @param newsid
	 */
	public void getCoalSupplyDetail(String newsid) {
		RequestParams params = new RequestParams();
		params.add("newsid", newsid);
		AsynHttpTools.httpGetMethodByParams2("/sysinter/findNewsCoalSupply.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Log.v("1756", "结果" + response);
				Message msg = new Message();
				String success = "";
				String error = "";
				CoalSupplyNewsDetailBean coalSupplyNewsDetail = null;
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {
						// Unlike the lists, the detail object is qyresult itself, mapped straight
						// to one bean with no qydata level.
						String qyresultJSON = GsonUtil.getJsonValueByName(response, "qyresult");
						coalSupplyNewsDetail = GsonUtil.jsonToBean(qyresultJSON, CoalSupplyNewsDetailBean.class);
					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				// 178 for an answered detail request and 179 below for a failed exchange; the bean
				// is null whenever success is not true or parsing threw.
				msg.what = 178;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				bundle.putSerializable("coalSupplyNewsDetail", coalSupplyNewsDetail);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 179;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 发布需求信息
	 * 
	 * @param userid
	 * @param ctype
	 * @param city
	 * @param frl
	 * @param sf
	 * @param hff
	 * @param lf
	 * @param hf
	 * @param weight
	 * @param addr
	 * @param linkuser
	 * @param linkphone
	 * @param remark
	 * @param valid_date
	 * @param Purchase_price
	 */
	public void SendCoalNeedNews(String userid, String ctype, String city, String frl, String sf, String hff, String lf, String hf, String weight, String addr, String linkuser, String linkphone,
			String remark, String valid_date, String Purchase_price) {
		// This goes through httpGetMethodByParams, like the list calls, not through the post
		// helper used by SendCoalSupplyNews.
		RequestParams params = new RequestParams();
		params.add("valid_date", valid_date);
		// Purchase_price is sent under the key price. It and the weight, addr, linkuser and remark
		// values go through URLEncoder.encode before being added. With no charset given, that call
		// uses the platform default. The other fields are added unchanged. A null in any of these
		// five throws NullPointerException before the request is made.
		params.put("price", URLEncoder.encode(Purchase_price));
		params.add("userid", userid);// 用户编号
		params.add("ctype", ctype);// 煤炭品种
		params.add("city", city);// 城市
		params.add("frl", frl);// 发热量
		params.add("sf", sf);// 水分
		params.add("hff", hff);// 灰份
		params.add("lf", lf);// 硫份
		params.add("hf", hf);
		params.add("weight", URLEncoder.encode(weight));// 吨位
		params.add("addr", URLEncoder.encode(addr));// 地址
		params.add("linkuser", URLEncoder.encode(linkuser));// 联系人
		params.add("linkphone", linkphone);// 联系人电话
		params.add("remark", URLEncoder.encode(remark));// 备注
		AsynHttpTools.httpGetMethodByParams("/sysinter/saveNewsCoalNeed.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {

					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				// 180 when the server answered, whatever its flag, and 181 below on a failed
				// exchange. The bundle layout matches 174 and 175 of the supply post.
				msg.what = 180;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 181;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取需求列表
	 * 
	 * @param pageno
	 * @param pagesize
	 * @param city
	 * @param ctype
	 */
	public void getCoalNeedNewsList(String pageno, String pagesize, String city, String ctype) {
		RequestParams params = new RequestParams();
		params.add("city", city);// 城市
		params.add("ctype", ctype);// 煤炭品种编号
		params.add("pageno", pageno);// 页号
		params.add("pagesize", pagesize);// 每页记录条数
		// The request shape and the qyresult and qydata reply nesting are the same as in
		// getCoalSupplyNewsList. Only the endpoint, the bean type, the bundle key coalNeedNewsList
		// and the codes 182 and 183 differ.
		AsynHttpTools.httpGetMethodByParams("/sysinter/newsCoalNeedList.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				List<CoalNeedNewsListBean> coalNeedNewsList = null;
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {
						String qyresultJSON = GsonUtil.getJsonValueByName(response, "qyresult");
						String qydataJSON = GsonUtil.getJsonValueByName(qyresultJSON, "qydata");
						Log.e("181实体", qydataJSON);
						// The list stays null unless success is true and both nested lookups
						// succeed.
						coalNeedNewsList = GsonUtil.fromJsonArray(qydataJSON, CoalNeedNewsListBean.class);
					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				msg.what = 182;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				bundle.putSerializable("coalNeedNewsList", (Serializable) coalNeedNewsList);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 183;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取需求详情
	 * 
	 * @param newsid
	 */
	public void getCoalNeedDetail(String newsid) {
		RequestParams params = new RequestParams();
		params.add("newsid", newsid);
		// Mirrors getCoalSupplyDetail: qyresult maps to one CoalNeedNesDetailBean, posted under
		// the key coalNeedNesDetail with code 184. A failed exchange posts 185.
		AsynHttpTools.httpGetMethodByParams2("/sysinter/findNewsCoalNeed.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				CoalNeedNesDetailBean coalNeedNesDetail = null;
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {
						String qyresultJSON = GsonUtil.getJsonValueByName(response, "qyresult");
						coalNeedNesDetail = GsonUtil.jsonToBean(qyresultJSON, CoalNeedNesDetailBean.class);
					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				msg.what = 184;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				bundle.putSerializable("coalNeedNesDetail", coalNeedNesDetail);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 185;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取煤炭价格列表
	 * 
	 * @param mewsType
	 * @param pageno
	 * @param pagesize
	 */
	public void getCoalPriceList(String mewsType, String pageno, String pagesize) {
		RequestParams params = new RequestParams();
		// mewsType is the only filter this call sends besides paging; the key keeps the argument's
		// spelling.
		params.add("mewsType", mewsType);// 煤炭品种
		params.add("pageno", pageno);
		params.add("pagesize", pagesize);
		// getPriceList uses the same endpoint and adds route and price-range filters. Both post
		// 186 and 187 under the key coalPriceList, so one receiver branch handles either reply.
		AsynHttpTools.httpGetMethodByParams2("/sysinter/newsAllList.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				List<CoalPriceListBean> coalPriceList = null;
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {
						String qyresultJSON = GsonUtil.getJsonValueByName(response, "qyresult");
						String qydataJSON = GsonUtil.getJsonValueByName(qyresultJSON, "qydata");
						Log.e("181实体", qydataJSON);
						coalPriceList = GsonUtil.fromJsonArray(qydataJSON, CoalPriceListBean.class);
					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				// 186 carries the parsed list, or null when success was not true; 187 below means
				// the exchange failed.
				msg.what = 186;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				bundle.putSerializable("coalPriceList", (Serializable) coalPriceList);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 187;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	public void getCoalPriceDetail(String newsid) {
		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		Log.v("1756", "newsid" + newsid);
		// Unlike the other detail lookups, this one is posted, through httpPostMethodByParams2.
		AsynHttpTools.httpPostMethodByParams2("/sysinter/newsParticulars.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Log.e("1756", "json" + response);
				Message msg = new Message();
				String success = "";
				String error = "";
				CoalPriceDetailBean coalPriceDetail = null;
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {
						String qyresultJSON = GsonUtil.getJsonValueByName(response, "qyresult");
						// qyresult maps to a single CoalPriceDetailBean. The result codes are 188
						// for an answer and 189 for a failed exchange.
						coalPriceDetail = GsonUtil.jsonToBean(qyresultJSON, CoalPriceDetailBean.class);
					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "carDetailBean.getCnum()----访问成功" + response);
				msg.what = 188;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				bundle.putSerializable("coalPriceDetail", coalPriceDetail);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 189;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	public void getPriceList(String mewsType, String pageno, String pagesize, String startcode, String endcode, String sprice, String eprice) {
		RequestParams params = new RequestParams();
		params.add("mewsType", mewsType);// 煤炭品种
		params.add("pageno", pageno);
		params.add("pagesize", pagesize);// 每页记录条数
		// startcode and endcode are city codes bounding the route, and sprice and eprice bound the
		// price; all four are sent as the strings given.
		params.add("startcode", startcode);// 开始城市code
		params.add("endcode", endcode);// 结束城市code
		params.add("sprice", sprice);// 最低价格
		params.add("eprice", eprice);// 最高价格
		AsynHttpTools.httpGetMethodByParams2("/sysinter/newsAllList.do", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				List<CoalPriceListBean> coalPriceList = null;
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {
						String qyresultJSON = GsonUtil.getJsonValueByName(response, "qyresult");
						String qydataJSON = GsonUtil.getJsonValueByName(qyresultJSON, "qydata");
						Log.e("181实体", qydataJSON);
						coalPriceList = GsonUtil.fromJsonArray(qydataJSON, CoalPriceListBean.class);
					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Answered replies reuse code 186, the same as getCoalPriceList, so the receiver
				// cannot tell which of the two calls produced a given list.
				Log.e("181", "homelist----访问成功" + response);
				msg.what = 186;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				bundle.putSerializable("coalPriceList", (Serializable) coalPriceList);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 187;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 发布运费信息
	 * 
	 * @param userid
	 * @param startCity
	 * @param endCity
	 * @param price
	 * @param goodType
	 * @param linkname
	 * @param linkphone
	 */
	public void sendCoalPrice(String userid, String startCity, String endCity, double price, String goodType, String linkname, String linkphone) {
		RequestParams params = new RequestParams();
		params.put("userid", userid);// 用户编号
		params.put("startCityCode", startCity);// 开始城市
		params.put("endCityCode", endCity);// 结束城市
		// The price goes out as a double under the key pirce.
		params.put("pirce", price);// 价格
		// goodType must be a decimal integer string, for example "3", which is sent as 3.
		// Integer.valueOf throws NumberFormatException for anything else, including null, and that
		// exception leaves this method before any request is made.
		params.put("goodType", Integer.valueOf(goodType));// 煤炭品种编号
		try {
			// The contact name is percent-encoded as UTF-8. Every Java platform supports UTF-8, so
			// the catch below does not fire in practice; if it did, linkname would be left out.
			params.put("linkname", URLEncoder.encode(linkname, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("linkphone", linkphone);
		AsynHttpTools.httpPostMethodByParams2("/carriage/saveCarriages.do?", params, new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, String response) {
				Message msg = new Message();
				String success = "";
				String error = "";
				try {
					success = GsonUtil.getJsonValueByName(response, "success");
					if (success.equals("true")) {

					} else if (success.equals("false")) {
						error = GsonUtil.getJsonValueByName(response, "error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("181", "homelist----访问成功" + response);
				// 257 when the server answered and 258 on a failed exchange; the bundle holds
				// success and error as in the other publish calls.
				msg.what = 257;
				Bundle bundle = new Bundle();
				bundle.putString("success", success);
				bundle.putString("error", error);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int i, Header[] headers, String response, Throwable arg3) {
				Log.e("181", "访问失败" + response);
				Message msg = new Message();
				msg.what = 258;
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取运费列表
	 * 
	 * @param pageno
	 * @param pagesize
	 * @param startCityCode
	 * @param endCityCode
	 * @param sprice 最低价格
	 * @param eprice 最高价格
	 */
	public void GetYF(String pageno, String pagesize, String startCityCode, String endCityCode, String sprice, String eprice) {
		RequestParams params = new RequestParams();
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("startCityCode", startCityCode);
		params.put("endCityCode", endCityCode);
		params.put("sprice", sprice);
		params.put("eprice", eprice);
		// The JSON response handler delivers the body already parsed as a JSONObject, so the flag
		// is read without GsonUtil. Only onSuccess is overridden, so a failed exchange posts no
		// message.
		AsynHttpTools.httpPostMethodByParams("/carriage/findCarriage.do", params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, JSONObject response) {
				super.onSuccess(i, headers, response);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				Log.v("1756", "GetYF" + response.toString());
				// optBoolean is true only for a boolean true or the string "true" in any case; a
				// flag that is absent or has any other value takes the 187 branch, with no bundle
				// data.
				if (response.optBoolean("success")) {
					msg.what = 186;
					try {
						// The rows come from result directly, not from a qyresult and qydata pair.
						// They are still mapped to CoalPriceListBean and posted under code 186 and
						// the key coalPriceList, the same as the price lists. If result is absent,
						// getString throws, the exception is caught and no message is posted at
						// all.
						String json = response.getString("result");
						List<CoalPriceListBean> coalPriceList = GsonUtil.fromJsonArray(json, CoalPriceListBean.class);
						bundle.putSerializable("coalPriceList", (Serializable) coalPriceList);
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
	 * 获取路况列表
	 * 
	 * @param startCityCode
	 * @param endCityCode
	 * @param pageno
	 * @param pagesize
	 */
	public void GetTraffic(String startCityCode, String endCityCode, String pageno, String pagesize) {
		RequestParams params = new RequestParams();
		params.put("startCityCode", startCityCode);
		params.put("endCityCode", endCityCode);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		AsynHttpTools.httpPostMethodByParams("/roadCondition/findRoadConditions.do", params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, JSONObject response) {
				super.onSuccess(i, headers, response);
				Log.e("1756", "路况list——————————" + response.toString());
				Message msg = new Message();
				Bundle bundle = new Bundle();
				if (response.optBoolean("success")) {
					msg.what = 303;
					// optString yields an empty string when result is absent; each row becomes a
					// TrafficBean, and the list is posted under the key json with code 303.
					String json = response.optString("result");
					bundle.putSerializable("json", (Serializable) GsonUtil.fromJsonArray(json, TrafficBean.class));
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else {
					// 304 carries the flag itself as text under success, for example "false".
					msg.what = 304;
					bundle.putString("success", response.optString("success"));
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}

			// This only defers to the library's default failure handling, so no message reaches
			// the handler when the exchange fails.
			@Override
			public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(i, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 发布路况
	 * 
	 * @param startCityCode
	 * @param endCityCode
	 * @param describes
	 * @param userid
	 * @param location_lon
	 * @param location_lat
	 * @param address
	 * @param cphotofile1
	 */
	public void sendtraffic(String startCityCode, String endCityCode, String describes, String userid, double location_lon, double location_lat, String address, String cphotofile1) {
		RequestParams params = new RequestParams();
		params.put("location_lon", location_lon);
		params.put("location_lat", location_lat);
		params.put("address", address);
		// An empty path means no photo; any other path is attached as the photo part. A null path
		// throws NullPointerException here. A path to a file that does not exist makes put throw
		// FileNotFoundException, which is only printed, and the other fields still go out.
		if (!cphotofile1.equals("")) {
			File file = new File(cphotofile1);
			try {
				params.put("photo", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("startCityCode", startCityCode);
		params.put("endCityCode", endCityCode);
		params.put("describes", describes);
		params.put("userid", userid);
		AsynHttpTools.httpPostMethodByParams("/roadCondition/saveRoadConditions.do", params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, JSONObject response) {
				super.onSuccess(i, headers, response);
				Log.e("1756", response.toString());
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// Only a true flag posts code 306, carrying the reply's error text, which may be
				// empty. A false flag or a failed exchange posts nothing, so the caller receives
				// no message in those cases.
				if (response.optBoolean("success")) {
					msg.what = 306;
					String json = response.optString("error");
					bundle.putString("error", json);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 删除运费
	 * 
	 * @param carriageid
	 */
	public void deleteCarriage(int carriageid) {
		RequestParams params = new RequestParams();
		params.put("carriageid", carriageid);
		AsynHttpTools.httpPostMethodByParams("/carriage/deleteCarriage.do", params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int i, Header[] headers, JSONObject response) {
				super.onSuccess(i, headers, response);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// Both outcomes put the reply's error text in msg.obj rather than in a Bundle: 336
				// on a true flag and 337 otherwise. optString gives an empty string when error is
				// absent.
				if (response.optBoolean("success")) {
					msg.what = 336;
					msg.obj = response.optString("error");
					handler.sendMessage(msg);
				} else {
					msg.what = 337;
					msg.obj = response.optString("error");
					handler.sendMessage(msg);
				}
			}

			// This defers to the library's default handling; a failed exchange posts no message to
			// the handler.
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				super.onFailure(i, headers, s, throwable);
			}
		});
	}
}
