package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's RouteNode: a named point of a route (start, end, step
 * entrance).
 */
public class RouteNode {
    private final String title;
    private final LatLng location;

    private RouteNode(String title, LatLng location) {
        this.title = title;
        this.location = location;
    }

    public static RouteNode titleAndLocation(String title, LatLng location) {
        return new RouteNode(title, location);
    }

    public String getTitle() {
        return title;
    }

    public LatLng getLocation() {
        return location;
    }
}
