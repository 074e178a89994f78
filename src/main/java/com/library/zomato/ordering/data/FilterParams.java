/*
 * Carries one filter entry as four strings plus a selection flag; nothing here builds or checks
 * them, so each string stays null until its setter runs.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** One search filter: the key and value it adds to the search. */
public class FilterParams implements Serializable {

    private String filterKey;
    private String filterValue;
    private String filterText;
    private String filterIcon;
    /**
     * Defaults to false until setIsSelected runs; note the setter is named setIsSelected while the
     * getter is isSelected().
     */
    private boolean isSelected;

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public String getFilterIcon() {
        return filterIcon;
    }

    public void setFilterIcon(String filterIcon) {
        this.filterIcon = filterIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
