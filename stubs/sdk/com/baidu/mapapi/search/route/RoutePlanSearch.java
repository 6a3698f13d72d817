package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * Stand-in for the Baidu map SDK's RoutePlanSearch. A driving search answers from its input: one
 * route, a straight line from the start to the end point, as long as their haversine distance and driven at 60 km/h.
 * Without both points it finds nothing. The
 * result reaches the listener on the main thread, as the SDK's does.
 */
public class RoutePlanSearch {
    /** The speed a route's duration is reckoned at: 60 km/h, in meters per second. */
    private static final double DRIVING_SPEED = 60 / 3.6;
    private static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = option.from == null ? null : option.from.location;
        LatLng to = option.to == null ? null : option.to.location;
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.routeLines = Collections.singletonList(straightLine(from, to));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** After destroy no more results are delivered. */
    public void destroy() {
        listener = null;
    }

    private static DrivingRouteLine straightLine(LatLng from, LatLng to) {
        double meters = DistanceUtil.getDistance(from, to);
        int distance = (int) Math.round(meters);
        int direction = bearing(from, to);
        RouteNode start = RouteNode.titleAndLocation("起点", from);
        RouteNode end = RouteNode.titleAndLocation("终点", to);
        String heading = HEADINGS[((direction + 22) / 45) % 8];
        DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(start, direction,
                "从起点向" + heading + "出发",
                "向" + heading + "行驶" + String.format(Locale.US, "%.1f", meters / 1000) + "公里，到达终点",
                distance, Arrays.asList(from, to));
        return new DrivingRouteLine(start, end, Collections.singletonList(step), distance,
                (int) Math.round(meters / DRIVING_SPEED));
    }

    /** Initial heading from one point to the other, in whole degrees clockwise from north. */
    private static int bearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360) % 360;
    }
}
