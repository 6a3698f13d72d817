package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's SearchResult: the outcome every search result carries.
 */
public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD,
        AMBIGUOUS_ROURE_ADDR
    }
}
