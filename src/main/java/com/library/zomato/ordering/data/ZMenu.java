/*
 * One level of a menu tree: a ZMenu holds ZMenuCategory entries, and each of those holds ZMenuItem
 * entries.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/** One menu of a restaurant and its categories. */
public class ZMenu implements Serializable {

    private int id;
    private String name;
    /**
     * Starts as an empty list; getCategories returns it directly, so adding to the returned list
     * adds to this menu.
     */
    private ArrayList<ZMenuCategory> categories = new ArrayList<>();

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

    public ArrayList<ZMenuCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<ZMenuCategory> categories) {
        this.categories = categories;
    }
}
