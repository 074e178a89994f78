/*
 * A named text menu with an int id and its list of TextMenuCategory sections. It is filled only
 * through setters, and each field is null or zero until its setter runs.
 */
package com.zomato.zdatakit.restaurantModals;

import java.util.ArrayList;
import java.io.Serializable;

public class TextMenu implements Serializable {


    // Members the bake app's parsers and screens use.
    private ArrayList<TextMenuCategory> categories;
    private String name;
    private int textMenuId;

    public void setCategories(ArrayList<TextMenuCategory> value) {
        this.categories = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setTextMenuId(int value) {
        this.textMenuId = value;
    }
}
