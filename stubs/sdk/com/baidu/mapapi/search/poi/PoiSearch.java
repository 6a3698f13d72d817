package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's PoiSearch: answers from the stand-in's small list of places
 * (Places). A nearby search keeps the places whose name, address or district holds the keyword and
 * that lie within the radius of the given point, nearest first; a detail search looks a place up
 * by uid. Results reach the listener on the main thread, as the SDK's do.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: results still on their way are no longer delivered. */
    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        result.pois = new ArrayList<>();
        for (Places.Place place : Places.ALL) {
            if (place.matches(option.keyword)
                    && DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
                result.pois.add(place.toPoiInfo());
            }
        }
        Collections.sort(result.pois, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                        DistanceUtil.getDistance(option.location, b.location));
            }
        });
        result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (Places.Place place : Places.ALL) {
            if (place.uid.equals(option.uid)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }
}
