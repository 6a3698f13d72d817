package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's SuggestAddrInfo (suggested places for an ambiguous route
 * address). The stand-in's route search is never ambiguous, so none is made.
 */
public class SuggestAddrInfo {
}
