/*
 * Searches for places near the user's position by a keyword and lists each match with its distance
 * and a navigate button. onCreate builds the list with a header and starts location updates. The
 * first location fix fixes meLocation and starts one nearby search. The search result replaces
 * pois and refreshes the adapter, whose rows read meLocation for distance and navigation.
 * onDestroy stops location updates and releases the search object.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.util.GPSLocation;
import org.simple.cylavex.util.PublicUtil;

/**
 * 百宝箱的周边搜索：在当前位置附近按 keyword（加油站、停车场……）搜索，
 * 每行显示名称和距离，点"导航"从当前位置导航过去
 */
public class PoiSearchNearByActivity extends BaseActivity implements BDLocationListener, OnGetPoiSearchResultListener {
    private String keyword;
    private TextView resultinfo;
    private PoiSearch mPoiSearch;
    /**
     * This stays null until the first fix. Its null check in onReceiveLocation limits the screen
     * to a single search, and it never changes afterwards.
     */
    private LatLng meLocation;
    private String meAddr;
    /**
     * The adapter reads this field directly, so replacing the list and then calling
     * notifyDataSetChanged is all a refresh needs.
     */
    private List<PoiInfo> pois = new ArrayList<PoiInfo>();
    private MyAdapter adapter = new MyAdapter();
    PublicUtil publicUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("keyword");
        // 每行用 z_poisearchnearby_layout，列表和标题在这里建
        ListView listView = new ListView(this);
        resultinfo = new TextView(this);
        resultinfo.setPadding(24, 24, 24, 24);
        resultinfo.setText("正在定位，搜索附近的" + keyword);
        // The header is not selectable and sits above the rows, so it is not one of the adapter's
        // positions.
        listView.addHeaderView(resultinfo, null, false);
        listView.setAdapter(adapter);
        setContentView(listView);
        // Built without a handler; on this screen it is only used to call launchNavigator.
        publicUtil = new PublicUtil(null, this, this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        GPSLocation.registerGPSPostion(this, this);
        GPSLocation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This mirrors the start sequence in onCreate in reverse. The search object is destroyed
        // last, after location updates are stopped.
        GPSLocation.stop();
        GPSLocation.unRegisterGPSPostion(this);
        mPoiSearch.destroy();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 只按第一次定位搜索
        if (bdLocation != null && meLocation == null) {
            meLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            meAddr = bdLocation.getAddrStr();
            // The radius is in meters, so 10000 is the 10 km that the not-found message mentions.
            mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).location(meLocation).radius(10000));
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or any error code shows the not-found text and leaves whatever list was
        // shown before in place.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            resultinfo.setText("附近10公里内没有找到" + keyword);
            return;
        }
        pois = result.getAllPoi();
        // For example, 7 matches for a keyword give the header "附近的<keyword>：7个".
        resultinfo.setText("附近的" + keyword + "：" + pois.size() + "个");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     * The rows come straight from the activity's pois field, and each item id is simply its
     * position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pois.size();
        }

        @Override
        public Object getItem(int position) {
            return pois.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only new rows are inflated from the layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(PoiSearchNearByActivity.this).inflate(R.layout.z_poisearchnearby_layout, parent, false);
            }
            final PoiInfo poi = pois.get(position);
            ((TextView) convertView.findViewById(R.id.poi_name)).setText(poi.name);
            ((TextView) convertView.findViewById(R.id.poi_distance)).setText((int) DistanceUtil.getDistance(meLocation, poi.location) + "米");
            // A new listener is set on every bind, so a recycled row navigates to the place it
            // currently shows.
            convertView.findViewById(R.id.nav).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route starts from the first fix, not from the latest position, because
                    // meLocation is never updated after it is first set.
                    publicUtil.launchNavigator(meLocation, poi.location, meAddr, poi.name);
                }
            });
            return convertView;
        }
    }
}
