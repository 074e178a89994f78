/*
 * Carries an event promo's text and image reference as a Serializable pair of fields; the text
 * defaults to an empty string while the image stays null until set.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

public class ZSpecialEventPromo implements Serializable {

    String eventPromoText = "";
    String eventPromoImage;

    public String getEventPromoText() {
        return eventPromoText;
    }

    public void setEventPromoText(String eventPromoText) {
        this.eventPromoText = eventPromoText;
    }

    public String getEventPromoImage() {
        return eventPromoImage;
    }

    public void setEventPromoImage(String eventPromoImage) {
        this.eventPromoImage = eventPromoImage;
    }

}
