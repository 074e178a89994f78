/*
 * Bundles one review with its writer, the restaurant reviewed and the management response. Each
 * part is set on its own and is null until it is set. The bundle is Serializable, so it can travel
 * whole as an Intent extra, as the feedback test does when it opens the own-review screen. Callers
 * that chain calls such as getReview().getRating() need the part to be set first.
 */
package com.zomato.zdatakit.restaurantModals;

import com.zomato.zdatakit.userModals.User;

import java.io.Serializable;

/**
 * A review together with its writer, the restaurant reviewed and the management's response.
 */
public class ReviewDetails implements Serializable {

    private Review review;
    private User user;
    private Restaurant restaurant;
    private ManagementResponse managementResponse;

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public ManagementResponse getManagementResponse() {
        return managementResponse;
    }

    public void setManagementResponse(ManagementResponse managementResponse) {
        this.managementResponse = managementResponse;
    }

    // Members the bake app's parsers and screens use.
    private boolean active;

    public void setActive(boolean value) {
        this.active = value;
    }
}
