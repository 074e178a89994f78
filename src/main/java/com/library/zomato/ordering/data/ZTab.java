/*
 * Holds one tab record as a mutable, serializable bean. Every field starts at a default and is
 * read or replaced only through plain getters and setters, so the class does no validation,
 * derivation or cross-field checks. Most fields are public and some are package-private, so code
 * in the same package can skip the accessors and write them directly. Nested objects are created
 * eagerly, so a new instance returns non-null from getRestaurant, getCreator, getOrder and
 * getUserAddress until a setter is given null. Of the String fields, only paymentMethod,
 * deliveryText and deliveryMode start as null; the rest start as "".
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class ZTab implements Serializable {

    public String id = "";
    public String dominosOrderID = "";
    public int linkCode;
    /**
     * Stored independently of order and restaurant. Setting the cost never recomputes anything,
     * and changing the order never updates this value.
     */
    public double totalCost;
    public int status;
    /**
     * Serializing a ZTab also writes any non-null value here, and likewise in creator, order and
     * userAddress. Their types must therefore be serializable too, or writeObject throws
     * NotSerializableException.
     */
    public Restaurant restaurant = new Restaurant();
    public int resTableId;
    public int createdBy;
    public User creator = new User();
    /**
     * Kept separate from createdTimestampStr. Setting one leaves the other untouched, so a caller
     * that changes the time must update both to keep them consistent.
     */
    public long createdTimestamp;
    public int covers;
    public String billNumber = "";
    /**
     * The tip fields are stored exactly as given, with no range checks. For example,
     * setTipPercentage(150) or a negative tipMax is kept as is, and tipEnabled is an int that
     * accepts any value, not just 0 or 1.
     */
    public int tipPercentage;
    public int tipMax;
    public int tipEnabled;
    public Order order = new Order();
    public int deliveryStatus;
    public String currency = "";
    /**
     * Private, so it is reachable only through getYourDeliveryRating and setYourDeliveryRating. It
     * defaults to 0.0f and has no bounds check.
     */
    private float yourDeliveryRating;
    public String deliveryAddressString = "";
    public long deliveryTimestamp;
    public UserAddress userAddress = new UserAddress();
    public boolean isFavorite;
    public int cityId;
    public String deliveryLabel = "";
    public String deliveryMessage = "";
    public int paymentStatus;
    /**
     * Package-private, like userPhone, userPhoneCountryId, isUserPhoneVerified, dishString and
     * showContactZomato, so other classes in this package can read or write it without the
     * accessors. Its setter is named setIsCurrencySuffix while the getter is isCurrencySuffix,
     * which matters to any code that maps properties by accessor name.
     */
    boolean isCurrencySuffix;
    public String paymentMethod;
    public String deliveryText;
    public String deliveryMode;
    String userPhone = "";
    int userPhoneCountryId;
    boolean isUserPhoneVerified;

    String dishString = "";

    /**
     * Starts true, unlike the other boolean fields, which default to false. A new instance
     * therefore reports true from isShowContactZomato until the setter changes it.
     */
    boolean showContactZomato = true;
    private String createdTimestampStr = "";

    /**
     * All defaults come from the field initializers, which run before this empty body, so every
     * instance starts in the same state.
     */
    public ZTab() {

    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getDishString() {
        return dishString;
    }

    public void setDishString(String dishString) {
        this.dishString = dishString;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDominosOrderID() {
        return dominosOrderID;
    }

    public void setDominosOrderID(String dominosOrderID) {
        this.dominosOrderID = dominosOrderID;
    }

    public int getLinkCode() {
        return linkCode;
    }

    public void setLinkCode(int linkCode) {
        this.linkCode = linkCode;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    /**
     * Stores the caller's reference directly, so later changes to that object show through this
     * tab. Passing null makes getRestaurant return null; the same holds for setCreator, setOrder
     * and setUserAddress.
     */
    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public int getResTableId() {
        return resTableId;
    }

    public void setResTableId(int resTableId) {
        this.resTableId = resTableId;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public int getCovers() {
        return covers;
    }

    public void setCovers(int covers) {
        this.covers = covers;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public int getTipPercentage() {
        return tipPercentage;
    }

    public void setTipPercentage(int tipPercentage) {
        this.tipPercentage = tipPercentage;
    }

    public int getTipMax() {
        return tipMax;
    }

    public void setTipMax(int tipMax) {
        this.tipMax = tipMax;
    }

    public int getTipEnabled() {
        return tipEnabled;
    }

    public void setTipEnabled(int tipEnabled) {
        this.tipEnabled = tipEnabled;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDeliveryAddressString() {
        return deliveryAddressString;
    }

    public void setDeliveryAddressString(String deliveryAddressString) {
        this.deliveryAddressString = deliveryAddressString;
    }

    public long getDeliveryTimestamp() {
        return deliveryTimestamp;
    }

    public void setDeliveryTimestamp(long deliveryTimestamp) {
        this.deliveryTimestamp = deliveryTimestamp;
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getDeliveryMessage() {
        return deliveryMessage;
    }

    public void setDeliveryMessage(String deliveryMessage) {
        this.deliveryMessage = deliveryMessage;
    }

    public String getDeliveryLabel() {
        return deliveryLabel;
    }

    public void setDeliveryLabel(String deliveryLabel) {
        this.deliveryLabel = deliveryLabel;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getUserPhoneCountryId() {
        return userPhoneCountryId;
    }

    public void setUserPhoneCountryId(int userPhoneCountryId) {
        this.userPhoneCountryId = userPhoneCountryId;
    }

    public boolean isUserPhoneVerified() {
        return isUserPhoneVerified;
    }

    public void setUserPhoneVerified(boolean isUserPhoneVerified) {
        this.isUserPhoneVerified = isUserPhoneVerified;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public boolean isCurrencySuffix() {
        return isCurrencySuffix;
    }

    public void setIsCurrencySuffix(boolean isCurrencySuffix) {
        this.isCurrencySuffix = isCurrencySuffix;
    }

    public float getYourDeliveryRating() {
        return yourDeliveryRating;
    }

    public void setYourDeliveryRating(float yourDeliveryRating) {
        this.yourDeliveryRating = yourDeliveryRating;
    }

    public String getDeliveryText() {
        return deliveryText;
    }

    public void setDeliveryText(String deliveryText) {
        this.deliveryText = deliveryText;
    }

    public boolean isShowContactZomato() {
        return showContactZomato;
    }

    public void setShowContactZomato(boolean showContactZomato) {
        this.showContactZomato = showContactZomato;
    }

    public String getCreatedTimestampStr() {
        return createdTimestampStr;
    }

    public void setCreatedTimestampStr(String createdTimestampStr) {
        this.createdTimestampStr = createdTimestampStr;
    }
}
