package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's Polyline: a line through points, drawn by MapView (route
 * overlays add one).
 */
public class Polyline extends Overlay {
    final List<LatLng> points;
    final int color;
    final int width;

    Polyline(List<LatLng> points, int color, int width) {
        this.points = points;
        this.color = color;
        this.width = width;
    }
}
