/*
 * Holds a driving route in fields that are set only through package-private constructors, which
 * RoutePlanSearch in this package calls; each step keeps its entrance, heading, instruction texts,
 * distance and way points.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's DrivingRouteLine: a driving route and its steps.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps,
                     int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    /** One driving step: where it starts, its heading in degrees (0 north, clockwise) and its texts. */
    public static class DrivingStep extends RouteStep {
        private final RouteNode entrance;
        private final int direction;
        private final String entranceInstructions;
        private final String instructions;

        DrivingStep(RouteNode entrance, int direction, String entranceInstructions,
                    String instructions, int distance, List<LatLng> wayPoints) {
            this.entrance = entrance;
            this.direction = direction;
            this.entranceInstructions = entranceInstructions;
            this.instructions = instructions;
            this.distance = distance;
            this.wayPoints = wayPoints;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public int getDirection() {
            return direction;
        }

        public String getEntranceInstructions() {
            return entranceInstructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
