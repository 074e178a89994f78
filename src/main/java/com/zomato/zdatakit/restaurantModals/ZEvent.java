/*
 * A serializable event model. Getters read the display fields, while a parser writes those and
 * further details through setters. The names differ between the two sides: setDisplayDate and
 * setDisplayTime fill the values that getDate and getTime return, and getId returns what
 * setEventId stored. startDate/endDate and startTime/endTime are kept apart from the display date
 * and time and are not derived from them.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;

public class ZEvent implements Serializable {
    private String title;
    private String description;
    private String date;
    private String time;
    /**
     * Null until setPhotos runs, so getPhotos can return null here, unlike the empty list that
     * Review starts with.
     */
    private ArrayList<ZPhotoDetails> photos;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public ArrayList<ZPhotoDetails> getPhotos() {
        return photos;
    }

    // Members the bake app's parsers and screens use.
    private boolean active;
    private String bookLink;
    private String dateAdded;
    private String disclaimer;
    private String endDate;
    private String endTime;
    /**
     * Stays 0 until setEventId runs, and getId then returns 0.
     */
    private int eventId;
    private String shareUrl;
    private String startDate;
    private String startTime;
    private String url;
    private boolean valid;
    private boolean zomatoEvent;

    public void setActive(boolean value) {
        this.active = value;
    }

    public void setBookLink(String value) {
        this.bookLink = value;
    }

    public void setDateAdded(String value) {
        this.dateAdded = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setDisclaimer(String value) {
        this.disclaimer = value;
    }

    /**
     * Fills the date field, the value that getDate returns; there is no setDate.
     */
    public void setDisplayDate(String value) {
        this.date = value;
    }

    /**
     * Fills the time field read by getTime.
     */
    public void setDisplayTime(String value) {
        this.time = value;
    }

    public void setEndDate(String value) {
        this.endDate = value;
    }

    public void setEndTime(String value) {
        this.endTime = value;
    }

    public void setEventId(int value) {
        this.eventId = value;
    }

    public void setPhotos(ArrayList<ZPhotoDetails> value) {
        this.photos = value;
    }

    public void setShareUrl(String value) {
        this.shareUrl = value;
    }

    public void setStartDate(String value) {
        this.startDate = value;
    }

    public void setStartTime(String value) {
        this.startTime = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setValid(boolean value) {
        this.valid = value;
    }

    public void setZomatoEvent(boolean value) {
        this.zomatoEvent = value;
    }

    /**
     * Returns eventId, so a parser must call setEventId for this to be anything but 0.
     */
    public int getId() {
        return eventId;
    }

    public String getUrl() {
        return url;
    }
}
