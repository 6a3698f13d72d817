/*
 * Lets the user pick up to five regions through a three-level cascading popup (province, then
 * city, then county) and shows each pick in one of five fixed slots on the screen. popupwindows
 * inflates three lists and requests the provinces. Tapping a province requests its cities, tapping
 * a city requests its counties, and tapping a county writes its name into the next free slot and
 * closes the popup. The field i counts filled slots: the add button checks it before opening the
 * popup, the county tap increments it, and each slot's remove image decrements it in onClick.
 * While the popup is open the activity window is dimmed to 0.7 alpha, and the dismiss listener
 * restores full opacity and clears the city text.
 */
package org.simple.cylavex.activity;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.adapter.City;
import org.simple.cylavex.adapter.County;
import org.simple.cylavex.adapter.Province;
import org.simple.cylavex.util.AsynHttpTools;

public class AddOftenRunRouteActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * list1 and list4 are parallel lists of province names and codes at the same index;
	 * list2/list5 hold the same for cities and list3/list6 for counties. Each pair is replaced
	 * with new ArrayLists when its level's response arrives, so a ListView position indexes
	 * directly into the matching code list.
	 */
	List<String> list1;
	List<String> list2;
	List<String> list3;

	List<String> list4;
	List<String> list5;
	List<String> list6;
	private ListView shenglist, shilist, xianlist;

	Button addchangpao;
	RequestParams params,townParams;
	TextView text1, text2, text3, text4, text5;
	ImageView text1image, text2image, text3image, text4image, text5image;
	RelativeLayout text5layout, text4layout, text3layout, text2layout,
			text1layout,llBack;
	View text1v, text2v, text3v, text4v, text5v;

	/**
	 * shengstr and citystr flip between empty and the tapped name on successive taps. xianstr and
	 * str only carry the chosen county name into a slot and are set back to "" once it has been
	 * written.
	 */
	String citystr = "", shengstr = "", xianstr = "",str="";
	/**
	 * Number of filled route slots, kept between 0 and 5 by the add limit and the one-per-removal
	 * decrement in onClick.
	 */
	int i = 0;
	PopupWindow popupWindow;
	Province adapter;
	City shiadapter;
	County xianadapter;
	/**
	 * Static, so shared by every instance of this activity. isopp is set true on a province tap
	 * and false on the following city tap; isoppp is set true on a city tap and false on the
	 * county tap.
	 */
	public static boolean isoppp = false;
	public static boolean isopp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_changpaoactivity);
		text5layout = (RelativeLayout) findViewById(R.id.text5layout);
		text4layout = (RelativeLayout) findViewById(R.id.text4layout);
		text3layout = (RelativeLayout) findViewById(R.id.text3layout);
		text2layout = (RelativeLayout) findViewById(R.id.text2layout);
		text1layout = (RelativeLayout) findViewById(R.id.text1layout);
		addchangpao = (Button) findViewById(R.id.addchangpao);
		text1image = (ImageView)findViewById(R.id.text1image);
		text1image.setOnClickListener(this);
		text2image = (ImageView)findViewById(R.id.text2image);
		text2image.setOnClickListener(this);
		text3image = (ImageView)findViewById(R.id.text3image);
		text3image.setOnClickListener(this);
		text4image = (ImageView)findViewById(R.id.text4image);
		text4image.setOnClickListener(this);
		text5image = (ImageView)findViewById(R.id.text5image);
		text5image.setOnClickListener(this);
		text1v = findViewById(R.id.text1v);
		text2v = findViewById(R.id.text2v);
		text3v = findViewById(R.id.text3v);
		text4v = findViewById(R.id.text4v);
		text5v = findViewById(R.id.text5v);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		llBack = (RelativeLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		addchangpao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// i <= 4 means at most four slots are filled, so the pick that follows lands in
				// slot 5 at most; with i = 5 the limit toast is shown instead of the popup.
				if (i <= 4) {
					popupwindows();
				} else {
					Toast.makeText(AddOftenRunRouteActivity.this, "最多添加五个",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	View view1;
	/**
	 * Each call inflates a fresh popup view, so the three ListViews from an earlier popup are
	 * replaced. The province request is asynchronous: the popup below is shown at once, and
	 * shenglist gets its adapter only when the response arrives.
	 */
	public void popupwindows() {
		view1 = LayoutInflater.from(this).inflate(R.layout.y_popupcity, null);
		shenglist = (ListView) view1.findViewById(R.id.shenglistview);
		shilist = (ListView) view1.findViewById(R.id.shilistview);
		xianlist = (ListView) view1.findViewById(R.id.xianlistview);
		AsynHttpTools.httpPostMethodByParams("/commonAction_getProvList.action",
				new RequestParams(), new JsonHttpResponseHandler("UTF-8") {
					@Override
					public void onSuccess(int sta, Header[] head,
							JSONObject response) {
						super.onSuccess(sta, head, response);
						// The "Result" field is itself a JSON string that is parsed a second time;
						// its "data" array holds objects with "name" and "code". optString yields
						// "" when the field is absent, and parsing "" throws JSONException, which
						// lands in the catch at the bottom and leaves the province list without an
						// adapter.
						String Result = response.optString("Result");
						try {
							JSONObject json_data = new JSONObject(Result);
							JSONArray jsondata = json_data.getJSONArray("data");
							list1 = new ArrayList<String>();
							list4 = new ArrayList<String>();
							// This loop index i is local and shadows the slot counter field, so
							// building the lists never changes the slot count.
							for (int i = 0; i < jsondata.length(); i++) {
								List<String> sqm = new ArrayList<String>();
								JSONObject json = jsondata.getJSONObject(i);
								String name = json.getString("name");
								String provcode = json.getString("code");
								sqm.add(name);
								list1.addAll(sqm);
								list4.add(provcode);
							}
							adapter = new Province(AddOftenRunRouteActivity.this, list1);
							shenglist.setAdapter(adapter);
							shenglist
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> arg0, View arg1,
												int position, long arg3) {
											// Clears the county list so counties of a previously
											// chosen city are not shown while the new province's
											// cities load.
											xianlist.setAdapter(null);
											isopp = true;
											adapter.setSeclection(position);
											adapter.notifyDataSetChanged();
											
											// The first tap stores the province name and the next
											// tap empties it whichever row is tapped. Tapping A
											// and then B, for example, leaves shengstr as "".
											if (shengstr.equals("")) {
												shengstr += (String) list1
														.get(position);
											} else if (!shengstr.equals("")) {
												shengstr = "";
											}
											// list4 was filled in the same order as list1, which
											// backs the adapter, so the tapped position gives that
											// province's code.
											params = new RequestParams();
											params.put("provCode",
													list4.get(position));
											AsynHttpTools
													.httpPostMethodByParams(
															"/commonAction_getCityList.action",
															params,
															new JsonHttpResponseHandler(
																	"UTF-8") {
																@Override
																public void onSuccess(
																		int sta,
																		Header[] head,
																		JSONObject response) {
																	// Same nested format as the province response: a
																	// JSON string under "Result" holding a "data" array
																	// of name/code objects.
																	String Result1 = response
																			.optString("Result");
																	try {
																		JSONObject json_data = new JSONObject(
																				Result1);
																		JSONArray jsondata = json_data
																				.getJSONArray("data");
																		list2 = new ArrayList<String>();
																		list5 = new ArrayList<String>();
																		for (int i = 0; i < jsondata
																				.length(); i++) {
																			JSONObject json1 = jsondata
																					.getJSONObject(i);
																			String name1 = json1
																					.getString("name");
																			String cityCode = json1
																					.getString("code");
																			list2.add(name1);
																			list5.add(cityCode);
																		}
																		shiadapter = new City(
																				AddOftenRunRouteActivity.this,
																				list2);
																		shilist.setAdapter(shiadapter);
																		shilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
																			@Override
																			public void onItemClick(
																					AdapterView<?> arg0,
																					View arg1,
																					int arg2,
																					long arg3) {
																				isopp = false;
																				isoppp = true;
																				shiadapter
																						.setSeclection(arg2);
																				shiadapter
																						.notifyDataSetChanged();
																				
																				// Same flip as shengstr. citystr is also cleared on
																				// every dismiss, so each popup starts with it empty.
																				if (citystr
																						.equals("")) {
																					citystr += (String) list2
																							.get(arg2);
																				} else if (!citystr
																						.equals("")) {
																					citystr = "";
																				}
																				// list5 is in step with list2, so arg2 picks the
																				// code of the tapped city for the county request.
																				townParams = new RequestParams();
																				townParams.put("cityCode", list5.get(arg2));
																				AsynHttpTools
																						.httpPostMethodByParams("/commonAction_getTownList.action",
																								townParams,
																								new JsonHttpResponseHandler(
																										"UTF-8") {
																									@Override
																									public void onSuccess(
																											int sta,
																											Header[] head,
																											JSONObject response) {
																										// Same nested "Result"/"data" format; a parse
																										// failure skips the adapter, so the county list
																										// stays empty after the province tap cleared it.
																										String Result2 = response
																												.optString("Result");
																										try {
																											JSONObject json_data = new JSONObject(
																													Result2);
																											JSONArray jsondata = json_data
																													.getJSONArray("data");
																											list3 = new ArrayList<String>();
																											list6 = new ArrayList<String>();
																											for (int i = 0; i < jsondata
																													.length(); i++) {
																												JSONObject json1 = jsondata
																														.getJSONObject(i);
																												String name2 = json1
																														.getString("name");
																												String countycode = json1.getString("code");
																												list3.add(name2);
																												list6.add(countycode);
																											}
																											xianadapter = new County(
																													AddOftenRunRouteActivity.this,
																													list3);
																											xianlist.setAdapter(xianadapter);
																											xianlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
																												@Override
																												public void onItemClick(
																														AdapterView<?> arg0,
																														View arg1,
																														int arg2,
																														long arg3) {
																													isoppp = false;
																													xianadapter.setSeclection(arg2);
																													xianadapter.notifyDataSetChanged();
																													
																													// xianstr is always "" when this runs, because it is
																													// reset right after, so str ends up holding just the
																													// tapped county name.
																													xianstr += (String) list3.get(arg2);
																													str = xianstr;
																													xianstr = "";

																													// fill the next free route slot
																													i++;
																													// The count after the increment picks the slot. With
																													// two slots filled, i becomes 3, and text3 gets the
																													// name along with its divider, remove image and
																													// background. Each branch resets str to "".
																													if (i == 1) {
																														text1.setText("");
																														text1.setText(str);
																														text1v.setVisibility(View.VISIBLE);
																														text1image.setVisibility(View.VISIBLE);
																														text1layout.setBackgroundResource(R.drawable.y_layoutchangpao);
																														str="";
																													} else if (i == 2) {
																														text2v.setVisibility(View.VISIBLE);
																														text2.setText("");
																														text2.setText(str);
																														str="";
																														text2layout.setBackgroundResource(R.drawable.y_layoutchangpao);
																														text2image.setVisibility(View.VISIBLE);
																													} else if(i==3) {
																														text3v.setVisibility(View.VISIBLE);
																														text3.setText("");
																														text3.setText(str);
																														text3image.setVisibility(View.VISIBLE);
																														text3layout.setBackgroundResource(R.drawable.y_layoutchangpao);
																														str="";
																													}else if(i==4){
																														text4v.setVisibility(View.VISIBLE);
																														text4.setText("");
																														text4.setText(str);
																														text4image.setVisibility(View.VISIBLE);
																														text4layout.setBackgroundResource(R.drawable.y_layoutchangpao);
																														str="";
																													}else if(i==5){
																														text5v.setVisibility(View.VISIBLE);
																														text5.setText("");
																														text5.setText(str);
																														text5image.setVisibility(View.VISIBLE);
																														text5layout.setBackgroundResource(R.drawable.y_layoutchangpao);
																														str="";
																													}
																													System.out.println(citystr);
																													// Dismissing runs the dismiss listener below, which
																													// restores window opacity and clears citystr and the
																													// two flags.
																													popupWindow.dismiss();
																												}
																											});
																										} catch (final JSONException e) {
																											// Parse failures are only printed; the popup stays
																											// open and no slot or count changes.
																											e.printStackTrace();
																										}
																									}
																								});
																			}
																		});
																	} catch (final JSONException e) {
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
		// The popup takes a fixed fraction of the screen. A 1080×1920 px display gives 1080/1.3 =
		// 830 px wide and 1920/1.7 = 1129 px high after truncation to int.
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int screenWidth = (int) (dm.widthPixels / 1.3);
		int screenHeight = (int) (dm.heightPixels / 1.7);
		popupWindow = new PopupWindow(view1, screenWidth, screenHeight);
		// Focusable, with a background drawable set and outside touches enabled, so a tap outside
		// the popup or the back key can close it without a pick. The colour is black with alpha
		// 0xb0 (176 of 255).
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setContentView(view1);
		popupWindow.setOutsideTouchable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window while the popup is open; the dismiss listener sets alpha
		// back to 1.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				if (iskai) {

				} else if (iskaikai) {

				}
				// Runs on every dismiss, whether it follows a county pick or a tap outside, so a
				// half-finished selection leaves no city text behind.
				citystr = "";
				iskai = false;
				iskaikai = false;
			}
		});
		// Centres the popup over the activity window.
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(view1);
	}

	/**
	 * Both flags are reset to false on every popup dismiss.
	 */
	boolean iskai;
	boolean iskaikai;

	// removing a route shifts the following routes up by one slot
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View arg0) {
		// Each remove image clears its own slot and decrements i, then tries to move the text of
		// later slots up one place at a time, hiding whatever slot is left at the end.
		switch (arg0.getId()) {
		case R.id.ll_back:
			// Closes the activity. The picked names exist only as text in the five slot TextViews.
			finish();
			break;
		case R.id.text1image:
			// View.setBackground needs API 16, which is why the method carries the JELLY_BEAN
			// TargetApi annotation.
			text1layout.setBackground(null);
			text1v.setVisibility(View.GONE);
			text1.setText("");
			text1image.setVisibility(View.GONE);
			// Decrements once per removal, whichever slot it is, so the add button's check stays
			// in step with the number of shown slots.
			i--;
			// Each nested level copies the next slot's text, divider, remove image and background
			// into the current slot, blanks the next slot, and repeats the same test one slot
			// further on. The else branch at each level hides the slot where the chain stops.
			if(text1.getText().toString()==""&&text2.getText().toString()!=""){
				text1layout.setBackgroundResource(R.drawable.y_layoutchangpao);
				text1.setText(text2.getText().toString());
				text1v.setVisibility(View.VISIBLE);
				text1image.setVisibility(View.VISIBLE);
				text2.setText("");
				if(text2.getText().toString()==""&&text3.getText().toString()!=""){
					text2layout.setBackgroundResource(R.drawable.y_layoutchangpao);
					text2.setText(text3.getText().toString());
					text2v.setVisibility(View.VISIBLE);
					text2image.setVisibility(View.VISIBLE);
					text3.setText("");
					if(text3.getText().toString()==""&&text4.getText().toString()!=""){
						text3layout.setBackgroundResource(R.drawable.y_layoutchangpao);
						text3.setText(text4.getText().toString());
						text3v.setVisibility(View.VISIBLE);
						text3image.setVisibility(View.VISIBLE);
						text4.setText("");
						if(text4.getText().toString()==""&&text5.getText().toString()!=""){
							text4layout.setBackgroundResource(R.drawable.y_layoutchangpao);
							text4.setText(text5.getText().toString());
							text4v.setVisibility(View.VISIBLE);
							text4image.setVisibility(View.VISIBLE);
							text5.setText("");
							// Both branches hide slot 5 the same way, so after its text has moved
							// to slot 4 it always ends empty.
							if(text5.getText().toString()==""){
								text5layout.setBackground(null);
								text5.setText("");
								text5v.setVisibility(View.GONE);
								text5image.setVisibility(View.GONE);
							}else{
								text5layout.setBackground(null);
								text5v.setVisibility(View.GONE);
								text5.setText("");
								text5image.setVisibility(View.GONE);
							}
						}else{
							text4layout.setBackground(null);
							text4v.setVisibility(View.GONE);
							text4.setText("");
							text4image.setVisibility(View.GONE);
						}
					}else{
						text3layout.setBackground(null);
						text3v.setVisibility(View.GONE);
						text3.setText("");
						text3image.setVisibility(View.GONE);
					}
				}else{
					text2layout.setBackground(null);
					text2v.setVisibility(View.GONE);
					text2.setText("");
					text2image.setVisibility(View.GONE);
				}
			}else{
				text1layout.setBackground(null);
				text1v.setVisibility(View.GONE);
				text1.setText("");
				text1image.setVisibility(View.GONE);
			}
			break;
		// Same shifting chain as for slot 1, starting at slot 2; slot 1 is never touched.
		case R.id.text2image:
			text2layout.setBackground(null);
			text2v.setVisibility(View.GONE);
			text2.setText("");
			text2image.setVisibility(View.GONE);
			i--;
			if(text2.getText().toString()==""&&text3.getText().toString()!=""){
				text2layout.setBackgroundResource(R.drawable.y_layoutchangpao);
				text2.setText(text3.getText().toString());
				text2v.setVisibility(View.VISIBLE);
				text2image.setVisibility(View.VISIBLE);
				text3.setText("");
				if(text3.getText().toString()==""&&text4.getText().toString()!=""){
					System.out.println("3");
					text3layout.setBackgroundResource(R.drawable.y_layoutchangpao);
					text3.setText(text4.getText().toString());
					text3v.setVisibility(View.VISIBLE);
					text3image.setVisibility(View.VISIBLE);
					text4.setText("");
					if(text4.getText().toString()==""&&text5.getText().toString()!=""){
						text4layout.setBackgroundResource(R.drawable.y_layoutchangpao);
						text4.setText(text5.getText().toString());
						text4v.setVisibility(View.VISIBLE);
						text4image.setVisibility(View.VISIBLE);
						text5.setText("");
						if(text5.getText().toString()==""){
							text5layout.setBackground(null);
							text5.setText("");
							text5v.setVisibility(View.GONE);
							text5image.setVisibility(View.GONE);
						}else{
							text5layout.setBackground(null);
							text5v.setVisibility(View.GONE);
							text5.setText("");
							text5image.setVisibility(View.GONE);
						}
					}else{
						text4layout.setBackground(null);
						text4v.setVisibility(View.GONE);
						text4.setText("");
						text4image.setVisibility(View.GONE);
					}
				}else{
					text3layout.setBackground(null);
					text3v.setVisibility(View.GONE);
					text3.setText("");
					text3image.setVisibility(View.GONE);
				}
			}else{
				text2layout.setBackground(null);
				text2v.setVisibility(View.GONE);
				text2.setText("");
				text2image.setVisibility(View.GONE);
			}
			break;
		// Same chain starting at slot 3; only slots 4 and 5 can move up.
		case R.id.text3image:
			text3layout.setBackground(null);
			text3v.setVisibility(View.GONE);
			text3.setText("");
			text3image.setVisibility(View.GONE);
			i--;
			if(text3.getText().toString()==""&&text4.getText().toString()!=""){
				System.out.println("3");
				text3layout.setBackgroundResource(R.drawable.y_layoutchangpao);
				text3.setText(text4.getText().toString());
				text3v.setVisibility(View.VISIBLE);
				text3image.setVisibility(View.VISIBLE);
				text4.setText("");
				if(text4.getText().toString()==""&&text5.getText().toString()!=""){
					text4layout.setBackgroundResource(R.drawable.y_layoutchangpao);
					text4.setText(text5.getText().toString());
					text4v.setVisibility(View.VISIBLE);
					text4image.setVisibility(View.VISIBLE);
					text5.setText("");
					if(text5.getText().toString()==""){
						text5layout.setBackground(null);
						text5.setText("");
						text5v.setVisibility(View.GONE);
						text5image.setVisibility(View.GONE);
					}else{
						text5layout.setBackground(null);
						text5v.setVisibility(View.GONE);
						text5.setText("");
						text5image.setVisibility(View.GONE);
					}
				}else{
					text4layout.setBackground(null);
					text4v.setVisibility(View.GONE);
					text4.setText("");
					text4image.setVisibility(View.GONE);
				}
			}else{
				text3layout.setBackground(null);
				text3v.setVisibility(View.GONE);
				text3.setText("");
				text3image.setVisibility(View.GONE);
			}
			break;
		// Only slot 5 can move up into slot 4 here.
		case R.id.text4image:
			text4layout.setBackground(null);
			text4v.setVisibility(View.GONE);
			text4.setText("");
			text4image.setVisibility(View.GONE);
			i--;
			if(text4.getText().toString()==""&&text5.getText().toString()!=""){
				text4layout.setBackgroundResource(R.drawable.y_layoutchangpao);
				text4.setText(text5.getText().toString());
				text4v.setVisibility(View.VISIBLE);
				text4image.setVisibility(View.VISIBLE);
				text5.setText("");
				if(text5.getText().toString()==""){
					text5layout.setBackground(null);
					text5.setText("");
					text5v.setVisibility(View.GONE);
					text5image.setVisibility(View.GONE);
				}else{
					text5layout.setBackground(null);
					text5v.setVisibility(View.GONE);
					text5.setText("");
					text5image.setVisibility(View.GONE);
				}
			}else{
				text4layout.setBackground(null);
				text4v.setVisibility(View.GONE);
				text4.setText("");
				text4image.setVisibility(View.GONE);
			}
			break;
		// The last slot has no later slot to pull up, so it is just cleared and the count is
		// decremented.
		case R.id.text5image:
			text5layout.setBackground(null);
			text5v.setVisibility(View.GONE);
			text5.setText("");
			text5image.setVisibility(View.GONE);
			i--;
			break;
		}
	}
}
