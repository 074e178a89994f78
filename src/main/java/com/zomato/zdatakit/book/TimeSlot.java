/*
 * Holds a serializable time slot: start time, end time and label as strings, an optional capacity
 * and a details Dictionary. Nothing here checks the times or their order.
 */
package com.zomato.zdatakit.book;

import com.zomato.zdatakit.common.Dictionary;

import java.io.Serializable;

public class TimeSlot implements Serializable {

    private String startTime;
    private String endTime;
    private String label;
    /**
     * Serializing a slot whose details are non-null requires Dictionary to be serializable as
     * well.
     */
    private Dictionary details;
    /**
     * Boxed, so null when never set.
     */
    private Integer capacity;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Dictionary getDetails() {
        return details;
    }

    public void setDetails(Dictionary details) {
        this.details = details;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }
}
