/*
 * Groups two lists of ZTab records with a more-results flag and a status string, as a serializable
 * bean with no logic of its own. The lists start empty, and the getters return the live lists, so
 * adding to a returned list changes this collection.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ZTabsCollection implements Serializable {

    ArrayList<ZTab> orderingTabs = new ArrayList<>();
    ArrayList<ZTab> unratedTabs = new ArrayList<>();
    /**
     * Public and also exposed through isHasMore. It defaults to false until a setter or direct
     * write changes it.
     */
    public boolean hasMore = false;
    String status = "";

    public ArrayList<ZTab> getUnratedTabs() {
        return unratedTabs;
    }

    /**
     * Replaces the stored list reference rather than copying its items, and it accepts null, after
     * which getUnratedTabs returns null. setOrderingTabs behaves the same way.
     */
    public void setUnratedTabs(ArrayList<ZTab> unratedTabs) {
        this.unratedTabs = unratedTabs;
    }

    public ZTabsCollection() {

    }

    public ArrayList<ZTab> getOrderingTabs() {
        return orderingTabs;
    }

    public void setOrderingTabs(ArrayList<ZTab> orderingTabs) {
        this.orderingTabs = orderingTabs;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
