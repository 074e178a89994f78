package com.library.zomato.ordering.order;

import com.library.zomato.ordering.data.FilterParams;

import java.util.ArrayList;

/**
 * Selection helper for the search filter lists.
 */
final class FetchDeeplinkFilterModel {

    private FetchDeeplinkFilterModel() {
    }

    /**
     * Marks the filters from position {@code from} onward as selected or not, and hands the same
     * list back.
     */
    static ArrayList<FilterParams> getFilteredList(ArrayList<FilterParams> list, int from, boolean selected) {
        if (list != null) {
            for (int i = Math.max(0, from); i < list.size(); i++) {
                list.get(i).setIsSelected(selected);
            }
        }
        return list;
    }
}
