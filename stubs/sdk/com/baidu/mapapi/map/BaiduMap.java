package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, info window, map status and
 * my-location data that the app gives it, has its MapView show them, and calls the listeners the
 * app sets. The status is a centre and a zoom level on a Web Mercator plane 256 * 2^zoom pixels
 * wide. Status changes are reported like the SDK does, on the main thread after the change:
 * onMapStatusChangeStart at once, onMapStatusChange and onMapStatusChangeFinish when the map
 * settles (an animated change takes ANIMATION_MS; changes made meanwhile extend it).
 */
public class BaiduMap {
    static final long ANIMATION_MS = 300;
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationData locationData;
    MyLocationConfiguration locationConfiguration;
    // Before any update the map shows Beijing at level 12, as the SDK does.
    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12;
    private boolean changing;
    // Bounds asked for before the view had a size: fitted once it has one, as the SDK does.
    private LatLngBounds pendingBounds;
    private long settleAt;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationClickListener onMyLocationClickListener;

    private final Runnable changeStart = new Runnable() {
        @Override
        public void run() {
            if (onMapStatusChangeListener != null) {
                onMapStatusChangeListener.onMapStatusChangeStart(getMapStatus());
            }
        }
    };
    private final Runnable changeFinish = new Runnable() {
        @Override
        public void run() {
            changing = false;
            if (onMapStatusChangeListener != null) {
                onMapStatusChangeListener.onMapStatusChange(getMapStatus());
                onMapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
            }
        }
    };

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.update();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.update();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        view.update();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.update();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.update();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.update();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.update();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.update();
    }

    public MapStatus getMapStatus() {
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(fromScreen(view.getWidth(), 0))
                .include(fromScreen(0, view.getHeight()))
                .build();
        return new MapStatus(target, zoom, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update, 0);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update, ANIMATION_MS);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        onMyLocationClickListener = listener;
    }

    private void apply(MapStatusUpdate update, long duration) {
        pendingBounds = null;
        if (update.bounds != null) {
            fit(update.bounds);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
        view.requestLayout();
        view.invalidate();
        long at = SystemClock.uptimeMillis() + duration;
        if (!changing) {
            changing = true;
            settleAt = at;
            handler.post(changeStart);
        } else {
            settleAt = Math.max(settleAt, at);
        }
        handler.removeCallbacks(changeFinish);
        handler.postAtTime(changeFinish, settleAt);
    }

    /** The view got its size: bounds asked for before are fitted now. */
    void sizeChanged() {
        if (pendingBounds != null) {
            apply(MapStatusUpdateFactory.newLatLngBounds(pendingBounds), 0);
        }
    }

    /** Centres the bounds and, once the view has a size, takes the largest zoom that shows them (until then they wait). */
    private void fit(LatLngBounds bounds) {
        double east = x(bounds.northeast.longitude), north = y(bounds.northeast.latitude);
        double west = x(bounds.southwest.longitude), south = y(bounds.southwest.latitude);
        target = point((east + west) / 2, (north + south) / 2);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            double zx = Math.log(view.getWidth() / Math.max(east - west, 1e-9)) / Math.log(2);
            double zy = Math.log(view.getHeight() / Math.max(south - north, 1e-9)) / Math.log(2);
            zoom = (float) Math.min(zx, zy);
        } else {
            pendingBounds = bounds;
        }
    }

    /** Drag on the view: the centre moves by the dragged pixels. */
    void panBy(float dx, float dy) {
        apply(MapStatusUpdateFactory.newLatLng(
                fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy)), 0);
    }

    void click(float x, float y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void markerClicked(Marker marker) {
        if (onMarkerClickListener != null) {
            onMarkerClickListener.onMarkerClick(marker);
        }
    }

    void myLocationClicked() {
        if (onMyLocationClickListener != null) {
            onMyLocationClickListener.onMyLocationClick();
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    PointF toScreen(LatLng point) {
        double scale = Math.pow(2, zoom);
        return new PointF(
                (float) ((x(point.longitude) - x(target.longitude)) * scale + view.getWidth() / 2.0),
                (float) ((y(point.latitude) - y(target.latitude)) * scale + view.getHeight() / 2.0));
    }

    LatLng fromScreen(float sx, float sy) {
        double scale = Math.pow(2, zoom);
        return point(x(target.longitude) + (sx - view.getWidth() / 2.0) / scale,
                y(target.latitude) + (sy - view.getHeight() / 2.0) / scale);
    }

    // Web Mercator at level 0: the world is 256 pixels wide, y grows southwards.
    private static double x(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private static LatLng point(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / 256)))),
                x / 256 * 360 - 180);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }
}
