package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * Display entry stored in Restaurant.highlightItems; label and url start empty and highlighted
 * starts false.
 */
public class Restaurant$HighlightItem implements Serializable{
    /**
     * Fixed at construction. Serializing an item also writes this whole restaurant, and Java
     * serialization handles the loop back through highlightItems.
     */
    final Restaurant restaurant;

    String label = "";
    boolean highlighted = false;
    String url = "";

    public Restaurant$HighlightItem(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
