/*
 * Each marker stores its position in the result under the key "index" in its extra information,
 * and onMarkerClick reads it back. A tap on a marker this overlay did not add, or on one without
 * extra information, returns false.
 */
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu demo's overlayutil PoiOverlay: one marker for each place of a PoiResult;
 * a tap on one calls onPoiClick with the place's index in the result.
 */
public class PoiOverlay extends OverlayManager {
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            Bundle extra = new Bundle();
            extra.putInt("index", i);
            options.add(new MarkerOptions().position(pois.get(i).location).extraInfo(extra));
        }
        return options;
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}
