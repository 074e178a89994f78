/*
 * Holds one restaurant's ordering settings as a mutable Serializable bean. It covers menu,
 * delivery-subzone, tax, charge, tag and timing lists, money rules such as minimum order and
 * service tax, payment and loyalty values, currency display, and pickup and delivery mode flags.
 * Members are plain fields with getter and setter pairs and no logic, so a value changes only when
 * a caller sets it. List fields start as empty lists, and getters hand back the stored list
 * itself, so adding to a returned list changes this object. Java serialization writes every field,
 * so each referenced object's class must be serializable as well.
 */
package com.library.zomato.ordering.data;

import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.zomato.zdatakit.restaurantModals.AllDayTiming;

import java.io.Serializable;
import java.util.ArrayList;

public class ZMenuInfo implements Serializable {

    int status = 0;
    /**
     * The delivery window strings default to empty rather than null, so string calls on them work
     * before any setter runs; nothing here parses them as times.
     */
    String deliveryStartTime = "";
    String deliveryEndTime = "";
    boolean includeVat = false;
    boolean includeServiceCharge = false;
    boolean includeServiceTax = false;
    double serviceTax = 0;
    double serviceCharge = 0;

    double minOrder = 0;
    /**
     * This field has no initializer and so starts at Java's default 0.0, the same value its
     * neighbours get explicitly.
     */
    double deliveryCharge;

    /**
     * These two values are only stored beside minOrder; no code here compares an order total
     * against them.
     */
    double extraChargeMinOrder = 0;
    boolean acceptBelowMinOrder = false;
    int cityId = 0;

    /**
     * A freshly built object returns empty, non-null lists, but each setter keeps the caller's
     * list reference as given, including null.
     */
    private ArrayList<ZMenu> menus = new ArrayList<ZMenu>();
    private ArrayList<ZLocation> deliverySubzones = new ArrayList<ZLocation>();
    private ArrayList<ZMenuTax> taxes = new ArrayList<ZMenuTax>();
    private ArrayList<AllDayTiming> timings = new ArrayList<AllDayTiming>();
    private ArrayList<ZMenuCharge> charges = new ArrayList<ZMenuCharge>();
    private ArrayList<ZMenuTag> tags = new ArrayList<ZMenuTag>();

    /**
     * restaurant and user have no default and stay null until their setters run.
     */
    private Restaurant restaurant;
    private User user;

    /**
     * acceptanceRate is kept as a String, while the delivery metrics below are floats that start
     * at 0.
     */
    String acceptanceRate = "";
    float deliveryRating;
    float currentCommission;
    float avgDeliveryTime;
    float avgPickupTime;

    /**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the deliveryStartTime
	 */
	public String getDeliveryStartTime() {
		return deliveryStartTime;
	}

	/**
	 * @param deliveryStartTime the deliveryStartTime to set
	 */
	public void setDeliveryStartTime(String deliveryStartTime) {
		this.deliveryStartTime = deliveryStartTime;
	}

	/**
	 * @return the deliveryEndTime
	 */
	public String getDeliveryEndTime() {
		return deliveryEndTime;
	}

	/**
	 * @param deliveryEndTime the deliveryEndTime to set
	 */
	public void setDeliveryEndTime(String deliveryEndTime) {
		this.deliveryEndTime = deliveryEndTime;
	}


	public boolean isIncludeVat() {
		return includeVat;
	}

	public void setIncludeVat(boolean includeVat) {
		this.includeVat = includeVat;
	}

	public boolean isIncludeServiceTax() {
		return includeServiceTax;
	}

	public void setIncludeServiceTax(boolean includeServiceTax) {
		this.includeServiceTax = includeServiceTax;
	}

	public boolean isIncludeServiceCharge() {
		return includeServiceCharge;
	}

	public void setIncludeServiceCharge(boolean includeServiceCharge) {
		this.includeServiceCharge = includeServiceCharge;
	}

	public double getServiceTax() {
		return serviceTax;
	}

	public void setServiceTax(double serviceTax) {
		this.serviceTax = serviceTax;
	}

