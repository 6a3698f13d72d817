package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu demo's overlayutil OverlayManager: a group of overlays that a subclass
 * describes in getOverlayOptions, added to and removed from a BaiduMap together; zoomToSpan frames
 * its markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;
    final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /** A route: the line through its steps' points, then a start and an end marker (a plain pin when the icon is null). */
    static List<OverlayOptions> route(RouteLine<? extends RouteStep> line, BitmapDescriptor startIcon,
                                      BitmapDescriptor endIcon) {
        List<LatLng> points = new ArrayList<>();
        for (RouteStep step : line.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        List<OverlayOptions> options = new ArrayList<>();
        options.add(new PolylineOptions().points(points).color(0xAA3A7BD5).width(10));
        options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(startIcon).zIndex(10));
        options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(endIcon).zIndex(10));
        return options;
    }
}
