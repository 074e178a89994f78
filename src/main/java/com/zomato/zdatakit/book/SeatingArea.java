/*
 * Holds a serializable seating area with a name and its time slots. The slot list starts empty
 * rather than null, unless setTimeSlots is handed null.
 */
package com.zomato.zdatakit.book;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeatingArea implements Serializable {

    private String areaName;
    private List<TimeSlot> timeSlots = new ArrayList<>();

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
