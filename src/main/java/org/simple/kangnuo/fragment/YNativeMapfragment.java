/*
 * Fragment showing a two-page pager: page 0 is a Baidu map and page 1 is a list of goods entries.
 * A LocationClient feeds fixes into MyLocationclient, which draws the my-location layer and keeps
 * the last position in static fields. Whenever a map move ends, the visible bounds and last fix go
 * to YAsyncHttpPresenter, whose replies come back through handler. A data reply replaces the
 * shared list, redraws one marker per entry and refreshes the list adapter. Tapping a marker or a
 * list row opens a detail activity chosen by the entry's ctype; onCreateView must run
 * Viewpagerinit before XList, the view lookups and Baidu, since each needs what the one before it
 * built.
 */
package org.simple.kangnuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.cylavex.activity.latestGoodsInfoActivity;
import org.simple.cylavex.adapter.YBDListAdapter;
import org.simple.cylavex.bean.YInfobean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.MyOrientationListener;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.fragment.BaseFragment;

/**
 * The fragment is its own click listener for the map buttons, list listener for the XListView and
 * page listener for the pager.
 */
public class YNativeMapfragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, ViewPager.OnPageChangeListener {
    private boolean intentStatus = false;

    boolean mHasLoadedOnce = false;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The presenter gets handler, so its replies reach handleMessage; handler is a field
        // initializer and already exists here.
        y = new YAsyncHttpPresenter(getActivity(), handler);
        // rootView must be set before Viewpagerinit, which finds the pager inside it and inflates
        // mapView and listView, which XList and the lookups below need.
        rootView = inflater.inflate(R.layout.bendiviewpager, container, false);
        Viewpagerinit(inflater);
        XList();
        // balloon is bounced after each map move ends; yingzi is made visible when a move starts
        // and in onStart.
        balloon = (ImageView) mapView.findViewById(com.cylavex.chinaqiyun.R.id.balloon);
        yingzi = (ImageView) mapView.findViewById(com.cylavex.chinaqiyun.R.id.yingzi);
        mMapView = (MapView) mapView.findViewById(com.cylavex.chinaqiyun.R.id.bmapView);
        zoomin= (Button) mapView.findViewById(com.cylavex.chinaqiyun.R.id.zoomin);
        zoomout= (Button) mapView.findViewById(com.cylavex.chinaqiyun.R.id.zoomout);
        zoomin.setOnClickListener(this);
        zoomout.setOnClickListener(this);
        dingwei= (ImageView) mapView.findViewById(com.cylavex.chinaqiyun.R.id.dingwei);
        dingwei.setOnClickListener(this);

        // mBaiduMap is static and assigned here; Baidu() and moveToMyPosition dereference it, so
        // they must come after.
        mBaiduMap = mMapView.getMap();
        // The built-in zoom controls are hidden because zoomin and zoomout do the zooming through
        // onClick.
        mMapView.showZoomControls(false);
        Baidu();

