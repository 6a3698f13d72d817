/*
 * Shows a goods pickup point on a Baidu map next to the user's live location, and hands both
 * points to turn-by-turn navigation. onCreate reads the pickup coordinates and address from the
 * launching Intent, draws a marker there, sets up the location client and starts the navigation
 * engine. Location fixes arrive in onReceiveLocation, which updates the location layer and the
 * shared static coordinates that dingwei() and showLocation() read. onStart and onStop start and
 * stop location and orientation updates, and these depend on initLocation having run in onCreate.
 */
package org.simple.cylavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.util.MyOrientationListener;
import org.simple.cylavex.util.PublicUtil;

public class GoodBaiDuMap extends BaseActivity implements BDLocationListener,View.OnClickListener{
	MapView mapview;
	RelativeLayout ll_back;
	private ImageView dingwei;
	Button zoomin,zoomout;
	TextView Voice_navigation;
	private boolean isFirstIn=true;
	
	/**
	 * Static so that the static dingwei() can move the camera; onDestroy clears it.
	 */
	public static BaiduMap  mBaiduMap;
	private LocationClient mLocationclient;
	private MyOrientationListener myorientation;
	private BitmapDescriptor mBitmap;
	private float mCurrentX;
	private InfoWindow mInfoWindow;//定义个显示位置的
	private BDLocation location;//定义一个BDLocation类的全局变量
	/**
	 * Copy of the latest fix's latitude, written on every fix and read by dingwei() and
	 * showLocation(); it stays 0 until the first fix arrives.
	 */
	private static double getLatitude;//定义个全局纬度
	private static double getLongitude;//定义个全局经度
	InfoWindow.OnInfoWindowClickListener listener;
	
