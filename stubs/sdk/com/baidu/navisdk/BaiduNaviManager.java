package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

/**
 * Stand-in for the Baidu navi SDK's BaiduNaviManager. initEngine always succeeds: the engine
 * listener hears start then success, and the auth listener status 0. launchNavigator calls
 * onJumpToNavigator with the route's config params, so the app opens its own navigation screen;
 * the Bundle holds "start_name", "start_longitude", "start_latitude", "end_name",
 * "end_longitude", "end_latitude" (as given, in the points' coordinate system),
 * "coordinate_type" (the enum name), "mode", "real_navi" and "strategy".
 * Callbacks come on the main thread, after the call, as the SDK's do.
 */
public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void initEngine(Activity activity, String sdcardDir,
                           final BNaviEngineManager.NaviEngineInitListener engineListener,
                           final LBSAuthManagerListener authListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                engineListener.engineInitStart();
                engineListener.engineInitSuccess();
                authListener.onAuthResult(0, "");
            }
        });
    }

    public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int mode,
                                boolean realNavi, int strategy, final OnStartNavigationListener listener) {
        final Bundle config = new Bundle();
        config.putString("start_name", start.name);
        config.putDouble("start_longitude", start.longitude);
        config.putDouble("start_latitude", start.latitude);
        config.putString("end_name", end.name);
        config.putDouble("end_longitude", end.longitude);
        config.putDouble("end_latitude", end.latitude);
        config.putString("coordinate_type", start.coordinateType.name());
        config.putInt("mode", mode);
        config.putBoolean("real_navi", realNavi);
        config.putInt("strategy", strategy);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onJumpToNavigator(config);
            }
        });
    }

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }
}
