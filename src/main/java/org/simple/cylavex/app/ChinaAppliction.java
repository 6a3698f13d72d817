/*
 * Sets up app-wide libraries once at process start: the image loader, the map SDK, push messaging,
 * and a location client set for Baidu coordinates with address lookup. It then holds shared
 * session state that screens read and write through the application object: the logged-in user,
 * the password, and the car type and coal type lists.
 */
package org.simple.cylavex.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.simple.cylavex.bean.AllCoalTypeBean;
import org.simple.cylavex.bean.CarTypeBean;
import org.simple.cylavex.bean.UserMsgInfo;

/**
 * 全局Application: 保存登录用户、密码、车型和煤种列表、定位客户端
 */
public class ChinaAppliction extends Application {
    // 当前登录用户, 未登录时为null
    public UserMsgInfo userInfo;
    // 登录密码
    private String passWord;
    // 车辆类型
    private List<CarTypeBean> allCarTypeBean;
    // 煤炭品种
    private List<AllCoalTypeBean> allCoalTypeBean;
    // 全局定位客户端
    public LocationClient mLocationClient;
    // 最近一次定位结果
    public BDLocation bdLocation;

    @Override
    public void onCreate() {
        // The map SDK is initialized here, before any screen can create a map view.
        super.onCreate();
        // 图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 百度地图, 须在MapView创建之前
        SDKInitializer.initialize(this);
        // 极光推送
        JPushInterface.init(this);
        // 定位: 需要城市和地址
        mLocationClient = new LocationClient(getApplicationContext());
        // bd09ll gives latitude and longitude in the coordinate system the map search types use.
        // The address option makes fixes carry the address, province and city strings that screens
        // read. The client is only configured here, not started.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Returns null until a login calls setUserInfo.
     */
    public UserMsgInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserMsgInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setAllCarTypeBean(List<CarTypeBean> allCarTypeBean) {
        this.allCarTypeBean = allCarTypeBean;
    }

    /**
     * Returns null until setAllCoalTypeBean has been called.
     */
    public List<AllCoalTypeBean> getAllCoalTypeBean() {
        return allCoalTypeBean;
    }

    public void setAllCoalTypeBean(List<AllCoalTypeBean> allCoalTypeBean) {
        this.allCoalTypeBean = allCoalTypeBean;
    }
}
