/*
 * Static helpers around the LocationClient held by the application object. registerGPSPostion must
 * be called first: it takes the client from the Activity's application, stores it in a static
 * field and attaches the listener. After that, start, stop, requestGPS and unRegisterGPSPostion
 * all act on that one stored client.
 */
package org.simple.cylavex.util;

import android.app.Activity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import org.simple.cylavex.app.ChinaAppliction;

/*
 * GPS拿到位置
 */
public class GPSLocation {

    private static ChinaAppliction chinaApp;

    private static LocationClient mLocationClient;

    /*
     * 注册监听
     */
    public static LocationClient registerGPSPostion(Activity context,
                                                    BDLocationListener lis) {

        // The cast requires the app's Application class to be ChinaAppliction.
        chinaApp = (ChinaAppliction) context.getApplication();
        mLocationClient = chinaApp.mLocationClient;
        mLocationClient.registerLocationListener(lis);

        return mLocationClient;
    }

    public static void start() {
        mLocationClient.start();
    }

    public static void stop() {
        mLocationClient.stop();
    }

    public static void unRegisterGPSPostion(BDLocationListener lis) {

        mLocationClient.unRegisterLocationListener(lis);

    }

    public static void requestGPS() {
        mLocationClient.requestLocation();
    }
}
