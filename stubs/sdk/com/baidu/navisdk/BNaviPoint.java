package com.baidu.navisdk;

/**
 * Stand-in for the Baidu navi SDK's BNaviPoint: a named route point (longitude, latitude) and the
 * coordinate system its numbers are in.
 */
public class BNaviPoint {
    final double longitude;
    final double latitude;
    final String name;
    final CoordinateType coordinateType;

    public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.coordinateType = coordinateType;
    }

    public enum CoordinateType {
        /** Baidu Mercator meters. */
        BD09_MC
    }
}
