/*
 * Holds the summary of one restaurant as a Serializable bean: identity and location, ratings,
 * delivery and pickup details, pricing, offers and display strings. The constructor gives most
 * text fields, the offer and the special-event list non-null defaults, while others such as
 * loyalty, thumb, openTimingString and costForTwo stay null until set. toRestaurant copies the
 * identity and location values into a new Restaurant, and every other member only reads or writes
 * its own field.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantCompact implements Serializable {
	private int id;
	private String name;
	private String locality;
	private double latitude;
	private double longitude;
	private int cityId;
	private float rating;
	/**
	 * acceptsLoyalty, avgDeliveryTime, avgPickupTime, isCurrencySuffix, costForTwo and currency
	 * have no private modifier, so code in this package can reach them without the accessors.
	 */
	int acceptsLoyalty;
	private Loyalty loyalty;
	private double minOrder;
	float avgDeliveryTime;
	float avgPickupTime;
	private String acceptanceRate;
	private boolean isDeliveringNow;	
	private String cuisine;
	private String highlightDishes;
	private float deliveryRating;
	/**
	 * A boxed Double, unlike latitude and longitude, so it can also hold null through setDistance.
	 */
	private Double distance;
	boolean isCurrencySuffix;
	private String ratingColor;
	private boolean hasDeliveryMode;
	private int is_dominos;
	private boolean hasOnlinePayment;
	private boolean hasPickupMode;
	private String openTimingString;
	private String thumb;
	String costForTwo;
	private boolean showOnlinePaymentText;
	private ZOffer offer;
	private ArrayList<ZSpecialEventPromo> specialEvent;
	String currency;

	/**
	 * id, cityId, latitude, longitude, minOrder and the average times keep their zero defaults;
	 * fields the constructor does not set, such as loyalty, thumb, openTimingString and
	 * costForTwo, stay null.
	 */
	public RestaurantCompact() {
		super();
		this.name = "";
		this.locality = "";
		this.rating = 0.0f;
		this.deliveryRating = 0.0f;
		this.isDeliveringNow = false;
		this.highlightDishes = "";
		// Double.MAX_VALUE marks a distance that was never set, and it compares greater than any
		// real distance.
		this.distance = Double.MAX_VALUE;
		this.acceptanceRate = "";
		this.cuisine = "";
		this.ratingColor = "";
		this.hasOnlinePayment = false;
		this.showOnlinePaymentText = false;
		// A fresh offer and an empty list, so getOffer and getSpecialEvent return non-null objects
		// until a setter replaces them.
		this.offer = new ZOffer();
		this.specialEvent = new ArrayList<ZSpecialEventPromo>();
		this.currency = "";
	}
	
	public boolean isHasDeliveryMode() {
		return hasDeliveryMode;
	}

	public void setHasDeliveryMode(boolean hasDeliveryMode) {
		this.hasDeliveryMode = hasDeliveryMode;
	}
	public boolean isHasPickupMode() {
		return hasPickupMode;
	}

	public void setHasPickupMode(boolean hasPickupMode) {
		this.hasPickupMode = hasPickupMode;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	/**
	 * Builds a new Restaurant from id, locality, latitude, longitude and cityId only; name,
	 * ratings, offer and every other field are not carried over, so code needing them must read
	 * this object.
	 */
	public Restaurant toRestaurant() {
		Restaurant r = new Restaurant();
		r.setId(this.id);
		r.setLocality(this.locality);
		r.setLatitude(this.latitude);
		r.setLongitude(this.longitude);
		r.setCityId(this.cityId);
		
		return r;
	}

	public int getAcceptsLoyalty() {
		return acceptsLoyalty;
	}

	public void setAcceptsLoyalty(int acceptsLoyalty) {
		this.acceptsLoyalty = acceptsLoyalty;
	}

	public Loyalty getLoyalty() {
		return loyalty;
	}

	public void setLoyalty(Loyalty loyalty) {
		this.loyalty = loyalty;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getLocality() {
		return locality;
	}
	
	public void setLocality(String locality) {
		this.locality = locality;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	
	public int getCityId() {
		return this.cityId;
	}

	public void setDeliveryRating(float deliveryRating) {
		this.deliveryRating = deliveryRating;
	}

	public float getDeliveryRating() {
		return deliveryRating;
	}

	public boolean isDeliveringNow() {
		return isDeliveringNow;
	}

	public void setDeliveringNow(boolean isDeliveringNow) {
		this.isDeliveringNow = isDeliveringNow;
	}

	public String getAcceptanceRate() {
		return acceptanceRate;
	}

	public void setAcceptanceRate(String acceptanceRate) {
		this.acceptanceRate = acceptanceRate;
	}

	public String getCuisine() {
		return cuisine;
	}

	public void setCuisine(String cuisine) {
		this.cuisine = cuisine;
	}

	public String getHighlightDishes() {
		return highlightDishes;
	}

	public void setHighlightDishes(String highlightDishes) {
		this.highlightDishes = highlightDishes;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public String getRatingColor() {
		return ratingColor;
	}

	public void setRatingColor(String ratingColor) {
		this.ratingColor = ratingColor;
	}

	public double getMinOrder() {
		return minOrder;
	}

	public void setMinOrder(double minOrder) {
		this.minOrder = minOrder;
	}

	public float getAvgDeliveryTime() {
		return avgDeliveryTime;
	}

	public void setAvgDeliveryTime(float avgDeliveryTime) {
		this.avgDeliveryTime = avgDeliveryTime;
	}
	
	
	public void setHasOnlinePayment(boolean hasOnlinePayment) {
		this.hasOnlinePayment = hasOnlinePayment;
	}

	/**
	 * Named without the "is" prefix that the other boolean getters use, so tools that look for
	 * bean properties by getter name will not pair it with setHasOnlinePayment.
	 */
	public boolean hasOnlinePayment() {
		return hasOnlinePayment;
	}
	
	
	public int getIs_dominos() {
		return is_dominos;
	}

	public void setIs_dominos(int is_dominos) {
		this.is_dominos = is_dominos;
	}

	public String getCostForTwo() {
		return costForTwo;
	}

	public void setCostForTwo(String costForTwo) {
		this.costForTwo = costForTwo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public boolean isCurrencySuffix() {
		return isCurrencySuffix;
	}

	/**
	 * The setter and getter names do not share a property name, so only direct calls pair them.
	 */
	public void setIsCurrencySuffix(boolean val) {
		this.isCurrencySuffix = val;
	}

	public String getOpenTimingString() {
		return openTimingString;
	}

	public void setOpenTimingString(String openTimingString) {
		this.openTimingString = openTimingString;
	}
	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public float getAvgPickupTime() {
		return avgPickupTime;
	}

	public void setAvgPickupTime(float avgPickupTime) {
		this.avgPickupTime = avgPickupTime;
	}
	
	public boolean isShowOnlinePaymentText() {
		return showOnlinePaymentText;
	}

	public void setShowOnlinePaymentText(boolean showOnlinePaymentText) {
		this.showOnlinePaymentText = showOnlinePaymentText;
	}

	public ZOffer getOffer() {
		return offer;
	}

	public void setOffer(ZOffer offer) {
		this.offer = offer;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to the returned list changes
	 * this object.
	 */
	public ArrayList<ZSpecialEventPromo> getSpecialEvent() {
		return specialEvent;
	}

	public void setSpecialEvent(ArrayList<ZSpecialEventPromo> specialEvent) {
		this.specialEvent = specialEvent;
	}

}
