package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

/**
 * Stand-in for the Baidu demo's overlayutil TransitRouteOverlay: shows a TransitRouteLine on the
 * map as a line with a start and an end marker; subclasses may give the marker icons.
 */
public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine mRouteLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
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
