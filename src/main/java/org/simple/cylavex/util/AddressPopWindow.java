/*
 * Shows a centered popup where the user picks a province, then a city, then a county, and reports
 * the choice to a Handler. popupwindows inflates the layout and requests the province list. Each
 * grid's click listener then requests and fills the next level, using the code picked at the level
 * before. Names and codes are kept in parallel lists, and the picked names and codes build up in
 * instance fields. The county click packs them into a Message for the handler and dismisses the
 * window, whose dismiss listener clears the picks and undims the activity; construct with the
 * activity and handler, then call popupwindows.
 */
package org.simple.cylavex.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.adapter.AreaAddressAdapter;
import org.simple.cylavex.adapter.CityAddressAdapter;
import org.simple.cylavex.adapter.CountyAddressAdapter;

public class AddressPopWindow {
    
	/**
	 * The activity passed to this instance's constructor.
	 */
	private Activity context;
	 
	 /**
	  * Title whose text changes as the user moves from the province stage to the city and county
	  * stages.
	  */
	 private TextView titleAdd;
	 /**
	  * Grids for the three levels; each gets an adapter only after its level's list has been
	  * parsed from a response.
	  */
	 private GridView shenglist, shilist, xianlist;

	 /**
	  * The constructor builds this window before any view is inflated; popupwindows replaces it
	  * with one that holds the layout and is sized to the screen.
	  */
	 PopupWindow popupWindow;
	 private View view;
 
	private AreaAddressAdapter areaAddressAdapter;
	private CityAddressAdapter cityAddressAdapter;
	private CountyAddressAdapter countyAddressAdapter;
	/**
	 * Codes of the picked province, city and county, set one per click, sent in the result bundle
	 * and reset to empty on dismiss.
	 */
	String areaCode = "";
	String    cityCode = "";
	   String countyCode = "";
	   /**
	    * Display names per level (province, city, county); list3, list4 and list5 hold the codes
	    * at the same indexes, so one grid position indexes both lists of its level.
	    */
	   List<String> list,list1,list2;
	   List<String> list3,list4,list5;
	 LinearLayout shengL,shiL,xianL;
	 /**
	  * Static, so shared by every instance: isopp1 is true from a province click until a city
	  * click, and isoppp from a city click until a county click.
	  */
	 public static  boolean isopp1 = false;
	 public static  boolean isoppp = false;
	 private boolean isopp = false;
	 /**
	  * Picked names joined with no separator, so picks A, then B, then C give "ABC".
	  */
	 String address = "";
	 /**
	  * Receives the final selection as a Message whose what is 0xc0.
	  */
	 private Handler handler;
	 /**
	  * Parameters for the city and county lookups, rebuilt on each click.
	  */
	 RequestParams cityParams,countyParams;
    
