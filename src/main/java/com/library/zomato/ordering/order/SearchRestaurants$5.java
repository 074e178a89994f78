package com.library.zomato.ordering.order;

import android.view.View;

class SearchRestaurants$5 implements View.OnClickListener {
    final SearchRestaurants this$0;

    SearchRestaurants$5(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        // The flag is set only when the host is ZomatoOrderingHome. startLocationCheck runs for
        // any host whenever zapp is non-null.
        if (!(this.this$0.mActivity == null || !(this.this$0.mActivity instanceof ZomatoOrderingHome) || this.this$0.mActivity == null)) {
            ((ZomatoOrderingHome) this.this$0.mActivity).mCurrentLocationClicked = true;
        }
        if (this.this$0.zapp != null) {
            this.this$0.zapp.startLocationCheck();
        }
    }
}
