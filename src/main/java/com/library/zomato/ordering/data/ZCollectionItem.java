/*
 * Holds an int id and a name; the id defaults to 0 and the name to null until set.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** An item of a collection. */
public class ZCollectionItem implements Serializable {

    private int id;
    private String name;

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
}
