package com.application.zomato.bake.prototype.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the snake_case keys below; missing keys leave 0 or false.
 */
public class RestaurantMinInfo {
    /**
     * These flags are ints, not booleans, so the JSON must hold numbers; a JSON true or false here
     * fails to parse.
     */
    @SerializedName("is_open_now")
    @Expose
    private int openNow;

    @SerializedName("has_online_delivery")
    @Expose
    private boolean hasOnlineDelivery;

    @SerializedName("is_delivering_now")
    @Expose
    private int deliveringNow;

    @SerializedName("has_o2_pickup")
    @Expose
    private int hasO2Pickup;

    @SerializedName("has_o2_delivery")
    @Expose
    private int hasO2Delivery;

    @SerializedName("mezzo_support")
    @Expose
    private boolean mezzoSupport;

    @SerializedName("notification_count")
    @Expose
    private int notificationCount;


    public int getOpenNow() {
        return openNow;
    }

    public boolean getHasOnlineDelivery() {
        return hasOnlineDelivery;
    }

    public int getDeliveringNow() {
        return deliveringNow;
    }

    public int getHasO2Pickup() {
        return hasO2Pickup;
    }

    public int getHasO2Delivery() {
        return hasO2Delivery;
    }

    public boolean getMezzoSupport() {
        return mezzoSupport;
    }

    public int getNotificationCount() {
        return notificationCount;
    }
}
