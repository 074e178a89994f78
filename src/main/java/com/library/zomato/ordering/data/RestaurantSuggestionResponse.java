/*
 * Holds one page of restaurant suggestions: a message, categories of RestaurantCompact entries, an
 * ungrouped restaurant list, mode settings, banner, geo and popup data. appendResponse merges a
 * later page into this one, adding the new restaurants to the existing category of the same type
 * and skipping ids already in a caller-supplied tracker map, then taking the later page's hasMore
 * flag. The constructor makes categories, geo and popup non-null; banner, header, cuisinesID and
 * defaultMode start as null.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RestaurantSuggestionResponse implements Serializable{
	String message="";
	ArrayList<RestaurantCategory> categories;
	boolean hasMore;
	String cuisinesID;	
	String defaultMode;
	int showMultipleMode;
	private ZBanner banner;
	ZGeo geo;
	private ZPopup popup;
	/** Header of the message shown with the results, and the results not grouped in a category. */
	private String header;
	private ArrayList<RestaurantCompact> restaurants = new ArrayList<RestaurantCompact>();
	
	public RestaurantSuggestionResponse(){
		categories = new ArrayList<RestaurantCategory>();
		hasMore = false;
		geo = new ZGeo();
		popup = new ZPopup();
	}

	public ArrayList<RestaurantCompact> getRestaurants() {
		return restaurants;
	}

	public void setRestaurants(ArrayList<RestaurantCompact> restaurants) {
		this.restaurants = restaurants;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public ZBanner getBanner() {
		return banner;
	}

	public void setBanner(ZBanner banner) {
		this.banner = banner;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<RestaurantCategory> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<RestaurantCategory> categories) {
		this.categories = categories;
	}
	
	/**
	 * Creates the list first if a setter left it null, so adding always succeeds.
	 */
	public void addCategory(RestaurantCategory category) {
		if (categories == null)
			categories = new ArrayList<RestaurantCategory>();
		categories.add(category);
	}
	
	public String getDefaultMode() {
		return defaultMode;
	}

	public void setDefaultMode(String defaultMode) {
		this.defaultMode = defaultMode;
	}

	/**
	 * Returns the stored int unchanged; the name reads like a boolean, but callers get the raw
	 * value given to showMultipleMode.
	 */
	public int isMultipleModeAvailable() {
		return showMultipleMode;
	}

	public void showMultipleMode(int showMultipleMode) {
		this.showMultipleMode = showMultipleMode;
	}
	
	public boolean hasMore(){
		return hasMore;
	}
	
	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}
	
	/**
	 * A group of suggested restaurants; it stands alone (no link to a response), so it can be
	 * made and moved between responses freely.
	 */
	public static class RestaurantCategory implements Serializable {
		/**
		 * Starts as 1 in the constructor; appendResponse uses it to match a new category to an
		 * existing one.
		 */
		public int type;
		public ArrayList<RestaurantCompact> restaurants;
		
		public RestaurantCategory() {
			super();
			this.restaurants = new ArrayList<RestaurantCompact>();
			this.type = 1;
		}
		
		/**
		 * Like addCategory, this recreates the list if it was set to null before adding.
		 */
		public void addRestaurant(RestaurantCompact r) {
			if(this.restaurants == null)
				this.restaurants = new ArrayList<RestaurantCompact>();
			this.restaurants.add(r);
		}

		public ArrayList<RestaurantCompact> getRestaurants() {
			return restaurants;
		}

		public void setRestaurants(ArrayList<RestaurantCompact> restaurants) {
			this.restaurants = restaurants;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
		
	}

	public String getCuisinesID() {
		return cuisinesID;
	}

	public void setCuisinesID(String cuisinesID) {
		this.cuisinesID = cuisinesID;
	}
	
	public ZPopup getPopup() {
		return popup;
	}

	public void setPopup(ZPopup popup) {
		this.popup = popup;
	}

	/**
	 * Precondition: newRespo and both category lists are non-null. Example: this page has one
	 * category of type 1 holding id 5, the tracker holds {5}, and the new page has type 1 with ids
	 * 5 and 7 and type 2 with id 9; afterwards type 1 holds 5 and 7, the tracker holds {5, 7}, and
	 * id 9 is dropped because no existing category has type 2.
	 */
	public void appendResponse(RestaurantSuggestionResponse newRespo,
			HashMap<Integer, RestaurantCompact> trackerMap) {
		// A null map is replaced by a local one, so duplicates are caught only within this call
		// and the caller sees no recorded ids.
		if (trackerMap == null)
			trackerMap = new HashMap<Integer, RestaurantCompact>();
		
		for (RestaurantCategory newCategory : newRespo.getCategories()) {
			for (RestaurantCategory existingCategory : getCategories()) {
				if (existingCategory.getType() == newCategory.getType()){
					// New restaurants are gathered in a separate list and added in one step after
					// the loop.
					ArrayList<RestaurantCompact> rests = new ArrayList<RestaurantCompact>();
					for (RestaurantCompact r : newCategory.getRestaurants()) {
						// Ids are checked only against the tracker, not against what the category
						// already holds, so the caller must fill the map with ids already shown
						// for those to be skipped.
						if (trackerMap.containsKey(r.getId()))
							continue;
						rests.add(r);
						// Recording the id here also means that if two existing categories share a
						// type, only the first one receives these restaurants.
						trackerMap.put(r.getId(), r);
					}
					existingCategory.getRestaurants().addAll(rests);
				}
			}
		}
		// The later page decides whether more pages follow; header, banner, message, popup and the
		// ungrouped restaurant list are not merged.
		this.setHasMore(newRespo.hasMore());
	}

	public ZGeo getGeo() {
		return geo;
	}

	public void setGeo(ZGeo geo) {
		this.geo = geo;
	}
}
