package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$1 implements View.OnClickListener {
    final SearchRestaurants this$0;

    SearchRestaurants$1(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    /**
     * Precondition: mActivity must be a ZomatoOrderingHome, because this cast is not checked
     * first.
     */
    public void onClick(View v) {
        this.this$0.hideKeyBoard();
        ((ZomatoOrderingHome) this.this$0.mActivity).showFilterFragment(this.this$0.cuisineIDs, this.this$0.filterMap);
    }
}
