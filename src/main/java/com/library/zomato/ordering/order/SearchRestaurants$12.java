/*
 * Group-click listener that returns true for every group click, so the ExpandableListView treats
 * it as handled and skips its own expand or collapse.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.ExpandableListView;

class SearchRestaurants$12 implements ExpandableListView.OnGroupClickListener {
    final SearchRestaurants searchRestaurants;

    SearchRestaurants$12(SearchRestaurants searchRestaurants) {
        this.searchRestaurants = searchRestaurants;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
