package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status (new centre, zoom,
 * zoom step or bounds to fit) that BaiduMap applies.
 */
public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final float zoomBy;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
    }
}
