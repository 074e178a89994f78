/*
 * Click listener that passes every click on its view to the owning SearchRestaurants screen's
 * retry(), keeping only that screen reference.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$10 implements View.OnClickListener {
    final SearchRestaurants searchRestaurants;

    SearchRestaurants$10(SearchRestaurants searchRestaurants) {
        this.searchRestaurants = searchRestaurants;
    }

    public void onClick(View view) {
        this.searchRestaurants.retry();
    }
}
