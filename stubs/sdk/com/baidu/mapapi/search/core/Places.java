package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

/**
 * Not a class of the Baidu SDK: the small list of places the stand-in's PoiSearch and
 * SuggestionSearch answer from, around the default location (太原市, 37.87, 112.55), one or two
 * of each kind the toolbox looks for.
 */
public final class Places {

    public static final class Place {
        public final String uid, name, address, city, district;
        public final LatLng location;

        Place(String uid, String name, String address, String district, double lat, double lon) {
            this.uid = uid;
            this.name = name;
            this.address = address;
            this.city = "太原市";
            this.district = district;
            this.location = new LatLng(lat, lon);
        }

        /** The keyword is found in the name, the address or the city and district. */
        public boolean matches(String keyword) {
            String k = keyword == null ? "" : keyword.trim();
            return name.contains(k) || address.contains(k) || (city + district).contains(k);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    public static final List<Place> ALL = Arrays.asList(
            new Place("p01", "中国石化加油站(迎泽大街站)", "迎泽大街与桥东街交叉口", "迎泽区", 37.8745, 112.5562),
            new Place("p02", "中国石油加油站(并州路站)", "并州北路28号", "迎泽区", 37.8580, 112.5601),
            new Place("p03", "顺通汽车修理厂", "建设南路156号", "迎泽区", 37.8622, 112.5450),
            new Place("p04", "晋运物流园区", "南内环街南侧", "小店区", 37.8400, 112.5700),
            new Place("p05", "老马轮胎修理", "五一路东侧", "杏花岭区", 37.8800, 112.5470),
            new Place("p06", "太旧高速东山服务区", "太旧高速公路东山段", "杏花岭区", 37.8950, 112.6100),
            new Place("p07", "五一广场停车场", "五一广场地下一层", "迎泽区", 37.8720, 112.5480),
            new Place("p08", "中国银行(迎泽支行)", "迎泽大街288号", "迎泽区", 37.8710, 112.5530),
            new Place("p09", "中国工商银行(五一路支行)", "五一路66号", "杏花岭区", 37.8790, 112.5490));
}
