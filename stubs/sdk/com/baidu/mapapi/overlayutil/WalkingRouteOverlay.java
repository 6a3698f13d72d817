package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Stand-in for the Baidu demo's overlayutil WalkingRouteOverlay: shows a WalkingRouteLine on the map
 * as a line with a start and an end marker; subclasses may give the marker icons.
 */
public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {
    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
