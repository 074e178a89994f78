/*
 * Holds one restaurant's booking settings and user as plain values. A parser fills them through
 * the setters, and booking screens read party-size limits, slot interval, terms, city and slot
 * sessions through the getters.
 */
package com.zomato.android.book.models;

import com.zomato.zdatakit.restaurantModals.SlotSession;
import com.zomato.zdatakit.userModals.User;
import java.util.ArrayList;

/**
 * Booking settings of one restaurant, as ConfigParser reads them from bookings/config.xml.
 */
public class ConfigResponse {
    /**
     * Null until set.
     */
    private User user;
    /**
     * The int settings default to 0 when the parser never sets them, and the setters store any
     * value without checking its range, so a reader should not assume min is at most max.
     */
    private int minPartySize;
    private int maxPartySize;
    private int maxDaysInAdvance;
    /**
     * Stored exactly as the parser gives it.
     */
    private int slotIntervalMinutes;
    private String termsText;
    private String cityName;
    private int refreshIntervalSeconds;
    /**
     * Null until set; the getter returns this same list.
     */
    private ArrayList<SlotSession> slotSessions;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getMinPartySize() {
        return minPartySize;
    }

    public void setMinPartySize(int minPartySize) {
        this.minPartySize = minPartySize;
    }

    public int getMaxPartySize() {
        return maxPartySize;
    }

    public void setMaxPartySize(int maxPartySize) {
        this.maxPartySize = maxPartySize;
    }

    public void setMaxDaysInAdvance(int maxDaysInAdvance) {
        this.maxDaysInAdvance = maxDaysInAdvance;
    }

    public int getSlotIntervalMinutes() {
        return slotIntervalMinutes;
    }

    public void setSlotIntervalMinutes(int slotIntervalMinutes) {
        this.slotIntervalMinutes = slotIntervalMinutes;
    }

    public String getTermsText() {
        return termsText;
    }

    public void setTermsText(String termsText) {
        this.termsText = termsText;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public void setRefreshIntervalSeconds(int refreshIntervalSeconds) {
        this.refreshIntervalSeconds = refreshIntervalSeconds;
    }

    public ArrayList<SlotSession> getSlotSessions() {
        return slotSessions;
    }

    public void setSlotSessions(ArrayList<SlotSession> slotSessions) {
        this.slotSessions = slotSessions;
    }
}
