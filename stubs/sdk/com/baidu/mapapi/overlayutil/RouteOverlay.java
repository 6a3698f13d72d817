package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the Baidu demo's overlayutil route overlays (driving, walking, transit):
 * shows a route on the map as a line through its steps' points with a start and an end marker;
 * subclasses may give the marker icons (a plain pin when the icon is null).
 */
abstract class RouteOverlay<L extends RouteLine<? extends RouteStep>> extends OverlayManager {
    private L mRouteLine;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(L line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        for (RouteStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        List<OverlayOptions> options = new ArrayList<>();
        options.add(new PolylineOptions().points(points).color(0xAA3A7BD5).width(10));
        options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(getStartMarker()).zIndex(10));
        options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(getTerminalMarker()).zIndex(10));
        return options;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
