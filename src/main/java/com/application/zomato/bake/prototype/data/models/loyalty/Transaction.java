/*
 * A single loyalty points entry: its amount, ids, reference, points, date, status, channel, note
 * and type, plus the outlet name and location and raw and friendly timestamps. The TYPE_ and
 * SOURCE_ constants give the strings used for type and channel, but the setters accept any string.
 * getPlace and getSource only return restaurantLocation and channel under other names.
 */
package com.application.zomato.bake.prototype.data.models.loyalty;

import java.io.Serializable;

public class Transaction implements Serializable {

    /**
     * These are plain static strings, so compare type or channel against them with equals rather
     * than relying on identity.
     */
    public static String TYPE_EARN = "EARN";
    public static String TYPE_BURN = "BURN";

    public static String SOURCE_DASHBOARD = "DASHBOARD";
    public static String SOURCE_O2 = "O2";

    /**
     * amount and points are stored independently by their own setters, and nothing here derives
     * one from the other.
     */
    private int amount;
    private String transactionId;
    private String reference;
    private int points;
    /**
     * date, timestamp and friendlyTimestamp are separate strings, and each setter stores exactly
     * what it is given, with no parsing.
     */
    private String date;
    private String status;
    private String channel;
    private String note;
    private String type;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This numeric id is separate from the string transactionId, and neither is set from the
     * other.
     */
    private int id;
    private String restaurantName;
    private String restaurantLocation;
    private String timestamp;
    private String friendlyTimestamp;

    public void setId(int id) {
        this.id = id;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public void setRestaurantLocation(String restaurantLocation) {
        this.restaurantLocation = restaurantLocation;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setFriendlyTimestamp(String friendlyTimestamp) {
        this.friendlyTimestamp = friendlyTimestamp;
    }

    /** Where the points were earned or spent: the outlet's location. */
    public String getPlace() {
        // Returns restaurantLocation, not restaurantName. It is null until setRestaurantLocation
        // is called.
        return restaurantLocation;
    }

    /** The channel of the transaction (SOURCE_DASHBOARD or SOURCE_O2). */
    public String getSource() {
        // Any string passed to setChannel comes back here unchanged, including values other than
        // the two constants.
        return channel;
    }
}
