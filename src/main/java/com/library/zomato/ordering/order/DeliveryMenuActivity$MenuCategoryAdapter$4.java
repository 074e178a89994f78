package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.ZMenuItem;

/**
 * Add-button handler. The item is saved to the order before its quantity goes up by one.
 */
class DeliveryMenuActivity$MenuCategoryAdapter$4 implements View.OnClickListener {
    final DeliveryMenuActivity$MenuCategoryAdapter this$1;
    final ZMenuItem val$item;

    DeliveryMenuActivity$MenuCategoryAdapter$4(DeliveryMenuActivity$MenuCategoryAdapter menuCategoryAdapter, ZMenuItem zMenuItem) {
        this.this$1 = menuCategoryAdapter;
        this.val$item = zMenuItem;
    }

    public void onClick(View v) {
        this.this$1.this$0.animLib.bounceAnimation(v);
        this.this$1.this$0.saveItemInOrder(this.val$item, true);
        this.val$item.setQuantity(this.val$item.getQuantity() + 1);
        // Receives the item after its increment, and the list is redrawn afterwards.
        this.this$1.this$0.setQuantityOfSameItems(this.val$item);
        this.this$1.notifyDataSetChanged();
    }
}
