/*
 * Loads provinces from the server into a list view of a freshly inflated chooser layout, keeping
 * every view, adapter and list in static fields shared by all instances. The constructor only sets
 * the static context, so an instance must exist before Province() is called, and each new instance
 * replaces that context for every caller.
 */
package org.simple.cylavex.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.adapter.City;
import org.simple.cylavex.adapter.County;
import org.simple.cylavex.adapter.Province;

public class ScreenCityUtil {
	static Context context;
	 static View view1;
	static List<String> list1;
	static List<String> list2;
	 static List<String> list3;
	 static List<String> list4;
	 static List<String> list5;
	static List<String> list6;
	 static County xianadapter;
	 static City shiadapter;
	 static Province adapter;
	 private static ListView shenglist;
	 private static ListView shilist;
	 private static ListView xianlist;
	public ScreenCityUtil(Context context2) {
		context = context2;
	}
	/**
	 * Each call inflates a new layout and rebinds the three static list views, so a response that
	 * arrives late fills the views from the latest call.
	 */
	public static void Province(){
		view1 = LayoutInflater.from(context).inflate(R.layout.y_popupcity1, null);
		 shenglist = (ListView) view1.findViewById(R.id.shenglistview);
        shilist = (ListView) view1.findViewById(R.id.shilistview);
        xianlist = (ListView) view1.findViewById(R.id.xianlistview);
		AsynHttpTools.httpPostMethodByParams2("/gooduserinter/access_province.do", null,
				new JsonHttpResponseHandler("UTF-8") {

					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.v("1756", response.toString());
						// qyresult holds a JSON string that is parsed a second time. Its qiyundata
						// entries put title names into list1 and acode codes into list4 at
						// matching indexes.
						String Result = response.optString("qyresult");

						try {
							JSONObject Json1 = new JSONObject(Result);
							JSONArray jsonArray = Json1.getJSONArray("qiyundata");
							list1 = new ArrayList<String>();
							list4 = new ArrayList<String>();
							for (int i = 0; i < jsonArray.length(); i++) {
								List<String> p = new ArrayList<String>();
								JSONObject jsonArray2 = jsonArray.getJSONObject(i);
								String name = jsonArray2.getString("title");
								String code = jsonArray2.getString("acode");
								p.add(name);
								list1.addAll(p);
								list4.add(code);

							}
							adapter = new Province(context, list1);
							shenglist.setAdapter(adapter);
							shenglist.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								}
							});

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	
}
