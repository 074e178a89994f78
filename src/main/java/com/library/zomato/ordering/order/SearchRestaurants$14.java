package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.view.View;

class SearchRestaurants$14 implements View.OnClickListener {
    final SearchRestaurants this$0;
    final Dialog val$dialog;

    SearchRestaurants$14(SearchRestaurants this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
    }

    /**
     * Only dismisses the dialog captured at construction and changes no other state.
     */
    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
