package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's DistanceUtil: the great-circle (haversine) distance in meters.
 * The route and nearby searches of the stand-in measure with it.
 */
public class DistanceUtil {
    private static final double EARTH_RADIUS = 6371000;

    public static double getDistance(LatLng p1, LatLng p2) {
        double lat1 = Math.toRadians(p1.latitude), lat2 = Math.toRadians(p2.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(p2.longitude - p1.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
