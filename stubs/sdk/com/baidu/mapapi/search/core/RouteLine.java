package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's RouteLine: a route from a start node to an end node, its steps,
 * its length in meters and its duration in seconds.
 */
public class RouteLine<T extends RouteStep> {
    protected RouteNode starting;
    protected RouteNode terminal;
    protected List<T> steps;
    protected int distance;
    protected int duration;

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

    public int getDuration() {
        return duration;
    }
}
