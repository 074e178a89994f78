package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$GetOrderingSuggestions$2 implements View.OnClickListener {
    final SearchRestaurants$GetOrderingSuggestions task;

    SearchRestaurants$GetOrderingSuggestions$2(SearchRestaurants$GetOrderingSuggestions task) {
        this.task = task;
    }

    /**
     * Retries through the outer SearchRestaurants, which is reached via task.searchRestaurants.
     */
    public void onClick(View view) {
        this.task.searchRestaurants.retry();
    }
}