        return rootView;
    }
    /**
     * The adapter is bound to the same list object that handler refills, so notifyDataSetChanged
     * shows new data without rebinding; pull refresh and load more are switched off.
     */
    private void XList() {
        xListView= (XListView) listView.findViewById(com.cylavex.chinaqiyun.R.id.bendilist);
        XListadapter=new YBDListAdapter(list,getActivity());
        xListView.setAdapter(XListadapter);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setPullState();
    }

    /**
     * Called from handler after list has been replaced; the icon is set before addOverlays, which
     * reads fugaiwu for every marker.
     */
    public void initMarker() {
        fugaiwu = BitmapDescriptorFactory
                .fromResource(R.drawable.huowufugai);

        addOverlays(list);
    }

    /**
     * Adds one marker per entry at its start coordinates and stores the entry in the marker's
     * extra bundle under "info", where the marker click listener reads it back. zindex is 1 until
     * the first map move ends, then 0 for every later batch.
     */
    private void addOverlays(List<YInfobean> infos2) {
        for (YInfobean info : infos2) {

            LatLng latlngfugaiwu = new LatLng(info.getStart_lat(),
                    info.getStart_lon());

            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latlngfugaiwu).icon(fugaiwu).zIndex(zindex);

            Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Inflates the bubble layout, fills it with goods name plus weight, start date and start and
     * end city, renders it to a bitmap and shows it 30 pixels above the given point. Because the
     * view becomes a static bitmap, clicks are handled by listener for the whole window, not by
     * the Info button.
     */
    private void showPopuMarkerWindow(double getlatlng,
                                      double getLongitude, YInfobean bean) {
        View view = LayoutInflater.from(getActivity()).inflate(
                com.cylavex.chinaqiyun.R.layout.y_fugaiwuqipao, null);
        fugaiwuinfo = (LinearLayout) view.findViewById(com.cylavex.chinaqiyun.R.id.fugaiwuinfo);
        getActivity();
        Info = (Button) view.findViewById(com.cylavex.chinaqiyun.R.id.Info);

        huowuendcity = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.huowuendcity);
        huowucity = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.huowucity);
        huowudata = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.huowudata);
        huowuzhonglei = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.huowuzhonglei);
        huowuzhonglei.setText(bean.getFname() + " " + bean.getWeight() + "吨  ");
        huowudata.setText(bean.getStrat_date());
        huowucity.setText(bean.getStart_city());
        huowuendcity.setText(bean.getEnd_city());
        listener = new InfoWindow.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();
                // getCtype() must not be null here. ctype "2" opens latestGoodsInfoActivity with
                // the goods id, ctype "1" opens GoodsInfoActivity with the codes and id, and any
                // other value only hides the window.
                if ((bean.getCtype()).equals("2")) {
                    Intent intent = new Intent();
                    intent.putExtra("info", bean.getGoodid());
                    intent.setClass(getActivity(),
                            latestGoodsInfoActivity.class);
                    startActivity(intent);

                }
                if (bean.getCtype().equals("1")) {
                    Intent intent = new Intent();
                    Log.v("1756", "onItemClickid");
                    intent.putExtra("endcode",bean.getEndcode());
                    intent.putExtra("startcode",bean.getStartcode());
                    intent.putExtra("coalid", bean.getGoodid());
                    intent.putExtra("gtype", "1");
                    intent.setClass(getActivity(), GoodsInfoActivity.class);
                    startActivity(intent);
                }
            }
        };
        LatLng latlng = new LatLng(getlatlng, getLongitude);

                BitmapDescriptor bit = BitmapDescriptorFactory.fromView(view);
                mInfoWindow = new InfoWindow(bit, latlng, -30, listener);
                // 显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);


    }

    /**
     * Shows the address of the last fix above the my-location point. location must already be set
     * by onReceiveLocation; the address parts are there because initLocation asks for addresses.
     * The click listener does nothing.
     */
    private void showMyLocationPopuWindo() {
        view = LayoutInflater.from(getActivity()).inflate(
                com.cylavex.chinaqiyun.R.layout.map_item, null);
        TextView my_position = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.my_postion);
        String location_string = location.getCity() + location.getDistrict()
                + location.getStreet();
        my_position.setText(location_string);
        listener = new InfoWindow.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick() {

            }
        };
        // Uses the static coordinates stored by the last fix, with a 5 pixel offset instead of the
        // 30 used for goods markers.
        LatLng latlng = new LatLng(getLatitude, getLongitude);

        BitmapDescriptor bit = BitmapDescriptorFactory.fromView(view);
        mInfoWindow = new InfoWindow(bit, latlng, -5, listener);

        // 显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    @Override
    protected void lazyLoad() {
        if (!intentStatus && isVisible && mHasLoadedOnce) {
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the list page (index 1, as ordered in Viewpagerinit) toggles the no-data image. It
        // is checked on page switch, not when data arrives.
        if (position == 1) {
            if (list != null && list.size() > 0) {
                setnodata.setVisibility(View.GONE);
            } else {
                setnodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    List<View> viewList;
    View rootView;
    private RelativeLayout progressBarMapData;
    /**
     * Static, so it always refers to the pager of the most recently created view.
     */
    public static ViewPager bendiviewpager;
    private View listView;
    private View mapView;

    /**
     * Builds both pages up front: the map layout at index 0 and the list layout at index 1, with
     * no parent. The lookups into mapView and listView in onCreateView and XList depend on this
     * running first.
     */
    public void Viewpagerinit(LayoutInflater inflater) {
        viewList = new ArrayList<>();
        bendiviewpager = (ViewPager) rootView.findViewById(com.cylavex.chinaqiyun.R.id.bendiviewpager);
        bendiviewpager.setOnPageChangeListener(this);
        mapView=inflater.inflate(com.cylavex.chinaqiyun.R.layout.y_baidumap, null);
        progressBarMapData= (RelativeLayout) mapView.findViewById(com.cylavex.chinaqiyun.R.id.progressBarMapData);
        listView=inflater.inflate(R.layout.bendiliebiao, null);
        viewList.add(mapView);
        viewList.add(listView);
        setnodata= (ImageView) listView.findViewById(com.cylavex.chinaqiyun.R.id.setnodata);
        adapter = new MyAdapter(viewList);
        bendiviewpager.setAdapter(adapter);
        bendiviewpager.setCurrentItem(0);

    }

    /**
     * Pager adapter over a fixed list of prebuilt views; each page view is also its own key, so
     * isViewFromObject compares by identity.
     */
    class MyAdapter extends PagerAdapter {
        List<View> list;
        public MyAdapter(List<View> list) {
            this.list = list;
        }
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
            ((ViewPager) container).removeView(list.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the default position, so the pager keeps its existing pages instead of
            // rebuilding them on a data change.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    ImageView balloon, yingzi;
    MyAdapter adapter;
    YBDListAdapter XListadapter;
    XListView xListView;
    LatLng centerPoint;
    private ImageView dingwei;
    private ImageView setnodata;

    // 百度地图控件
    private MapView mMapView = null;
    // 百度地图对象
    private static BaiduMap mBaiduMap;


    // 覆盖物图片
    private BitmapDescriptor fugaiwu;

    // 弹出信息
    private TextView huowuendcity;
    TextView huowucity;
    TextView huowudata;
    TextView huowuzhonglei;

    // 判断是否需要刷新
    private boolean isFirstIn = true;
    // 获得坐标
    private BDLocation location;
    /**
     * Static, so they default to 0.0 until the first fix and keep the last fix across fragment
     * instances; moveToMyPosition reads them.
     */
    private static double getLongitude;
    private static double getLatitude;
    private MyOrientationListener myorientation;
    // 方向传感器x轴坐标
    private float mCurrentX;
    // 定位小蓝点
    private BitmapDescriptor mBitmap;
    // 我的位置弹出的view
    View view;
    Button zoomin;
    Button zoomout;
    // 弹出的InfoWindow
    private InfoWindow mInfoWindow;
    // 覆盖物下面的弹出信息
    LinearLayout fugaiwuinfo;
    Button Info;
    private int i = 1;
    InfoWindow.OnInfoWindowClickListener listener;
    // 覆盖物文字z-index
    int zindex = 1;
    // 初始化定位
    private LocationClient mLocationclient;
    private MyLocationclient mylocation;

    List<YInfobean> list = new ArrayList<YInfobean>();
    String now_lon = "";
    String now_lat = "";

    /**
     * Wires the map listeners, sets up location, centres on the stored coordinates and fixes zoom
     * at 15; it must run after mBaiduMap is assigned.
     */
    public void Baidu() {

        mBaiduMap
                .setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // 将经纬度信息传递showPopuMarkerWindow方法
                        YInfobean info = (YInfobean) marker.getExtraInfo()
                                .getSerializable("info");
                        showPopuMarkerWindow(marker.getPosition().latitude,
                                marker.getPosition().longitude, info);

                        return false;
                    }
                });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             *
             * @param status
             *            地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // The progress overlay shown here is hidden again only by a setData or DefeaData
                // reply in handler.
                progressBarMapData.setVisibility(View.VISIBLE);
                yingzi.setVisibility(View.VISIBLE);
                Log.i("1756", "onMapStatusChangeStart");
            }

            /**
             * 地图状态改变结束
             *
             * @param mapStatus
             *            地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                // Later markers get z-index 0, since the reply to the request below comes after
                // this change.
                zindex = 0;
                Log.i("1756", "onMapStatusChangeFinish");
                // The balloon moves 40 pixels up over 500 ms, then reverses once, giving one
                // bounce of 1000 ms in total.
                TranslateAnimation translateAnimation = new
                        TranslateAnimation(0, 0, 0, -40);
                translateAnimation.setDuration(500); // 设置动画时间
                translateAnimation.setRepeatCount(1);
                translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
                // Bounds and position go out as strings, longitude before latitude in each pair:
                // northeast, then southwest, then the last fix. It is sent only once location is
                // set; only onReceiveLocation assigns it.
                if (location != null) {
                    y.BendiGood(mapStatus.bound.northeast.longitude + "",
                            mapStatus.bound.northeast.latitude + "",
                            mapStatus.bound.southwest.longitude + "",
                            mapStatus.bound.southwest.latitude + "", location.getLongitude() + "", location.getLatitude() + "");
                }
                balloon.startAnimation(translateAnimation);
                translateAnimation.start();
                Log.v("1756", "纬度" + mapStatus.target.latitude
                        + "经度" + mapStatus.target.longitude);
            }

            /**
             * 地图状态变化中
             *
             * @param status
             *            当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus status) {
                Log.i("1756", "onMapStatusChange");
            }
        });
        // Tapping empty map closes any open goods or location popup.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Tapping the blue location dot shows the address popup for the last fix.
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                showMyLocationPopuWindo();
                return false;
            }
        });

        // initLocation only configures the client; fixes start in onStart, so this first move uses
        // whatever coordinates are already stored.
        initLocation();
        // 页面一进入就移动地图到当前位置
        moveToMyPosition();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);
        mBaiduMap.setMapStatus(msu);

    }

    @Override
    public void onRefresh() {
        list.clear();
        pageno = 1;

    }

    @Override
    public void onLoadMore() {
        pageno++;
    }

    // 初始化定位
    private void initLocation() {
        mLocationclient = new LocationClient(getActivity());
        mylocation = new MyLocationclient();
        mLocationclient.registerLocationListener(mylocation);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 坐标类型
        option.setIsNeedAddress(true);
        // 打开GPS
        option.setOpenGps(true);
        // 设置更新位置的时间
        option.setScanSpan(1000);
        mLocationclient.setLocOption(option);
        mBitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.dingweitubiao);
        myorientation = new MyOrientationListener(getActivity());
        myorientation
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

                    @Override
                    public void onOrientationChanged(float x) {
                        mCurrentX = x;
                        System.out.println(mCurrentX + "方向");

                    }
                });
    }

    /**
     * Relies on onCreateView having built mLocationclient and myorientation. The isStarted check
     * avoids starting the client twice when the fragment restarts.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart()");
        // 开启图层定位
        mBaiduMap.setMyLocationEnabled(true);
        yingzi.setVisibility(View.VISIBLE);
        // 定位开始
        if (!mLocationclient.isStarted()) {
            mLocationclient.start();
        }
        // 开启方向传感器
        myorientation.start();
    }

    /**
     * Mirrors onStart, so location updates and the sensor run only while the fragment is started.
     */
    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onStop()");
        // 停止定位
        mBaiduMap.setMyLocationEnabled(false);
        mLocationclient.stop();
        // 停止方向传感器
        myorientation.stop();
    }

    /**
     * The MapView follows the fragment lifecycle: onResume, onPause and onDestroy are each passed
     * on to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy()");
        mMapView.onDestroy();
    }

    /**
     * Recentres on the last stored fix each time the fragment resumes, then resumes and shows the
     * map.
     */
    @Override
    public void onResume() {
        super.onResume();
        moveToMyPosition();
        System.out.println(" onResume()");
        mMapView.onResume();
        mMapView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause()");
        mMapView.onPause();
        mMapView.setVisibility(View.INVISIBLE);
    }

    int pageno = 1;
    int pagesize = 10;
    /**
     * The handler switches on these two message codes; a setData reply carries entries and a
     * DefeaData reply means there are none.
     */
    private static final int setData = 125;
    private static final int DefeaData = 400;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the fragment; the UI
     * updates below depend on that.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = new Bundle();
            switch (msg.what) {
                case setData:
                    progressBarMapData.setVisibility(View.GONE);
                    Bundle bundle = msg.getData();
                    // Old entries and all map overlays are cleared only if the list held
                    // something. For example, 3 old entries and a reply of 5 leave 5 entries and 5
                    // markers.
                    if (list.size() > 0) {
                        list.clear();
                        mBaiduMap.clear();
                    }
                    // The "json" entry must be a List of YInfobean; the cast is unchecked.
                    list.addAll((List<YInfobean>) bundle.getSerializable("json"));

                    initMarker();
                    Log.v("1756", list.size() + "");

                    XListadapter.notifyDataSetChanged();
                    // The listener is set again on every reply and reads list at click time, so it
                    // always sees the newest entries.
                    xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked position is lowered by one before indexing, so the row
                            // at position 1 maps to list element 0.
                            position--;
                            if (list.get(position).getCtype().equals("2")) {
                                Intent intent = new Intent();
                                intent.putExtra("info", list.get(position).getGoodid());
                                intent.setClass(getActivity(), latestGoodsInfoActivity.class);
                                startActivity(intent);
                            }
                            if (list.get(position).getCtype().equals("1")) {
                                Intent intent = new Intent();
                                Log.v("1756", "onItemClickid");
                                intent.putExtra("endcode",list.get(position).getEndcode());
                                intent.putExtra("startcode",list.get(position).getStartcode());
                                intent.putExtra("coalid", list.get(position).getGoodid());
                                intent.putExtra("gtype", "1");
                                intent.setClass(getActivity(), GoodsInfoActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                    xListView.stopLoadMore();
                    xListView.stopRefresh();
                    break;
                // 数据为空时显示无数据
                case DefeaData:
                    progressBarMapData.setVisibility(View.GONE);
                    if (list.size() > 0) {
                        list.clear();
                        mBaiduMap.clear();
                    }

                    xListView.setNOData(true);

                    break;
                default:
                    break;
            }
        }
    };
    YAsyncHttpPresenter y;

    @Override
    public void onClick(View arg0) {
        // The zoom level is read before acting, so the limits below test the level before this
        // click.
        float zoomLevel = mBaiduMap.getMapStatus().zoom;
        switch (arg0.getId()) {
            // 定位定位
            case com.cylavex.chinaqiyun.R.id.dingwei:
                moveToMyPosition();
                break;
            case com.cylavex.chinaqiyun.R.id.zoomin:
                // At zoom 18.0 one more zoom-in still runs, reaching 19. The next click then shows
                // the toast and disables zoomin until a zoom-out enables it again.
                if (zoomLevel <= 18) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .zoomIn());
                    zoomout.setEnabled(true);
                } else {
                    Toast.makeText(getActivity(), "已经放至最大！", Toast.LENGTH_SHORT)
                            .show();
                    zoomin.setEnabled(false);
                }
                break;
            case com.cylavex.chinaqiyun.R.id.zoomout:
                // Zooming out runs while the level is above 4; at 4 or below zoomout is disabled
                // and the toast is shown.
                if (zoomLevel > 4) {
                    mBaiduMap
                            .animateMapStatus(MapStatusUpdateFactory.zoomOut());
                    zoomin.setEnabled(true);
                } else {
                    zoomout.setEnabled(false);
                    Toast.makeText(getActivity(), "已经缩至最小！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Static, so it works only through the static map and coordinates; before any fix it animates
     * to (0, 0).
     */
    public static void moveToMyPosition() {
        // 点击到达我当前的位置
        LatLng latlng = new LatLng(getLatitude, getLongitude);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
        mBaiduMap.animateMapStatus(msu);

    }

    // 定位监听
    private class MyLocationclient implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation locations) {
            location = locations;
            MyLocationData data = new MyLocationData.Builder()
                    .direction(mCurrentX).accuracy(locations.getRadius())
                    .latitude(locations.getLatitude())
                    .longitude(locations.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);
            MyLocationConfiguration configuration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mBitmap);
            mBaiduMap.setMyLocationConfigeration(configuration);
            getLatitude = locations.getLatitude();
            getLongitude = locations.getLongitude();
            if (isFirstIn) {
                LatLng latlng = new LatLng(locations.getLatitude(),
                        locations.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
                mBaiduMap.animateMapStatus(msu);
                // 不需要刷新
                isFirstIn = false;
            }

        }

    }
}
