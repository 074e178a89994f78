/*
 * Serializable holder for one day's opening and closing times, each stored as text, plus a
 * day-of-week number.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class AllDayTiming implements Serializable{
    private String openTime;
    private String closeTime;
    /**
     * The int defaults to 0 until setDayOfWeek is called; no range is checked.
     */
    private int dayOfWeek;

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
