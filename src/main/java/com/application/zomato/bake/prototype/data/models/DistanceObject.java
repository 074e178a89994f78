/*
 * Serializable holder for the distance and duration of one trip, kept as strings, along with the
 * travel mode they apply to.
 */
package com.application.zomato.bake.prototype.data.models;

import java.io.Serializable;

public class DistanceObject implements Serializable {
    TravelMode travelMode;
    String distance;
    String duration;

    public TravelMode getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(TravelMode travelMode) {
        this.travelMode = travelMode;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The three travel modes a distance and duration can belong to.
     */
    public enum TravelMode {
        DRIVING,
        WALKING,
        TRANSIT
    }
}
