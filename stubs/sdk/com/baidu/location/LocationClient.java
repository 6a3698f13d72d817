package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient. start() and requestLocation() (while
 * started) deliver one fix to the registered listeners on the main thread. The fix is read from
 * system properties when it is delivered, with defaults in 太原:
 * qiyun.location.lat (37.87), qiyun.location.lon (112.55), qiyun.location.province (山西省),
 * qiyun.location.city (太原市), qiyun.location.district (迎泽区),
 * qiyun.location.street (迎泽大街), qiyun.location.address (山西省太原市迎泽区迎泽大街).
 */
public final class LocationClient {
    /** Accuracy radius of every fix, in meters. */
    private static final float RADIUS = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = new BDLocation(
                    Double.parseDouble(System.getProperty("qiyun.location.lat", "37.87")),
                    Double.parseDouble(System.getProperty("qiyun.location.lon", "112.55")),
                    RADIUS,
                    System.getProperty("qiyun.location.province", "山西省"),
                    System.getProperty("qiyun.location.city", "太原市"),
                    System.getProperty("qiyun.location.address", "山西省太原市迎泽区迎泽大街"),
                    new Address(System.getProperty("qiyun.location.district", "迎泽区"),
                            System.getProperty("qiyun.location.street", "迎泽大街")));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void requestLocation() {
        if (started) {
            handler.post(deliver);
        }
    }
}
