package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's PoiResult: the places a POI search found, nearest first.
 */
public class PoiResult extends SearchResult {
    List<PoiInfo> pois;

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /** Cities to try for an ambiguous keyword; the stand-in is never ambiguous. */
    public List<CityInfo> getSuggestCityList() {
        return Collections.emptyList();
    }
}
