package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * Stand-in for the Baidu demo's overlayutil WalkingRouteOverlay: shows a WalkingRouteLine on the
 * map as a line with a start and an end marker; subclasses may give the marker icons.
 */
public class WalkingRouteOverlay extends OverlayManager {
    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mRouteLine == null ? null : route(mRouteLine, getStartMarker(), getTerminalMarker());
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
