package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker: an icon at a point; MapView shows it as a child view
 * there, and a tap on it goes to the map's OnMarkerClickListener.
 */
public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final int zIndex;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }
}
