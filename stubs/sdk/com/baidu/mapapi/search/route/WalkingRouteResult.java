package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's WalkingRouteResult. The app issues no walking search, so the
 * stand-in never delivers one; the type is here for OnGetRoutePlanResultListener.
 */
public class WalkingRouteResult extends SearchResult {
    List<WalkingRouteLine> routeLines;

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Suggestions for an ambiguous start or end; the stand-in is never ambiguous. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
