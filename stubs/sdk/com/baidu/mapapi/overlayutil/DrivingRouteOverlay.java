package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Stand-in for the Baidu demo's overlayutil DrivingRouteOverlay: shows a DrivingRouteLine on the map
 * as a line with a start and an end marker; subclasses may give the marker icons.
 */
public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {
    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
