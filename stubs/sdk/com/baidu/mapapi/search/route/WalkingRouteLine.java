package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Stand-in for the Baidu map SDK's WalkingRouteLine. The app issues no walking search, so the
 * stand-in never makes one; the type is here for the result listener and the overlay.
 */
public class WalkingRouteLine extends RouteLine<RouteStep> {
}
