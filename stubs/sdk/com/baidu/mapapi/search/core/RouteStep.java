package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's RouteStep: one stretch of a route, its length in meters and
 * the points it passes.
 */
public class RouteStep {
    protected int distance;
    protected List<LatLng> wayPoints;

    public int getDistance() {
        return distance;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
