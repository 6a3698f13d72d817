package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi (a labelled place tapped on the base map). The plain-View
 * map draws no base-map labels, so it never hands one out; the type is here for the
 * OnMapClickListener signature.
 */
public final class MapPoi {
}
