/*
 * Serializable model of a discount offer: percent, amount, coupon code, text and a validity
 * window. Text fields start as empty strings and numbers as zero. Parser-facing setters such as
 * setCode, setStartDate and setLastDate write the same fields as the plain setters, so the last
 * call wins.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class Discount implements Serializable{

    // Offer info
    int percent = 0;
    int amount = 0;
    String couponCode = "";
    String title = "";
    String description = "";
    String validFrom = "";
    String validTill = "";
    String terms = "";

    String imageUrl = "";

    public void setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
    }

    // Setters
    public void setPercent(int p) {
        this.percent = p;
    }
    public void setCouponCode(String c) {
        this.couponCode = c;
    }
    public void setValidFrom(String vf) {
        this.validFrom = vf;
    }
    public void setValidTill(String vt) {
        this.validTill = vt;
    }
    public void setTerms(String t) {
        this.terms = t;
    }

    // Members the bake app's parsers and screens use.
    private int id;
    private String provider;

    /**
     * Writes couponCode, the same field setCouponCode sets.
     */
    public void setCode(String value) {
        this.couponCode = value;
    }

    /**
     * Description has only this setter; it defaults to "" when never called.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    /**
     * The last date is stored as validTill, shared with setValidTill.
     */
    public void setLastDate(String value) {
        this.validTill = value;
    }

    public void setProvider(String value) {
        this.provider = value;
    }

    /**
     * The start date is stored as validFrom, shared with setValidFrom.
     */
    public void setStartDate(String value) {
        this.validFrom = value;
    }
}