	public double getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(double serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	/**
	 * @return the minOrder
	 */
	public double getMinOrder() {
		return minOrder;
	}

	/**
	 * @param minOrder the minOrder to set
	 */
	public void setMinOrder(double minOrder) {
		this.minOrder = minOrder;
	}

	public double getExtraChargeMinOrder() {
		return extraChargeMinOrder;
	}

	public void setExtraChargeMinOrder(double extraChargeMinOrder) {
		this.extraChargeMinOrder = extraChargeMinOrder;
	}

	public boolean isAcceptBelowMinOrder() {
		return acceptBelowMinOrder;
	}

	public void setAcceptBelowMinOrder(boolean acceptBelowMinOrder) {
		this.acceptBelowMinOrder = acceptBelowMinOrder;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public ArrayList<ZMenu> getMenus() {
		return menus;
	}

	public void setMenus(ArrayList<ZMenu> menus) {
		this.menus = menus;
	}

	public ArrayList<ZLocation> getDeliverySubzones() {
		return deliverySubzones;
	}

	public void setDeliverySubzones(ArrayList<ZLocation> deliverySubzones) {
		this.deliverySubzones = deliverySubzones;
	}

	public ArrayList<ZMenuTax> getTaxes() {
		return taxes;
	}

	public void setTaxes(ArrayList<ZMenuTax> taxes) {
		this.taxes = taxes;
	}

	public ArrayList<AllDayTiming> getTimings() {
		return timings;
	}

	public void setTimings(ArrayList<AllDayTiming> timings) {
		this.timings = timings;
	}

	public ArrayList<ZMenuCharge> getCharges() {
		return charges;
	}

	public void setCharges(ArrayList<ZMenuCharge> charges) {
		this.charges = charges;
	}

	public ArrayList<ZMenuTag> getTags() {
		return tags;
	}

	public void setTags(ArrayList<ZMenuTag> tags) {
		this.tags = tags;
	}

	public float getCurrentCommission() {
		return currentCommission;
	}

	public void setCurrentCommission(float currentCommission) {
		this.currentCommission = currentCommission;
	}

	public String getAcceptanceRate() {
		return acceptanceRate;
	}

	public void setAcceptanceRate(String acceptanceRate) {
		this.acceptanceRate = acceptanceRate;
	}

	public float getAvgDeliveryTime() {
		return avgDeliveryTime;
	}

	public void setAvgDeliveryTime(float avgDeliveryTime) {
		this.avgDeliveryTime = avgDeliveryTime;
	}

	public float getAvgPickupTime() {
		return avgPickupTime;
	}

	public void setAvgPickupTime(float avgPickupTime) {
		this.avgPickupTime = avgPickupTime;
	}


	public double getDeliveryCharge() {
		return deliveryCharge;
	}

	public void setDeliveryCharge(double deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	public float getDeliveryRating() {
		return deliveryRating;
	}

	public void setDeliveryRating(float deliveryRating) {
		this.deliveryRating = deliveryRating;
	}

	public Restaurant getRestaurant() {
		return restaurant;
	}

	public void setRestaurant(Restaurant restaurant) {
		this.restaurant = restaurant;
	}

	public User getUser() { return user; }

	public void setUser(User user) { this.user = user; }

	/************** Payment ********************/

    PaymentMethodsCollection paymentMethodsCollection = new PaymentMethodsCollection();

    /**
     * The collection is created with the object, so this returns a non-null value unless
     * setPaymentMethodsCollection was given null.
     */
    public PaymentMethodsCollection getPaymentMethodsCollection() {
        return paymentMethodsCollection;
    }

    public void setPaymentMethodsCollection(PaymentMethodsCollection paymentMethodsCollection) {
        this.paymentMethodsCollection = paymentMethodsCollection;
    }

    /**
     * Both payment flags start false; the accessors for showOnlinePaymentText sit at the end of
     * the class.
     */
    private boolean hasOnlinePayment = false;
    private boolean showOnlinePaymentText = false;

    public void setHasOnlinePayment(boolean hasOnlinePayment) {
        this.hasOnlinePayment = hasOnlinePayment;
    }

    /**
     * The accessor is named hasOnlinePayment rather than get or is, so JavaBeans introspection
     * will not pair it with setHasOnlinePayment as one property.
     */
    public boolean hasOnlinePayment() {
        return hasOnlinePayment;
    }



    /****************** Loyalty ************/

	int acceptsLoyalty;

	/**
	 * acceptsLoyalty is an int, not a boolean, and starts at 0; no meaning is given to its values
	 * here.
	 */
	public int getAcceptsLoyalty() {
		return acceptsLoyalty;
	}

	public void setAcceptsLoyalty(int acceptsLoyalty) {
		this.acceptsLoyalty = acceptsLoyalty;
	}


	String currency = "";

	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}


	/**
	 * The field, its getter and its setter use three different spellings: isCurrencySuffix,
	 * isCurrencySuffix() and setIsCurrencySuffix.
	 */
	boolean isCurrencySuffix = false;

	public boolean isCurrencySuffix() {
		return isCurrencySuffix;
	}
	public void setIsCurrencySuffix(boolean isCurrencySuffix) {
		this.isCurrencySuffix = isCurrencySuffix;
	}


	/****************** Pickup / Delivery ************/

	boolean hasPickupMode;

	/**
	 * hasPickupMode and hasDeliveryMode start false and are independent, so nothing here requires
	 * at least one of them to be true.
	 */
	public boolean hasPickupMode() {
		return hasPickupMode;
	}

	public void setHasPickupMode(boolean hasPickupMode) {
		this.hasPickupMode = hasPickupMode;
	}


	boolean hasDeliveryMode;

	public boolean hasDeliveryMode() {
		return hasDeliveryMode;
	}

	public void setHasDeliveryMode(boolean hasDeliveryMode) {
		this.hasDeliveryMode = hasDeliveryMode;
	}


	boolean showDeliveryMode;

	/**
	 * The field showDeliveryMode is read and written only through isShowDeliveryModeScreen and
	 * setShowDeliveryModeScreen, so search by those names.
	 */
	public boolean isShowDeliveryModeScreen() {
		return showDeliveryMode;
	}

	public void setShowDeliveryModeScreen(boolean showDeliveryMode) {
		this.showDeliveryMode = showDeliveryMode;
	}


	/**
	 * preferredMode has no initializer, so unlike the other Strings it is null until set; nothing
	 * ties its value to the pickup and delivery flags.
	 */
	String preferredMode;
	public String getPreferredMode() {
		return preferredMode;
	}

	public void setPreferredMode(String preferredMode) {
		this.preferredMode = preferredMode;
	}






    public boolean isShowOnlinePaymentText() {
        return showOnlinePaymentText;
    }

    public void setShowOnlinePaymentText(boolean showOnlinePaymentText) {
        this.showOnlinePaymentText = showOnlinePaymentText;
    }


}
