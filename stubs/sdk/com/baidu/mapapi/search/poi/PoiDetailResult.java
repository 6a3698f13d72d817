package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's PoiDetailResult: whether the place asked for by uid is known.
 */
public class PoiDetailResult extends SearchResult {
}
