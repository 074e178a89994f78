/*
 * Holds one table booking as serializable data: guest contact, party size limits and the adult,
 * child and infant split, status, date and time, seating area and slot, payment and coupon fields,
 * and the Restaurant it belongs to. There is no logic here. Each accessor reads or writes one
 * field directly, with no checks or conversion, so values come back exactly as set, nulls
 * included.
 */
package com.zomato.zdatakit.book;

import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes copies serialized earlier fail to load.
 */
public class BookingDetails implements Serializable {

    private String name;

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    private String phone;
    private String email;
    /**
     * Boxed counts read null when never set. Unboxing a null one into an int, for example in
     * arithmetic or a comparison, throws NullPointerException, so callers must check first.
     */
    private Integer headCount;
    private Integer minPartySize;
    private Integer maxPartySize;
    private String status;
    /**
     * Date and time are kept as strings in whatever form they were set; nothing here parses or
     * validates them.
     */
    private String bookingTime;
    private String bookingDate;
    /**
     * Plain ints default to 0 when unset, so a real count of 0 can't be told apart from a missing
     * one, unlike the boxed counts above.
     */
    private int adults;
    private int children;
    private int infants;

    /**
     * time and personCount are separate from bookingTime and headCount; setting one pair leaves
     * the other as it was, so readers must know which pair was filled.
     */
    private String time;
    private Integer personCount;
    private String notes;
    private String source;
    private String cancelReason;
    private String tableName;
    private String customerPhone;
    private Integer slotId;

    private String areaName;
    private String timeSlotLabel;
    private String couponCode;
    private String currency;
    private String paymentStatus;
    private Integer durationMinutes;
    private String imageUrl;

    private String shareUrl;
    /**
     * rawStatus is independent of status; setting one never updates the other.
     */
    private String rawStatus;

    /**
     * Serializing a booking writes this Restaurant's whole object graph too. It must therefore be
     * serializable when non-null, and a deserialized booking holds its own copy rather than a
     * shared instance.
     */
    private Restaurant restaurant;

    private String message;
    /**
     * Boolean wrapper, so null when never set, which is distinct from false.
     */
    private Boolean confirmed;
    private String deepLink;
    private String restaurantImage;
    private String offerText;
    private Integer minutesBefore;
    private Integer priority;
    private String bookingCode;

    public void setPersonCount(Integer personCount) {
        this.personCount = personCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTimeSlotLabel() {
        return timeSlotLabel;
    }

    public void setTimeSlotLabel(String timeSlotLabel) {
        this.timeSlotLabel = timeSlotLabel;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(Integer durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setRawStatus(String rawStatus) {
        this.rawStatus = rawStatus;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    /**
     * Stores the reference as given, so later changes to that Restaurant show through
     * getRestaurant.
     */
    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setRestaurantImage(String restaurantImage) {
        this.restaurantImage = restaurantImage;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public Integer getMinutesBefore() {
        return minutesBefore;
    }

    public void setMinutesBefore(Integer minutesBefore) {
        this.minutesBefore = minutesBefore;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getHeadCount() {
        return headCount;
    }

    public void setHeadCount(Integer headCount) {
        this.headCount = headCount;
    }

    public Integer getMinPartySize() {
        return minPartySize;
    }

    public void setMinPartySize(Integer minPartySize) {
        this.minPartySize = minPartySize;
    }

    public Integer getMaxPartySize() {
        return maxPartySize;
    }

    public void setMaxPartySize(Integer maxPartySize) {
        this.maxPartySize = maxPartySize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getInfants() {
        return infants;
    }

    public void setInfants(int infants) {
        this.infants = infants;
    }

    /**
     * bookingProviderId is a plain int and reads 0 until set.
     */
    private String address;
    private int bookingProviderId;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBookingProviderId(int bookingProviderId) {
        this.bookingProviderId = bookingProviderId;
    }
}
