/*
 * Holds a group's id, name and label as public fields beside a private item list; only label also
 * has a getter.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A customisation group chosen for an ordered item. */
public class OrderGroup implements Serializable {

    /**
     * Starts empty; setItems swaps in the caller's list itself rather than a copy.
     */
    private ArrayList<OrderItem> items = new ArrayList<>();
    public int id;
    public String name;
    public String label;

    public ArrayList<OrderItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderItem> items) {
        this.items = items;
    }

    public String getLabel() {
        return label;
    }
}
