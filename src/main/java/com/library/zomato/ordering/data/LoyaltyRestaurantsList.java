/*
 * Pairs a list of restaurants with one Loyalty record and a hasMore flag; the list starts empty,
 * the loyalty record null and the flag false.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/** Restaurants where the user collects stamps. */
public class LoyaltyRestaurantsList implements Serializable {

    private ArrayList<Restaurant> list = new ArrayList<>();
    private Loyalty loyalty;
    private boolean hasMore;

    public ArrayList<Restaurant> getList() {
        return list;
    }

    public void setList(ArrayList<Restaurant> list) {
        this.list = list;
    }

    public Loyalty getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    /**
     * The accessor is hasMore() rather than isHasMore(), and it only returns what setHasMore last
     * stored.
     */
    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