	////使用定位地址的
	String startLat="";
	String startLon="";
	/**
	 * The pickup point that the first fix frames together with meLocation.
	 */
	LatLng goodsLocation;
	/**
	 * Set only on the first fix and passed as the navigation start point.
	 */
	LatLng meLocation;
	LatLng latlngfugaiwu=null;
	String stradd="";
	String ddrStr="";
	////导航引擎
	private boolean mIsEngineInitSuccess = false;
	PublicUtil	publicUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodbaidumap);
		// publicUtil is built here because the Voice_navigation click handler depends on it.
		publicUtil = new PublicUtil(null, GoodBaiDuMap.this, GoodBaiDuMap.this);
	
		Voice_navigation=(TextView)findViewById(R.id.Voice_navigation);
		Intent intent=getIntent();
		startLat= intent.getStringExtra("startLat");
		startLon= intent.getStringExtra("startLon");
		// Both extras are parsed as decimal strings, so "39.9" and "116.4" produce the point
		// (39.9, 116.4).
		goodsLocation=new LatLng(Double.valueOf(startLat), Double.valueOf(startLon));
		stradd=intent.getStringExtra("start_addr");
		Log.v("stradd", stradd);
		mapview=(MapView)findViewById(R.id.goodmap);
		mBaiduMap=mapview.getMap();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));//地图缩放等级
		
	    ll_back=(RelativeLayout) findViewById(R.id.ll_back);
	    ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodBaiDuMap.this.finish();
			}
		});
	    zoomin=(Button)findViewById(R.id.zoomin);
		zoomout=(Button)findViewById(R.id.zoomout);
		zoomin.setOnClickListener(this);
		zoomout.setOnClickListener(this);
		dingwei=(ImageView)findViewById(R.id.dingwei);
		dingwei.setOnClickListener(this);
		mapview.showZoomControls(false);//去掉放大缩小
		
		mBitmap = BitmapDescriptorFactory.fromResource(com.cylavex.chinaqiyun.R.drawable.dingweitubiao);
		myorientation = new MyOrientationListener(this);
		
		/////地图的点击事件
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
			@Override
			public void onMapClick(LatLng latLng) {
				// A tap on an empty part of the map closes any open position bubble.
				mBaiduMap.hideInfoWindow();	
			}

			
		});
		myorientation.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
			@Override
			public void onOrientationChanged(float x) {				
				mCurrentX = x;
		        System.out.println(mCurrentX+"方向");
			}
		});
	mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {	
		@Override
		public boolean onMyLocationClick() {				
	        showLocation();
				// Returning false leaves the click unconsumed by this handler.
				return false;
		}
	});
	// Must run before onStart, which uses mLocationclient. It also replaces myorientation, so the
	// listener started in onStart is the one created inside initLocation.
	initLocation();
	// Centres the map on the stored coordinates, which are still the initial values at this point.
	dingwei();
	///////货物起始位置的标注
	BitmapDescriptor fugaiwu = BitmapDescriptorFactory
				.fromResource(com.cylavex.chinaqiyun.R.drawable.huowufugai);
		Double lat=Double.valueOf(startLat);
		Double lon=Double.valueOf(startLon);
		Log.v("1756", ""+lat+lon);
		latlngfugaiwu = new LatLng(lat,lon);
		OverlayOptions overlayOptions = new MarkerOptions().position(latlngfugaiwu)
				.icon(fugaiwu);
		mBaiduMap.addOverlay(overlayOptions);
		//////////////////////////语音导航引擎初始化
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String str = null;
                if (0 == status) {
                    str = "key校验成功!";
                } else {
                    str = "key校验失败, " + msg;
                }
               Log.i("初始化导航", str);
            }
        });
	   Voice_navigation.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes the user's position and address from the first fix as the start, and the
			// pickup marker and its address as the destination.
			publicUtil.launchNavigator(meLocation, latlngfugaiwu,ddrStr,stradd);
		}
	});
	}

	private String getSdcardDir() {
        // Returns null when external storage is not mounted, and that null goes to initEngine as
        // the engine's directory.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
   
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        @Override
        public void engineInitSuccess() {
          //导航初始化是异步的，以这个标志来识别引擎是否初始化成功
            mIsEngineInitSuccess = true;
        }

		@Override
		public void engineInitFail() {
			
		}

		@Override
		public void engineInitStart() {
			
		}
    };
	private void showLocation() {
		LayoutInflater inflater=LayoutInflater.from(GoodBaiDuMap.this);
		View view=inflater.inflate(R.layout.map_item, null);
		TextView mylocation=(TextView)view.findViewById(R.id.my_postion);
		// Builds the label from the latest fix's city, district and street, which are available
		// because initLocation asks for address data.
		String position=location.getCity()+location.getDistrict()+location.getStreet();
		mylocation.setText(position);
		listener=new InfoWindow.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick() {			
				mBaiduMap.hideInfoWindow();
			}
		};
		LatLng latlng=new LatLng(getLatitude,getLongitude);
		BitmapDescriptor bit=BitmapDescriptorFactory.fromView(view);
		// The bubble is anchored at the stored coordinates with a -5 y offset, and tapping it
		// closes it again.
		mInfoWindow=new InfoWindow(bit, latlng, -5, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// A null fix is ignored, so the previous position stays on the map.
		if(bdLocation!=null){
			location=bdLocation;
			// The arrow direction comes from the latest compass reading in mCurrentX and the
			// accuracy circle from the fix radius.
			MyLocationData data=new MyLocationData.Builder()
			.direction(mCurrentX)//设定箭头的方向
			.accuracy(location.getRadius())
			.latitude(location.getLatitude())
			.longitude(location.getLongitude())
			.build();
			mBaiduMap.setMyLocationData(data);
			MyLocationConfiguration config=new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mBitmap);
			mBaiduMap.setMyLocationConfigeration(config);
			getLatitude=location.getLatitude();
			getLongitude=location.getLongitude();
			// Only the first fix records the start point and address, then fits the camera to a
			// box holding both the user and the goods. Later fixes move only the location marker
			// and never the camera.
			if (isFirstIn) {
				meLocation = new LatLng(bdLocation.getLatitude(),
						bdLocation.getLongitude());
				ddrStr=bdLocation.getAddrStr();
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				builder.include(meLocation);
				builder.include(goodsLocation);
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newLatLngBounds(builder.build());
				mBaiduMap.animateMapStatus(msu);
				isFirstIn=false;
			}
		}
	}
	public static void dingwei(){
		//将地图的状态更新到你的位置
		MapStatusUpdate msu=MapStatusUpdateFactory.newLatLngZoom(new LatLng(getLatitude, getLongitude), 15);
		mBaiduMap.animateMapStatus(msu);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The location layer has to be on, otherwise the data set in onReceiveLocation is not
		// drawn.
		mBaiduMap.setMyLocationEnabled(true);//必须开启定位图层
		// The check keeps start() from being called again when the client is already running, for
		// example when the activity comes back from the background.
		if (!mLocationclient.isStarted()) {
			mLocationclient.start();
		}
		myorientation.start();
		
	}
	@Override
	    protected void onStop() {
	        super.onStop();
	        mBaiduMap.setMyLocationEnabled(false);
	        mLocationclient.stop();
	        myorientation.stop();
	    }
	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}
	@Override
	protected void onDestroy() {
		// The shared static map is cleared only if it still belongs to this view, so a map set by
		// another instance is left alone.
		if (mBaiduMap == mapview.getMap()) {
			mBaiduMap = null;
		}
		mapview.onDestroy();
		super.onDestroy();
	}
	 private void initLocation(){
	        mLocationclient = new LocationClient(this);
	        mLocationclient.registerLocationListener(this);
	        LocationClientOption option = new LocationClientOption();
	        // Asks for bd09ll coordinates, the same system the map uses, so fixes and the goods
	        // marker line up without conversion.
	        option.setCoorType("bd09ll");
	        option.setIsNeedAddress(true);
	        option.setOpenGps(true);
	        // Requests a new fix every 1000 ms, which makes onReceiveLocation run about once a
	        // second.
	        option.setScanSpan(1000);
	        mLocationclient.setLocOption(option);
	        
	        mBitmap = BitmapDescriptorFactory
	                .fromResource(com.cylavex.chinaqiyun.R.drawable.dingweitubiao);
	        myorientation = new MyOrientationListener(this);
	        myorientation.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
	            @Override
	            public void onOrientationChanged(float x) {
	                mCurrentX = x;
	                System.out.println(mCurrentX+"方向");
	            }
	        });
	    }
	@Override
	public void onClick(View v) {
		// The current zoom is read before the switch, so each limit check compares against the
		// level before the step.
		float zoomLevel=mBaiduMap.getMapStatus().zoom;
		switch (v.getId()) {
		case R.id.dingwei:
			dingwei();
			break;	
		case R.id.zoomin:
			//放大至最大级小与等于这个级别
			if (zoomLevel<=18) {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
				zoomout.setEnabled(true);
			}else {
				Toast.makeText(this, "已经放至最大！",Toast.LENGTH_SHORT).show();
				zoomin.setEnabled(false);
			}
			break;
		case R.id.zoomout:
			//缩小至最小级大于这个级别
			if (zoomLevel>4) {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
				zoomin.setEnabled(true);
			}else {
				zoomout.setEnabled(false);
				Toast.makeText(this, "已经缩至最小！", Toast.LENGTH_SHORT).show();
			}
			break;
		default: 
			break;
		}
	}
	
}
