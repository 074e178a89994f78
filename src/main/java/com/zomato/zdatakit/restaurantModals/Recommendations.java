/*
 * Serializable model of a ranked recommendation: a title, a total and a list of activity entries.
 * Parser-facing setters share fields with the plain ones, so setFoodiesCount, setObjects and
 * setTemplateText overwrite total, activities and title.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;

public class Recommendations implements Serializable {

    int rank = 0;
    /**
     * Public and without an initializer, so it reads 0 until set.
     */
    public int total;
    String title = "";
    ArrayList<ActivityObject> activities = new ArrayList<>();

    // Setters
    public void setRank(int n) {
        this.rank = n;
    }
    public void setTitle(String t) {
        this.title = t;
    }
    /**
     * Keeps the passed list itself, so later changes to it by the caller show here.
     */
    public void setActivities(ArrayList<ActivityObject> object) {
        this.activities = object;
    }
    public void setTotal(int n) {
        this.total = n;
    }

    // Members the bake app's parsers and screens use.
    private int id;

    /**
     * Writes total, the same field setTotal sets.
     */
    public void setFoodiesCount(int value) {
        this.total = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    /**
     * Replaces activities just as setActivities does, keeping the passed list itself.
     */
    public void setObjects(ArrayList<ActivityObject> value) {
        this.activities = value;
    }

    /**
     * Template text is kept in title, overwriting any value from setTitle.
     */
    public void setTemplateText(String value) {
        this.title = value;
    }
}
