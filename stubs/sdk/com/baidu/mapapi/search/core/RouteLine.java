package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's RouteLine: a route from a start node to an end node, its steps,
 * and its length in meters.
 */
public class RouteLine<T extends RouteStep> {
    protected RouteNode starting;
    protected RouteNode terminal;
    protected List<T> steps;
    protected int distance;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }
}