    public AddressPopWindow(Activity context,Handler handler){
          this.context = context;
    
   
    	this.handler = handler;
          popupWindow = new PopupWindow(view
                  , LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    
//选择地区的弹出窗口：省 -> 市 -> 县
    public  void popupwindows() {

        // A fresh layout is inflated on every call, and the child views below are looked up in it.
        view = LayoutInflater.from(context)
                .inflate(R.layout.y_popupcity1, null);

       

        titleAdd = (TextView) view.findViewById(R.id.titleAdd);
        shengL = (LinearLayout) view.findViewById(R.id.shengL);
        shiL =  (LinearLayout) view.findViewById(R.id.shiL);
        xianL = (LinearLayout) view.findViewById(R.id.xianL);
        
        shenglist = (GridView) view.findViewById(R.id.shenglistview);
        shilist = (GridView) view.findViewById(R.id.shilistview);
        xianlist = (GridView) view.findViewById(R.id.xianlistview);
        
        titleAdd.setText("全省");
      
        // Requests the province list with no parameters; the province grid gets its adapter only
        // inside onSuccess, after parsing.
        AsynHttpTools.httpPostMethodByParams2(
    			"/gooduserinter/access_province.do", null,
    			new JsonHttpResponseHandler("UTF-8") {
    				@Override
    				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    					super.onSuccess(statusCode, headers, response);
    					// The payload is a JSON string inside qyresult and is parsed a second
    					// time. If the field is missing, optString gives an empty string, new
    					// JSONObject throws, and the catch below leaves the grid empty.
    					String Result = response.optString("qyresult");
    					Log.e("地址", ""+Result);
    					try {
    						JSONArray jsonArray =  new JSONObject(Result).getJSONArray("qiyundata");
    					     list = new ArrayList<>();
    					     list3 = new ArrayList<>();
    					    
    					   for (int i = 0; i < jsonArray.length(); i++) {
    						   // Single-item list; adding it with addAll has the same effect as
    						   // adding name directly.
    						   List<String> p = new ArrayList<String>();

    		                    JSONObject jsonArray1 = jsonArray.getJSONObject(i);
    		                    String name = jsonArray1.getString("title");
    		                    
    		                    p.add(name);
    		                   
    		                  
    		                    list.addAll(p);
    		                    // acode is stored at the same index as its title, so a clicked
    		                    // position maps to its province code.
    		                    list3.add(jsonArray1.getString("acode"));
    		                  
    		                  
    						}
    					   areaAddressAdapter = new AreaAddressAdapter(context,list);
    					   shenglist.setAdapter(areaAddressAdapter);
    					   shenglist.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
									 // Switches to the city stage: province rows hide, the city
									 // container shows, and any county grid from an earlier pick
									 // is cleared.
									 titleAdd.setText("全市");
									shengL.setVisibility(View.GONE);
									shenglist.setVisibility(View.GONE);
									shiL.setVisibility(View.VISIBLE);
									xianlist.setAdapter(null);
									isopp1 = true;
								areaAddressAdapter.setSeclection(arg2);
								areaAddressAdapter.notifyDataSetChanged();
								// The province grid is hidden by this click, so only one province
								// name is appended per popup session.
								address+=list.get(arg2);
								 areaCode = list3.get(arg2);
								Log.e("省地区代码：", areaCode);
								 cityParams = new RequestParams();
								// The picked acode is sent as province_code to fetch that
								// province's cities.
								cityParams.put("province_code",list3.get(arg2));
							    AsynHttpTools
								.httpPostMethodByParams2(
										"/gooduserinter/access_city.do",
												cityParams,new JsonHttpResponseHandler("UTF-8") {
											         
											          public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						                              String Result = response.optString("qyresult");
						                              try {
						                            	  JSONArray jsonArray =  new JSONObject(Result).getJSONArray("qiyundata");
						                              list1 = new ArrayList<>();
													     list4 = new ArrayList<>();
						                              for (int i = 0; i < jsonArray.length(); i++) {
						                              	
						                                    JSONObject jsonArray2 = jsonArray.getJSONObject(i);
						                                    // City entries are read from the province_name and
						                                    // province_code keys.
						                                    String name = jsonArray2.getString("province_name");
						                                    Log.e("1756", name);
						                                    list1.add(name);
						                                    list4.add(jsonArray2.getString("province_code"));

						                                    
						                              }
						                              cityAddressAdapter = new CityAddressAdapter(context,list1);
						                              shilist.setAdapter(cityAddressAdapter);
													  shilist.setOnItemClickListener(new OnItemClickListener() {

														@Override
														public void onItemClick(
																AdapterView<?> arg0,
																View arg1,
																int arg2, long arg3) {
															 // Moves to the county stage and flips the static
															 // flags: isopp1 off, isoppp on.
															 titleAdd.setText("全县");
															xianL.setVisibility(View.VISIBLE);
															shiL.setVisibility(View.GONE);
															isopp1 = false;
															isoppp = true;
														       cityAddressAdapter.setSeclection(arg2);
														       cityAddressAdapter.notifyDataSetChanged();
														        address+=list1.get(arg2);
														        cityCode = list4.get(arg2);
														        Log.e("市地区代码：", cityCode);
														   
														        countyParams = new RequestParams();
														        // The city's code from list4 is sent as city_code.
														        countyParams.put("city_code", list4.get(arg2));
														        AsynHttpTools
																.httpPostMethodByParams2(
																		"/gooduserinter/access_county.do",
																		countyParams,new JsonHttpResponseHandler("UTF-8") {
																	         
																	          public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
														                              String Result = response.optString("qyresult");
														                              try {
														                            	  JSONArray jsonArray =  new JSONObject(Result).getJSONArray("qiyundata");
														                              list2 = new ArrayList<>();
																				     list5 = new ArrayList<>();
														                              for (int i = 0; i < jsonArray.length(); i++) {
														                              	
														                                    JSONObject jsonArray2 = jsonArray.getJSONObject(i);
														                                    // County entries also use the province_name and
														                                    // province_code keys.
														                                    String name = jsonArray2.getString("province_name");
														                                    list2.add(name);
														                                    list5.add(jsonArray2.getString("province_code"));
														                                   
														                              }
														                              countyAddressAdapter = new CountyAddressAdapter(context,list2);
														                              xianlist.setAdapter(countyAddressAdapter);
																						xianlist.setOnItemClickListener(new OnItemClickListener() {

																							@Override
																							public void onItemClick(
																									AdapterView<?> arg0,
																									View arg1,
																									int arg2, long arg3) {
																								// Final pick: clears isoppp, stores the county code
																								// and appends the county name, which completes
																								// address.
																								isoppp = false;
																							
																								 countyCode = list5.get(arg2);
																							countyAddressAdapter.setSeclection(arg2);
																									 countyAddressAdapter.notifyDataSetChanged();
																								       address += list2.get(arg2);
																								     Log.v("所选择地区", "" + address);
																								     // The message is sent before dismiss, whose listener
																								     // resets address and the codes. The bundle already
																								     // holds the String objects, so that reset does not
																								     // change what the handler gets.
																								     Message msg = new Message();
																										msg.what = 0xc0;
																										Bundle bundle = new Bundle();
																										// 所选地址及省、市、县的地区代码
																										bundle.putString("address", address);
																										bundle.putString("areaCode",
																												areaCode);
																										bundle.putString("cityCode",
																												cityCode);
																										bundle.putString("countyCode",
																												countyCode);
																										msg.setData(bundle);
												
																									handler.sendMessage(msg);
																									popupWindow.dismiss();
																							}
																						});
														                              
														                          } catch (JSONException e1) {
							      												e1.printStackTrace();
							      											}
															}
													});
													
														}
													});
						                              
						                          } catch (JSONException e) {
			      												// A city response that fails to parse only prints
			      												// the stack trace, and the city grid is not given a
			      												// new adapter.
			      												e.printStackTrace();
			      											}
										}
								});
    						 }
    						});
                          
                      } catch (JSONException e) {
														e.printStackTrace();
													}
    				}
    			});
        

        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        // The window is the screen width divided by 1.3 and the height divided by 1.7, truncated;
        // a 1080 x 1920 screen gives 830 x 1129 pixels.
        int screenWidth = (int) (dm.widthPixels/1.3);
        int screenHeight = (int) (dm.heightPixels/1.7);
        popupWindow = new PopupWindow(view,screenWidth,screenHeight);

        // Focusable so the window takes touch and key input while shown.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);

        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        // Dims the activity behind to half opacity; the dismiss listener sets it back to 1.
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);

        // 点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);
         // A background set together with outside-touchable lets a touch outside the window
         // dismiss it, which runs the dismiss listener.
         popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // popueWindow消失监听方法
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clears the picks so the next session does not append to the old address; the
                // name and code lists stay and are rebuilt by the next responses.
                address = "";
                areaCode = "";
                   cityCode = "";
                   countyCode = "";
                WindowManager.LayoutParams lp = context.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);

            }
        });
        // Shown centered over the activity's decor view.
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);

    }

	
}
