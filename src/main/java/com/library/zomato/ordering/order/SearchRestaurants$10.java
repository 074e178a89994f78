package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$10 implements View.OnClickListener {
    final SearchRestaurants this$0;

    SearchRestaurants$10(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    /**
     * Tapping this view only calls retry() on the owning SearchRestaurants.
     */
    public void onClick(View view) {
        this.this$0.retry();
    }
}
