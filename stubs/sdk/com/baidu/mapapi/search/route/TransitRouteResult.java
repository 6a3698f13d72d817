package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's TransitRouteResult. The app issues no transit search, so the
 * stand-in never delivers one; the type is here for OnGetRoutePlanResultListener.
 */
public class TransitRouteResult extends SearchResult {
    List<TransitRouteLine> routeLines;

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
