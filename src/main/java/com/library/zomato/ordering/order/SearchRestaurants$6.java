package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$6 implements View.OnClickListener {
    final SearchRestaurants this$0;

    SearchRestaurants$6(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        // Locality search opens only inside ZomatoOrderingHome. With any other host, or none, the
        // tap does nothing.
        if (this.this$0.mActivity != null && (this.this$0.mActivity instanceof ZomatoOrderingHome) && this.this$0.mActivity != null) {
            ((ZomatoOrderingHome) this.this$0.mActivity).setupLocalitySearch();
        }
    }
}
