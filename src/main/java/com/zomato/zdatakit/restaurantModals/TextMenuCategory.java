/*
 * One section of a text menu: an int id, a name and the list of Dish objects it holds. Each is set
 * through its own setter and is null or zero until then.
 */
package com.zomato.zdatakit.restaurantModals;

import java.util.ArrayList;
import java.io.Serializable;

public class TextMenuCategory implements Serializable {


    // Members the bake app's parsers and screens use.
    private int categoryId;
    private ArrayList<Dish> dishes;
    private String name;

    public void setCategoryId(int value) {
        this.categoryId = value;
    }

    public void setDishes(ArrayList<Dish> value) {
        this.dishes = value;
    }

    public void setName(String value) {
        this.name = value;
    }
}
