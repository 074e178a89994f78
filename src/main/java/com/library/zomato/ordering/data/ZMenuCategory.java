/*
 * Middle level of the menu tree: it sits in a ZMenu's categories and holds that category's
 * ZMenuItem list.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A category of a menu and its items. */
public class ZMenuCategory implements Serializable {

    private int id;
    private String name;
    /**
     * Empty on creation; setItems stores the given list reference, null included.
     */
    private ArrayList<ZMenuItem> items = new ArrayList<>();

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

    public ArrayList<ZMenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ZMenuItem> items) {
        this.items = items;
    }
}
