package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$4 implements View.OnClickListener {
    final SearchRestaurants this$0;

    SearchRestaurants$4(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    /**
     * An explicit tap fetches the next page through loadMore().
     */
    public void onClick(View view) {
        this.this$0.loadMore();
    }
}
