/*
 * A popup that lets the user pick a province and then a city, both lists fetched from the server,
 * and reports the choice to the caller through a Handler message. The constructor inflates the
 * layout, fixes the content panel at half the screen height and starts the province request at
 * once. When that reply arrives, the province grid is filled, and a tap stores the province name
 * and code, swaps to the city panel and requests that province's cities. A city tap sends a
 * message with what 192 carrying the name and both codes, clears the stored codes and dismisses
 * the popup. The province lists, title and areaCode are shared between the two callbacks, so the
 * city step relies on the province step having run first.
 */
package org.simple.cylavex.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class AddressTopWindow extends PopupWindow {

    private Activity context;
    private View mMenuView;
    private View view;
    private LinearLayout topPop, titleAddL, topPopC;
    private TextView titleAdd, btn_cancel, btn_pick_photo,
            btn_take_photo;
    private GridView shenglist, shilist;
    private AreaAddressAdapter areaAddressAdapter;
    private CityAddressAdapter cityAddressAdapter;
    private CountyAddressAdapter countyAddressAdapter;
    private LinearLayout shengL, shiL;
    public static boolean isopp1;
    private boolean isopp = false;
    /**
     * 通过Handler消息传出所选的地址
     */
    private Handler handler;

    RequestParams params;
    RequestParams p1;

    /**
     * Replaced by each province reply with the title of every element; the province click reads it
     * at the same position as listArea.
     */
    List<String> list;
    List<String> list1;
    /**
     * Replaced by each city reply with the city names; the city click reads it at the same
     * position as listCityCode.
     */
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;

    //省级地址code
    List<String> listArea;
    //市级地址code
    List<String> listCityCode;
    //县级地址code
    List<String> listCountryCode;

    /**
     * Set on a city tap: for one of the four named municipalities it takes the province title,
     * otherwise the tapped city name.
     */
    private String cityName;
    private String countryStr;
    private String areaCode;
    private String cityCode;
    private String countryCode;

    private String areaStr;
    private String cityStr;
    public static boolean isoppp;
    String str = "";
    /**
     * Holds the tapped province name; it starts as an empty string, so the equals checks in the
     * city click never run on null.
     */
    private String title;
    private GridView xianlist;

    /**
     * The province request is sent before the content view is set, but every view its callback
     * touches has already been looked up, so the reply can arrive at any time afterwards.
     */
    public AddressTopWindow(Activity context, Handler handler, final TextView tvShow) {
        super(context);
        this.context = context;
        this.handler = handler;
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.y_popupcity1, null);

        //修改弹出窗口高度
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // For example, a 1920 px tall screen gives a 960 px content panel.
        screenHeight = screenHeight/2;

        // areaCode is filled by a province tap and cityCode by a city tap; both are emptied again
        // once the message has been sent.
        areaCode = "";
        cityCode = "";
        countryCode = "";
        title = "";
        topPop = (LinearLayout) mMenuView.findViewById(R.id.topPop);

        titleAddL = (LinearLayout) mMenuView.findViewById(R.id.titleAddL);
        topPopC = (LinearLayout) mMenuView.findViewById(R.id.topPopC);
        // Only the inner panel gets the fixed height; the popup itself is WRAP_CONTENT.
        topPopC.getLayoutParams().height = screenHeight;
        titleAddL.setVisibility(View.GONE);

        shengL = (LinearLayout) mMenuView.findViewById(R.id.shengL);
        shiL = (LinearLayout) mMenuView.findViewById(R.id.shiL);

        shenglist = (GridView) mMenuView.findViewById(R.id.shenglistview);
        shilist = (GridView) mMenuView.findViewById(R.id.shilistview);
        titleAdd = (TextView) mMenuView.findViewById(R.id.titleAdd);
        // Header text shown until a province is tapped, which replaces it with that province's
        // name.
        titleAdd.setText("全省");
        getAreaDataList();

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(com.cylavex.chinaqiyun.R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, a touch whose y is greater than topPop's top offset dismisses the
                // popup. Returning true consumes every touch event that reaches mMenuView.
                int height = mMenuView.findViewById(R.id.topPop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 设置背景透明度
     *
     * @param alpha
     */
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the host activity's whole window, not the popup; for example, 0.5f
        // dims it by half and 1f restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        context.getWindow().setAttributes(lp);

    }


    /**
     * Posts to the province endpoint with null params. The reply's qyresult field is itself a JSON
     * string, so it is parsed a second time to reach the qiyundata array.
     */
    public void getAreaDataList(){
        AsynHttpTools.httpPostMethodByParams2("/gooduserinter/access_province.do",null, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                String Result = response.optString("qyresult");
                Log.e("地址", "" + Result);

                JSONArray jsonArray = null;
                try {
                    JSONObject jsonObject = new JSONObject(Result);
                    jsonArray = jsonObject.getJSONArray("qiyundata");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both lists are rebuilt for every reply: list gets each element's title and
                // listArea its acode.
                list = new ArrayList<>();
                listArea = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // p only ever holds this one element's title before it is appended to list.
                    List<String> p = new ArrayList<>();
                    try {
                        JSONObject jsonArray1 = jsonArray.getJSONObject(i);
                        String name = jsonArray1.getString("title");
                        p.add(name);
                        list.addAll(p);

                        listArea.add(""+jsonArray1.getString("acode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                areaAddressAdapter = new AreaAddressAdapter(context, list);
                shenglist.setAdapter(areaAddressAdapter);

                // A province tap records the name and code, shows the name in the header, hides
                // the province panel, shows the city panel and fetches that province's cities.
                shenglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        title = list.get(position);
                        areaCode = listArea.get(position);
                        titleAdd.setText(title);

                        shengL.setVisibility(View.GONE);
                        shiL.setVisibility(View.VISIBLE);

                        getCityDataList(""+listArea.get(position), ""+list.get(position));
                    }
                });
            }

        });
    }
    /**
     * Sends the province code as province_code. The reply's elements are read from their
     * province_name and province_code keys, giving city names in list2 and city codes in
     * listCityCode.
     */
    public void getCityDataList(String city_code, final String citystr){

        Log.e("181","城市code"+city_code);
        RequestParams p1 = new RequestParams();
        p1.put("province_code",city_code);
        AsynHttpTools.httpPostMethodByParams2("/gooduserinter/access_city.do",p1, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String Result2 = response.optString("qyresult");
                Log.e("地址", "" + Result2);

                JSONArray jsonArray = null;
                try {
                    JSONObject jsonObject = new JSONObject(Result2);
                    jsonArray = jsonObject.getJSONArray("qiyundata");

                    list2 = new ArrayList<>();
                    listCityCode = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonArray2 = jsonArray.getJSONObject(i);
                        String name = jsonArray2.getString("province_name");
                        list2.add(name);

                        listCityCode.add(jsonArray2.getString("province_code"));
                    }

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                // A new adapter and click listener replace the previous ones each time a province
                // is tapped.
                cityAddressAdapter = new CityAddressAdapter(context, list2);
                shilist.setAdapter(cityAddressAdapter);

                shilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cityCode = listCityCode.get(position);

                        Message msg = new Message();
                        // 192 is the what value the receiving handler sees for an address choice;
                        // CarTypeTopWindow sends 195.
                        msg.what = 192;
                        Bundle bundle = new Bundle();

                        // 直辖市直接使用省级名称
                        if(title.equals("北京市")||title.equals("天津市")||title.equals("上海市")||title.equals("重庆市")){
                            // For example, with title "北京市" the address sent is "北京市" whatever
                            // city was tapped; for any other title it is the tapped list2 entry.
                            cityName = title;
                        }else{
                            cityName = list2.get(position);
                        }

                        bundle.putString("address", cityName);
                        bundle.putString("areaCode", areaCode);
                        bundle.putString("cityCode", cityCode);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        // The reset runs after sendMessage, and the bundle has already copied the
                        // values. title and the visible city panel are left as they were.
                        str = "";
                        areaCode = "";
                        cityCode = "";
                        dismiss();//当选择地区后当前弹出框消失
                    }
                });
            }
        });

    }

}
