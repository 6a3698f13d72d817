/*
 * Lets the user pick a start and an end point, then asks Baidu's route search for a driving route
 * between them. Location fixes from a LocationClient supply the device coordinate as the default
 * start and supply the city used by suggestion searches, until the user picks a start from the
 * suggestion dialog. Tapping either text field opens a full-screen dialog where each edit sends a
 * suggestion request; picking a row stores that row's coordinate as the start or end.
 * SearchButtonProcess sends both nodes to RoutePlanSearch, whose callback fills the step list,
 * distance and duration, while the map link passes both coordinates to RoutePlanningMapActivity.
 */
package org.simple.cylavex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划：选择起终点并进行驾车路线规划
 */
public class RoutePlanningActivity extends BaseActivity implements OnGetRoutePlanResultListener, BDLocationListener, OnGetPoiSearchResultListener {
    /**
     * The id of each field (start or end) decides which node a picked suggestion sets, and each
     * field's text is sent as startstr or endstr to the map screen.
     */
    EditText editSt;
    EditText editEn;
    RelativeLayout ll_back;
    TextView lucheng,time,baidumap;
    ListView listview;
    String start_city="";
    String end_city = "";
    /**
     * City plus district from the latest fix that has an address; it prefills the search box each
     * time the dialog opens and stays null until such a fix arrives.
     */
    String AddrStr;
    ListView jiansuolist;
    LinearLayout tuijianluxian;
    LinearLayout luchengzuiduan;
    LinearLayout shijianzuiduan;
    LinearLayout lanlayout;
    Dialog dingweidia;
    ProgressBar jiazai;
    View vdia;
    boolean isopen = false;
    boolean isopen1 = false;
    boolean isopen2 = false;
    RoutePlanSearch mSearch = null; // 路线规划搜索模块
    /**
     * Both must be non-null before SearchButtonProcess will search; stNode can come from a
     * location fix or a picked row, enNode only from a picked row.
     */
    PlanNode stNode,enNode;
    List<DrivingRouteLine> routeLines;
    MyAdapter sugAdapter;
    /**
     * Numbered step lines such as "1.instructions", cleared and rebuilt on every driving result.
     */
    List<String> datas = new ArrayList<>();
    private PoiSearch mPoiSearch = null;
    String jiansuo,guanjianzi;
    private EditText keyWorldsView = null;
    private SuggestionSearch mSuggestionSearch = null;
    int i;
    /**
     * Stays 1 until the first fix carrying an address, then becomes 2, so "我的位置" is written into
     * the start field only once.
     */
    int mCurxitem = 1;
    /**
     * Sum of the step distances of the first route line, divided by 1000 for the kilometre label.
     */
    int distance;//路程总距离
    BDLocation location;
    /**
     * Parallel lists filled together by the suggestion callback (keyword, city+district+keyword
     * label, coordinate), so one row index picks matching entries in all three.
     */
    List<String> date = new ArrayList<>();
    List<String> date1 = new ArrayList<>();
    List<LatLng> date2 = new ArrayList<>();
    /**
     * Both are needed by the map link, which refuses to open while either is null.
     */
    private LatLng startLat;
    private LatLng endLat;
    /**
     * Once true, location fixes stop overwriting the start node and coordinate.
     */
    private boolean startChosen = false;
    /**
     * City sent with every suggestion request; empty until the first fix reports a city.
     */
    String Mycity = "";

