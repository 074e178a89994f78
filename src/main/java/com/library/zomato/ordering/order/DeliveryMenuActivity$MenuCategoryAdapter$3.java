package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.TextView;

/**
 * Forwards a tap on this view to the item's add button, so both views behave the same.
 */
class DeliveryMenuActivity$MenuCategoryAdapter$3 implements View.OnClickListener {
    final DeliveryMenuActivity$MenuCategoryAdapter this$1;
    final TextView val$itemAdd;

    DeliveryMenuActivity$MenuCategoryAdapter$3(DeliveryMenuActivity$MenuCategoryAdapter menuCategoryAdapter, TextView textView) {
        this.this$1 = menuCategoryAdapter;
        this.val$itemAdd = textView;
    }

    public void onClick(View v) {
        this.val$itemAdd.performClick();
    }
}
