package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's SuggestionSearch: suggests the places of the stand-in's small
 * list (Places) whose name, address or district holds the typed keyword. The result reaches the
 * listener on the main thread, as the SDK's does.
 */
public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: results still on their way are no longer delivered. */
    public void destroy() {
        listener = null;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        result.suggestions = new ArrayList<>();
        for (Places.Place place : Places.ALL) {
            if (place.matches(option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = place.district;
                info.pt = place.location;
                result.suggestions.add(info);
            }
        }
        result.error = result.suggestions.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }
}