    LocationClient mLocationclient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_luxianguihua);

        editSt = (EditText) findViewById(R.id.start);
        editEn = (EditText) findViewById(R.id.end);
        editEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baidujiansuo(editEn);
            }
        });
        editSt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baidujiansuo(editSt);
            }
        });

        // 声明LocationClient类
        mLocationclient = new LocationClient(this);
        // 注册监听函数
        mLocationclient.registerLocationListener( this);

        // bd09ll coordinates, address data for the getAddrStr check in onReceiveLocation, and a
        // 1000 ms span, so onReceiveLocation is called repeatedly while the client runs.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置定位结果类型
        option.setIsNeedAddress(true); //返回地址

        option.setOpenGps(true); // 打开gps

        option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
        mLocationclient.setLocOption(option);

        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lucheng = (TextView) findViewById(R.id.lucheng);
        time = (TextView) findViewById(R.id.time);
        lanlayout = (LinearLayout) findViewById(R.id.lanlayout);
        listview = (ListView) findViewById(R.id.listviewmap);
        baidumap = (TextView) findViewById(R.id.baidumap);
        baidumap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end is checked first, so when both are missing only the end message is
                // shown.
                if(endLat == null){
                    Toast.makeText(RoutePlanningActivity.this,"请重新选择终点",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(startLat == null){
                    Toast.makeText(RoutePlanningActivity.this,"请重新选择起点",Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(RoutePlanningActivity.this, RoutePlanningMapActivity.class);
                intent.putExtra("endstr", editEn.getText().toString());
                intent.putExtra("startstr", editSt.getText().toString());

                Log.i("1756","路线规划参数："+startLat.latitude+";"+endLat.latitude);
                // Coordinates travel as separate latitude and longitude doubles.
                intent.putExtra("start_lat", startLat.latitude);
                intent.putExtra("start_long", startLat.longitude);
                intent.putExtra("end_lat", endLat.latitude);
                intent.putExtra("end_long", endLat.longitude);
                startActivity(intent);
            }
        });
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Results come back to this activity through onGetDrivingRouteResult.
        mSearch.setOnGetRoutePlanResultListener(this);
    }



    /***
     * 发起驾车路线规划搜索
     *
     */
    public void SearchButtonProcess(View v) {
        // 处理搜索按钮响应
        if (stNode == null || enNode == null) {

            Toast.makeText(this, "未初始化起始和终止！", Toast.LENGTH_SHORT).show();

        } else {

            start_city=editSt.getText().toString();
            end_city = editEn.getText().toString();

            // Only the view with id drive starts a search; any other view passes the null check
            // but does nothing.
            if (v.getId() == R.id.drive) {
                mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
            }
        }

    }




    /**
     * Starts the client only when it is not already running; onStop stops it, so fixes arrive only
     * while the screen is visible.
     */
    protected void onStart() {
        super.onStart();
        if (!mLocationclient.isStarted()) {
            mLocationclient.start();
        }

    }
    /**
     * Builds a fresh dialog on each call; the edit passed in decides, in the row click handler,
     * whether the start or the end is set.
     */
    public void baidujiansuo(final EditText edit) {
        dingweidia=new Dialog(this, com.cylavex.chinaqiyun.R.style.custom_Dialog);
        dingweidia.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        vdia = LayoutInflater.from(this).inflate(
                R.layout.y_weizhidialog, null);
        TextView Determine= (TextView) vdia.findViewById(R.id.Determine);
        Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dingweidia.dismiss();
            }
        });
        jiazai= (ProgressBar) vdia.findViewById(R.id.jiazai);
        jiansuolist = (ListView) vdia.findViewById(R.id.jiansuolist);
        keyWorldsView = (EditText) vdia.findViewById(R.id.searchkey);
        keyWorldsView.setText(AddrStr);
        // Puts the cursor at the end of the prefilled text, or at 0 when no address has been
        // received yet.
        keyWorldsView.setSelection(AddrStr == null ? 0 : AddrStr.length());
        // 初始化建议搜索模块，注册建议搜索事件监听
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        mSuggestionSearch = SuggestionSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // A null result or a null suggestion list leaves the lists and the spinner as they
                // were.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                // All three lists are cleared before refilling so that their indices stay aligned.
                date.clear();
                date1.clear();
                date2.clear();
                Log.v("1756", "onGetSuggestionResult");
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    // Suggestions without a key are skipped, and the other three adds happen
                    // together, so the lists grow in step.
                    if (info.key == null) {
                        continue;
                    }
                    Log.v("1756", info.key.toString());
                    guanjianzi = keyWorldsView.getText().toString();
                    jiansuo = info.key.toString();
                    date2.add(info.pt);
                    date.add(jiansuo);
                    String kk = info.city.toString() + info.district.toString() + info.key.toString();
                    date1.add(kk);

                }
                // Hides the spinner that onTextChanged showed when it sent the request.
                jiazai.setVisibility(View.GONE);
                sugAdapter.notifyDataSetChanged();

            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

        // The adapter keeps references to date and date1, so clearing and refilling them and then
        // calling notifyDataSetChanged redraws the list without a new adapter.
        sugAdapter = new MyAdapter(date, date1, RoutePlanningActivity.this);
        jiansuolist.setAdapter(sugAdapter);
        jiansuolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Copies the chosen keyword into the field that opened the dialog; id start also
                // sets startChosen, stNode and startLat, id end sets enNode and endLat.
                keyWorldsView.setText(date.get(position));
                edit.setText(keyWorldsView.getText().toString());
                switch (edit.getId()){
                    case R.id.start:
                        startChosen = true;
                        stNode = PlanNode.withLocation(date2.get(position));
                        startLat = date2.get(position);
                        break;
                    case R.id.end:
                        enNode = PlanNode.withLocation(date2.get(position));
                        endLat = date2.get(position);
                        break;
                }
                dingweidia.dismiss();

            }
        });
        // One option object is reused, with its keyword and city overwritten on every text change.
        final SuggestionSearchOption s = new SuggestionSearchOption();
        keyWorldsView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start,
                                      int before, int count) {
                // Empty text sends no request; it clears only the keyword list and refreshes the
                // rows.
                if (cs.length() <= 0) {
                    Log.v("1756", "null");
                    date.clear();
                    sugAdapter.notifyDataSetChanged();
                    return;
                }
                jiazai.setVisibility(View.VISIBLE);
                // Each change sends a new request; the answer arrives later in the suggestion
                // listener above.
                mSuggestionSearch.requestSuggestion(s.keyword(cs.toString()).city(Mycity));
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start,
                                          int count, int after) {
                Log.i("1756", "4");
            }

            @Override
            public void afterTextChanged(Editable cs) {
                Log.i("1756", "3");
            }
        });
        // 自定义对话框大小
        dingweidia.setContentView(vdia);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dingweidia.getWindow()
                .getAttributes();
        // Setting the window to the display's width and height makes the dialog cover the whole
        // screen.
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dingweidia.getWindow().setAttributes(lp);
        dingweidia.show();

    }

    protected void onStop() {
        super.onStop();
        // 停止定位
        mLocationclient.stop();

    }

    // 释放检索实例
    @Override
    protected void onDestroy() {
        // The search instances are released before the activity finishes destroying.
        mSearch.destroy();
        // These two are created only once the dialog has been opened, so they can still be null
        // here, unlike mSearch, which onCreate creates.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only driving searches are sent, so the walking and transit callbacks have nothing to handle.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        // A null route list gives a toast; otherwise only the first route line is shown.
        routeLines = drivingRouteResult.getRouteLines();
        if (routeLines == null) {
            //未找到结果
            Toast.makeText(this,"未找到路线",Toast.LENGTH_LONG).show();
        } else {
            lanlayout.setVisibility(View.VISIBLE);
            datas.clear();
            this.distance = 0;
            List<DrivingRouteLine.DrivingStep> allStep = routeLines.get(0).getAllStep();

            if (routeLines != null) {
                for (int i = 0; i < allStep.size(); i++) {

                    String instructions = allStep.get(i).getInstructions();

                    allStep.get(i).getDirection();
                    // This local shadows the field; the running total goes into this.distance,
                    // e.g. steps of 1200 and 800 give 2000, shown as "2.0公里".
                    int distance = allStep.get(i).getDistance();
                    this.distance += distance;
                    allStep.get(i).getEntranceInstructions();
                    allStep.get(i).getEntrance().getTitle();
                    datas.add((i + 1) + "." + instructions);
                }

                double t = this.distance / 1000.0;

                // getDuration() / 60 is integer division before widening to double, e.g. 150 gives
                // 2 and shows "2.0分钟".
                double d = routeLines.get(0).getDuration() / 60;
                time.setText(d+"分钟");
                lucheng.setText(t+"公里");
            }
            // A new ArrayAdapter over datas is set on each result.
            listview.setAdapter(new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,datas));
        }

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Null fixes are ignored entirely, leaving the start, city and address as they were.
        if (bdLocation != null)
        {
            // Until a start is picked from the suggestions, every non-null fix replaces both the
            // start node and the start coordinate, so the start point follows the device.
            if (!startChosen) {
                stNode = PlanNode.withLocation(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude()));
                startLat = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
            }
            location = bdLocation;
            // The city is refreshed on every fix, so later suggestion requests use the newest one.
            Mycity = location.getCity();
            // AddrStr is built from the city and district, not from the full address string, and
            // only when an address string is present.
            if (location.getAddrStr() != null) {
                AddrStr = location.getCity() + location.getDistrict();
                if (mCurxitem == 1) {
                    mCurxitem = 2;
                    editSt.setText("我的位置");
                }
            }
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Only not-found and ambiguous-keyword results give feedback; any other result does
        // nothing here.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(RoutePlanningActivity.this, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            // Lists the suggested cities, e.g. cities A and B give "在A,B,找到结果".
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(RoutePlanningActivity.this, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     * A POI tap requests that POI's details by uid and returns true to mark the tap as handled;
     * the detail answer goes to onGetPoiDetailResult.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                    .poiUid(poi.uid));
            return true;
        }
    }

    /**
     * Shows one suggestion per row: the keyword from the first list, partly highlighted, over the
     * label from the second list at the same index.
     */
    class MyAdapter extends BaseAdapter {

        List<String> date;

        Context context;

        List<String> date1;

        public MyAdapter(List<String> shrot, List<String> address,
                         Context context) {
            this.date = shrot;
            this.context = context;
            this.date1 = address;

        }

        @Override
        public int getCount() {
            return date.size();
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new holder is made on each call but is replaced by the stored tag when a recycled
            // view is given.
            Viewholder viewholder = new Viewholder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.y_baidujiansuoadapter, null);

                viewholder.jiansuodizhi = (TextView) convertView
                        .findViewById(R.id.jiansuodizhi);
                viewholder.jiansuoxiangxi = (TextView) convertView
                        .findViewById(R.id.jiansuoxiangxi);
                convertView.setTag(viewholder);

            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            String s = date.get(position).toString();
            String s1 = date1.get(position).toString();
            // The highlight text is the trimmed text of the start field, not the search box; its
            // first occurrence in the keyword is colored red.
            String search = editSt.getText().toString().trim();
            ForegroundColorSpan span = new ForegroundColorSpan(getResources()
                    .getColor(org.cylavex.simplelib.R.color.red));
            SpannableStringBuilder builder = new SpannableStringBuilder(s); // 获取原来的值
            // An empty start field gives index 0 and a zero-length span, so nothing is colored;
            // e.g. keyword "北京站" with start "北京" colors characters 0 to 2.
            int index = s.indexOf(search);
            if (index != -1) {
                builder.setSpan(span, index, index + search.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewholder.jiansuodizhi.setText(builder);
            } else {
                viewholder.jiansuodizhi.setText(s);
            }
            viewholder.jiansuoxiangxi.setText(s1);
            return convertView;
        }

        class Viewholder {
            TextView jiansuodizhi, jiansuoxiangxi;
        }
    }
}
