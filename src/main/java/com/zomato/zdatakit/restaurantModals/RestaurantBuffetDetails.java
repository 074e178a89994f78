/*
 * Records one buffet offered by a restaurant as a serializable bean that is filled only through
 * setters, each storing its argument as given with no checks.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * Buffet details for a restaurant.
 */

public class RestaurantBuffetDetails implements Serializable 
{ 
	private double price;
	private boolean available;
	private String name;
	public void setPrice(double price) {
		this.price = price;
	}
	public void setAvailable(boolean available) {
		this.available = available;
	}
	public void setName(String name) {
		this.name = name;
	}

    // Members the bake app's parsers and screens use.
    private String detail;
    private boolean taxesExtra;

    public void setDetail(String value) {
        this.detail = value;
    }

    /**
     * Kept as a flag beside price; nothing here adds taxes to the price.
     */
    public void setTaxesExtra(boolean value) {
        this.taxesExtra = value;
    }
}
