/*
 * Serializable holder for one daily menu: an id, its dishes and a start date kept as a string,
 * each set through its own setter.
 */
package com.zomato.zdatakit.restaurantModals;

import java.util.ArrayList;
import java.io.Serializable;

public class DailyMenu implements Serializable {


    // Members the bake app's parsers and screens use.
    private int dailyMenuId;
    /**
     * setDishes stores the list it is given as is, without copying it.
     */
    private ArrayList<Dish> dishes;
    private String startDate;

    public void setDailyMenuId(int value) {
        this.dailyMenuId = value;
    }

    public void setDishes(ArrayList<Dish> value) {
        this.dishes = value;
    }

    public void setStartDate(String value) {
        this.startDate = value;
    }
}
