package com.library.zomato.ordering.common;

/**
 * The Class PreferencesManager.
 */
public class PreferencesManager {
	
	/** The Constant LOCATION. */
	public static final String LOCATION = "location";
	
	/** The Constant COUNRTY_COUNT. */
	public static final String COUNRTY_COUNT = "country_count";
	
	/** The Constant CITY_ID. */
	public static final String CITY_ID = "city_id";
	
	/** The Constant POPUP_IDS. */
	public static final String POPUP_IDS = "popup_ids";
	
	/** The Constant DELIVERY_LOCATION. */
	public static final String DELIVERY_LOCATION = "delivery_location";
	
	/** The Constant LOCALITY. */
	public static final String LOCALITY = "locality";
	
	/** The Constant DELIVERY_LOCALITY. */
	public static final String DELIVERY_LOCALITY = "delivery_locality";
	
	/** The Constant CURRENT_CITY. */
	public static final String CURRENT_CITY = "current_city";

}
