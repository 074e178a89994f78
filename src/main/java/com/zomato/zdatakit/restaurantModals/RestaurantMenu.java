package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * Menu of items for a restaurant
 */
public class RestaurantMenu implements Serializable 
{
	/**
	 * One entry in RestaurantMenuType.items; both fields stay null until set.
	 */
	String name;
	String description;
	public void setName(String name) 
	{		
		this.name = name;
	}
	public void setDescription(String description) 
	{
		this.description = description;
	}
	

    // Members the bake app's parsers and screens use.
    private String thumbUrl;
    private String url;

    public void setThumbUrl(String value) {
        this.thumbUrl = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
