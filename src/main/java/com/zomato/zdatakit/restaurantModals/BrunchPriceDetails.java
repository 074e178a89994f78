package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * One brunch price: the amount, whether taxes come on top, and its details text.
 */
public class BrunchPriceDetails implements Serializable {

    private int price;
    private boolean taxesExtra;
    private String details;

    public BrunchPriceDetails(int price, boolean taxesExtra, String details) {
        this.price = price;
        this.taxesExtra = taxesExtra;
        this.details = details;
    }
}
