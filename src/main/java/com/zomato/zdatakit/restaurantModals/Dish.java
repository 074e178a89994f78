package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * Only four fields have setters; quantity and veg are private without setters, so they keep their
 * defaults.
 */
public class Dish implements Serializable {

    // Dish info
    private int price = 0;
    private int quantity = 0;
    private String name = "";
    private String description = "";
    private String imageUrl = "";
    private boolean veg = false;

    // Setters
    public void setPrice(int p) {
        this.price = p;
    }
    public void setName(String n) {
        this.name = n;
    }
    public void setDescription(String d) {
        this.description = d;
    }
    public void setImageUrl(String iu) {
        this.imageUrl = iu;
    }



    // Members the bake app's parsers and screens use.
    private int dishId;

    public void setDishId(int value) {
        this.dishId = value;
    }

    // Members the bake app's parsers and screens use.
    private String priceText;

    public void setPrice(String value) {
        this.priceText = value;
    }
}
