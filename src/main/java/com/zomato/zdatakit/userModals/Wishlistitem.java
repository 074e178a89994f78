/*
 * Describes one saved item with text details, price, coordinates, flags, id, quantity and rating,
 * readable through a few getters. Identity is itemId alone, which equals and hashCode both use.
 */
package com.zomato.zdatakit.userModals;

import java.io.Serializable;

public class Wishlistitem implements Serializable
{
    private String imageUrl, title, category, restaurantName, cuisine, dateAdded,size, note, description, currency;
    private double price,latitude,longitude;
    private boolean pinned,shared,available,deleted,favorite;
    private int itemId,quantity,rating;

    // constructor
    public Wishlistitem()
    {
        // Every string except imageUrl is set to "", so on a fresh item getImageUrl returns null
        // while getTitle, getRestaurantName and getCuisine return "".
        title = "";
        note = "";
        description = "";
        category = "";
        restaurantName = "";
        cuisine = "";
        price = 0;
        currency = "";
        dateAdded = "";
        itemId = 0;
        quantity = 0;
        size = "";
        favorite = false;
        shared = false;
        available = false;
        pinned = false;
        deleted = false;
        latitude = 0;
        longitude = 0;
        rating = 0;
    }

    // getters

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object obj) {

        boolean flag = false;

        if(obj instanceof Wishlistitem)
        {
            // Items with the same itemId are equal whatever their title or price; for example, two
            // items with itemId 5 match.
            if(((Wishlistitem) obj).getItemId() == this.itemId)
                flag = true;
        }

        return flag;
    }

    @Override
    public int hashCode() {
        // Returns itemId, in step with equals; for example, id 5 hashes to 5.
        return itemId;
    }

    public boolean isAvailable() {
        return available;
    }
}
