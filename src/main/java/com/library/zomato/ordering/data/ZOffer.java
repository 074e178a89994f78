/*
 * Holds one restaurant offer as three serializable strings (the offer text, an offer type and a
 * separate type field), with plain getters and setters and no parsing or checks, so any field is
 * null until set.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** An offer a restaurant runs. */
public class ZOffer implements Serializable {

    private String offerText;
    private String offerType;
    private String type;

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
