/*
 * Groups RestaurantMenu pages into one named, typed menu section, a serializable bean filled
 * through setters that store their arguments as given.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantMenuType implements Serializable 
{
	String name;
	String description;
	ArrayList<RestaurantMenu> items;
	
	public void setName(String name) {
		
		this.name = name;
	}
	public void setDescription(String description) {
		
		this.description = description;
	}
	public void setItems(ArrayList<RestaurantMenu> items) {
		
		this.items = items;
	}
	
			

    // Members the bake app's parsers and screens use.
    private String type;

    /**
     * setLabel writes name and setPages writes items, the same fields as setName and setItems, so
     * whichever runs last wins.
     */
    public void setLabel(String value) {
        this.name = value;
    }

    public void setPages(ArrayList<RestaurantMenu> value) {
        this.items = value;
    }

    public void setType(String value) {
        this.type = value;
    }
}
