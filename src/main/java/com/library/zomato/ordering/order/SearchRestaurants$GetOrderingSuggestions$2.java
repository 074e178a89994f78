package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$GetOrderingSuggestions$2 implements View.OnClickListener {
    final SearchRestaurants$GetOrderingSuggestions this$1;

    SearchRestaurants$GetOrderingSuggestions$2(SearchRestaurants$GetOrderingSuggestions this$1) {
        this.this$1 = this$1;
    }

    /**
     * Retries through the outer SearchRestaurants, which is reached via this$1.this$0.
     */
    public void onClick(View view) {
        this.this$1.this$0.retry();
    }
}
