/*
 * Package-private string constants, each holding a readable event name. The private constructor
 * stops instances, so the values are only read as static fields. Changing a value changes the name
 * that gets recorded.
 */
package com.library.zomato.ordering.order;

/**
 * Analytics event and screen names that the ordering home sends through ZTracker.
 */
final class ZomatoAPIConstants {

    static final String GA_EVENT_USERPAGECURRENTLOCATIONTAPPED = "User Page Current Location Tapped";
    static final String GA_EVENT_FINDINGLOCATIONSHOWN = "Finding Location Shown";
    static final String GA_EVENT_USERPAGENEARBYLOCATIONTAPPED = "User Page Nearby Location Tapped";
    static final String GA_EVENT_USERPAGESAVEDADDRESSTAPPED = "User Page Saved Address Tapped";
    static final String GA_EVENT_SEARCHRESTAURANTS = "Search Restaurants";
    static final String GA_EVENT_USERPAGELOCATIONTAPPED = "User Page Location Tapped";
    static final String GA_EVENT_USERPAGEACTIVEORDERTAPPED = "User Page Active Order Tapped";

    private ZomatoAPIConstants() {
    }
}
