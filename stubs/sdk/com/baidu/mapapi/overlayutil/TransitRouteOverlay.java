package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Stand-in for the Baidu demo's overlayutil TransitRouteOverlay: shows a TransitRouteLine on the map
 * as a line with a start and an end marker; subclasses may give the marker icons.
 */
public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {
    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
