package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's CityInfo: a city suggested for an ambiguous keyword. The
 * stand-in's searches are never ambiguous, so none is made; the type is here for the callers.
 */
public class CityInfo {
    public String city;
}
