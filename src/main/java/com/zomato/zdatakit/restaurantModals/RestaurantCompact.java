package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * The few restaurant details a snippet shows: name, address and image.
 */
public class RestaurantCompact implements Serializable {

    private String name = "";
    private String address = "";
    private String imageUrl = "";

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
