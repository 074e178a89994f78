/*
 * A serializable promotion model. Getters expose the title, the description and the start and end
 * dates, while setters fill these and the other details. setOfferText stores into description, so
 * getDescription returns the offer text. getId returns the offerId set by setOfferId, or 0 before
 * that.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class ZPromo implements Serializable {
    private String title;
    private String description;
    private String startDate;
    private String endDate;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    // Members the bake app's parsers and screens use.
    private boolean active;
    private int addedBy;
    private String dateAdded;
    private String disclaimer;
    private int offerId;
    /**
     * status is a raw int and type a raw string; neither is checked here.
     */
    private int status;
    private String type;

    public void setActive(boolean value) {
        this.active = value;
    }

    public void setAddedBy(int value) {
        this.addedBy = value;
    }

    public void setDateAdded(String value) {
        this.dateAdded = value;
    }

    public void setDisclaimer(String value) {
        this.disclaimer = value;
    }

    public void setEndDate(String value) {
        this.endDate = value;
    }

    public void setOfferId(int value) {
        this.offerId = value;
    }

    /**
     * The only writer of description, so the offer text and the description are the same value.
     */
    public void setOfferText(String value) {
        this.description = value;
    }

    public void setStartDate(String value) {
        this.startDate = value;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public int getId() {
        return offerId;
    }
}
