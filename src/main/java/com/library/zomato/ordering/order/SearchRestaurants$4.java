/*
 * Click listener that passes each click to the owning SearchRestaurants screen's loadMore(), the
 * same call its scroll listener makes near the list end.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$4 implements View.OnClickListener {
    final SearchRestaurants searchRestaurants;

    SearchRestaurants$4(SearchRestaurants searchRestaurants) {
        this.searchRestaurants = searchRestaurants;
    }

    public void onClick(View view) {
        this.searchRestaurants.loadMore();
    }
}
