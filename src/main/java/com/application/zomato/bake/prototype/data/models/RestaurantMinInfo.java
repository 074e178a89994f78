/*
 * Short restaurant status filled by Gson. SerializedName maps each JSON key to its field, and
 * Expose keeps the field when Gson is set to skip fields without that annotation. There are no
 * setters, so values come only from deserialization, and missing keys leave 0, false or null. Most
 * flags are kept as raw ints, while only has_online_delivery and mezzo_support are booleans.
 */
package com.application.zomato.bake.prototype.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantMinInfo {
    /**
     * An int flag, so callers compare it with numbers rather than treat it as true or false.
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

    /**
     * The JSON key status_id fills the field named status, which getStatus returns.
     */
    @SerializedName("status_id")
    @Expose
    private int status;

    @SerializedName("status_text")
    @Expose
    private String statusText;

    @SerializedName("ordering_enabled")
    @Expose
    private int orderingEnabled;

    @SerializedName("booking_enabled")
    @Expose
    private int bookingEnabled;

    @SerializedName("checkin_enabled")
    @Expose
    private int checkinEnabled;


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

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getOrderingEnabled() {
        return orderingEnabled;
    }

    public int getBookingEnabled() {
        return bookingEnabled;
    }

    public int getCheckinEnabled() {
        return checkinEnabled;
    }
}
