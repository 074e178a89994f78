/*
 * Holds the result of an availability check: a status text, a message and the seating areas with
 * free slots.
 */
package com.zomato.android.book.models;

import com.zomato.zdatakit.book.SeatingArea;
import java.util.ArrayList;

/**
 * Answer of bookings/checkavailability.xml: status success, failed or slotlocked, a message and the free slots.
 */
public class CheckAvailabilityResponse {
    private String availabilityStatus;
    private String availabilityMessage;
    /**
     * Null until setSeatingAreas is called. The getter returns the same list object that was set,
     * so changes made through it are visible to every holder.
     */
    private ArrayList<SeatingArea> seatingAreas;

    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public String getAvailabilityMessage() {
        return availabilityMessage;
    }

    public void setAvailabilityMessage(String availabilityMessage) {
        this.availabilityMessage = availabilityMessage;
    }

    public ArrayList<SeatingArea> getSeatingAreas() {
        return seatingAreas;
    }

    public void setSeatingAreas(ArrayList<SeatingArea> seatingAreas) {
        this.seatingAreas = seatingAreas;
    }
}
