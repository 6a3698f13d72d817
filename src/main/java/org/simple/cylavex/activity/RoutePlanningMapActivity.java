/*
 * Shows a driving route between two coordinates passed in the launching Intent, and offers a
 * button that hands the same endpoints to PublicUtil for voice navigation. onCreate reads the
 * endpoints, wires up the map view and the route search, starts one driving search and initialises
 * the navigation engine. The search answers asynchronously through the
 * OnGetRoutePlanResultListener callbacks, which draw the first returned route as an overlay on the
 * shared map. The map view follows pause and resume, and onDestroy releases the search, the map
 * view and the static map reference.
 */
package org.simple.cylavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.util.PublicUtil;

public class RoutePlanningMapActivity extends BaseActivity implements BaiduMap.OnMapClickListener,
        OnGetRoutePlanResultListener {

    /**
     * Index into the current route's steps; reset to -1 whenever a new route result is drawn.
     */
    int nodeIndex = -1;
    /**
     * First route line of the most recent successful search result.
     */
    RouteLine route = null;
    /**
     * Overlay currently drawn on the map, whichever route type produced it.
     */
    OverlayManager routeOverlay = null;
    /**
     * When false, the custom overlays return null for their start and end markers instead of the
     * icon_st and icon_en drawables.
     */
    boolean useDefaultIcon = false;
    private TextView popupText = null;
    MapView mMapView = null;    // 地图View
    /**
     * Static, so the map object is reachable without an activity reference; onDestroy clears it
     * only when it still belongs to this activity's map view.
     */
    public static BaiduMap mBaidumap = null;
    // 搜索相关
    RoutePlanSearch mSearch = null;    // 搜索模块

    private PublicUtil publicUtil;
    LinearLayout lanlayout;
    private RelativeLayout ll_back;
    private TextView Voice_navigation;
    BDLocation location;
    /**
     * Place names passed to the navigator; null when the Intent lacks the startstr or endstr
     * extra.
     */
    String startstr = "";
    String endstr = "";
    /**
     * Route endpoints from the Intent; a missing coordinate extra defaults to 0, so an Intent
     * without end_lat and end_long yields LatLng(0, 0).
     */
    LatLng end_lat,startlat;
    /**
     * Driving overlay, kept apart from routeOverlay and replaced on each successful driving
     * result.
     */
    DrivingRouteOverlay overlay;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.y_luxianmap);
        publicUtil = new PublicUtil(null,this,this);


        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        startlat = new LatLng(intent.getDoubleExtra("start_lat", 0), intent.getDoubleExtra("start_long", 0));
        end_lat = new LatLng(intent.getDoubleExtra("end_lat", 0), intent.getDoubleExtra("end_long", 0));
        startstr = intent.getStringExtra("startstr");
        endstr = intent.getStringExtra("endstr");
        Log.i("1756","路线规划"+startlat.toString()+";"+startstr+"+++"+end_lat+";"+endstr);
            // Both plan nodes are built from coordinates only; the place names are used just for
            // logging and navigation.
            PlanNode stNode = PlanNode.withLocation(startlat);
            PlanNode enNode = PlanNode.withLocation(end_lat);

        Voice_navigation = (TextView)findViewById(R.id.Voice_navigation);
        Voice_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Reads startlat, end_lat and the two names at click time, so it uses whatever values
            // the fields hold then.
            publicUtil.launchNavigator(startlat,end_lat,startstr,endstr);
            }
        });


        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.map);
        // The map is obtained before the click listener is registered and before any route result
        // arrives, because the result callbacks draw onto mBaidumap.
        mBaidumap = mMapView.getMap();
        // 设置地图点击事件监听
        mBaidumap.setOnMapClickListener(this);


        // The listener is registered before drivingSearch is issued so that the asynchronous
        // result reaches onGetDrivingRouteResult.
        mSearch.setOnGetRoutePlanResultListener(this);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .to(enNode));

        //初始化导航引擎
        BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String result;
                // Status 0 means the key check passed; any other status is logged together with
                // the message from the auth callback.
                if (0 == status) {
                    result = "key校验成功!";
                } else {
                    result = "key校验失败, " + msg;
                }
                Log.i("初始化导航",result);
            }
        });


    }
    /**
     * Returns the external storage root when it is mounted, otherwise null; this path is passed to
     * initEngine as the engine's storage directory.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {

            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
    /**
     * Engine callbacks; only a successful start is recorded, in mIsEngineInitSuccess.
     */
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {

        @Override
        public void engineInitSuccess() {
            mIsEngineInitSuccess = true;

        }

        @Override
        public void engineInitStart() {
        }

        @Override
        public void engineInitFail() {
        }
    };

    private boolean mIsEngineInitSuccess = false;




    @Override
    public void onMapClick(LatLng point) {
        // Tapping anywhere on the map closes any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unhandled by this activity.
        return false;
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the map view so it pauses and resumes along with the
        // screen.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The search is released before the map view it draws on is destroyed.
        mSearch.destroy();
        // Another instance may have replaced the static map; clearing it only when it is still
        // this view's map leaves the other instance's reference intact.
        if (mBaidumap == mMapView.getMap()) {
            mBaidumap = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }


    //驾车路线规划
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code other than NO_ERROR shows a 'no result found' toast and
        // draws nothing.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
           route = result.getRouteLines().get(0);

            // The new overlay also becomes the marker click listener, so marker taps go to the
            // latest route's overlay.
            overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            // Any exception while attaching or drawing is printed and swallowed, which leaves the
            // map without that route but keeps the activity running.
            try {
                mBaidumap.setOnMarkerClickListener(overlay);

                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }catch (Exception e){
                e.printStackTrace();
            }



        }
    }

    /**
     * Transit counterpart of the driving handler, required by the listener interface; here the
     * overlay is kept only in routeOverlay.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            route = result.getRouteLines().get(0);
            TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
            try {
                mBaidumap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            result.getSuggestAddrInfo();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            route = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
            mBaidumap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
        // Reached only after the route was drawn, since every other path returns earlier.
        System.out.println(result.toString());
    }

     //定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // Reads the activity's useDefaultIcon on each call rather than fixing the choice when
            // the overlay is constructed.
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(
                        com.cylavex.chinaqiyun.R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {


            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(com.cylavex.chinaqiyun.R.drawable.icon_en);

            }
            return null;
        }

    }


    /**
     * Same marker rules as the driving overlay, applied to walking routes.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(
                        com.cylavex.chinaqiyun.R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(com.cylavex.chinaqiyun.R.drawable.icon_en);
            }
            return null;
        }


    }

    /**
     * Same marker rules again, applied to transit routes.
     */
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(
                        com.cylavex.chinaqiyun.R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(com.cylavex.chinaqiyun.R.drawable.icon_en);
            }
            return null;
        }


    }


}
