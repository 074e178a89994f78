/*
 * Groups FilterParams entries under one category name; both are plain get and set properties with
 * no validation.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A group of search filters. */
public class FilterCategory implements Serializable {

    private String categoryName;
    /**
     * Starts empty rather than null, but setParamsList can replace it with any list, null
     * included, and getParamsList returns that same list, so edits a caller makes to it change
     * this category.
     */
    private ArrayList<FilterParams> paramsList = new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<FilterParams> getParamsList() {
        return paramsList;
    }

    public void setParamsList(ArrayList<FilterParams> paramsList) {
        this.paramsList = paramsList;
    }
}
