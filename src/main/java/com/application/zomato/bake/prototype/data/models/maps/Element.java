/*
 * One origin-destination cell of a matrix row, mapped by Gson from the distance, duration and
 * status keys. DistanceMatrix checks status first and reads distance and duration only when it is
 * OK.
 */
package com.application.zomato.bake.prototype.data.models.maps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Element {

    @SerializedName("distance")
    @Expose
    private Distance distance;
    @SerializedName("duration")
    @Expose
    private Duration duration;
    /**
     * Compared case-insensitively with OK by DistanceMatrix. It is null if the key is absent.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     *
     * @return
     * The distance
     */
    public Distance getDistance() {
        return distance;
    }

    /**
     *
     * @return
     * The duration
     */
    public Duration getDuration() {
        return duration;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }
}
