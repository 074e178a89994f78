package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.ZMenuItem;

class MenuActivity$MenuCategoryAdapter$4
        implements View.OnClickListener {

    final MenuActivity$MenuCategoryAdapter adapter;
    final ZMenuItem item;

    /**
     * Direct add for items without groups. It saves one unit to the order, raises the local
     * quantity, syncs entries of the same item, and then redraws the list.
     */
    public void onClick(View view) {
        adapter.activity.animLib.bounceAnimation(view);
        adapter.activity.saveItemInOrder(item, true);
        item.setQuantity(item.getQuantity() + 1);
        adapter.activity.setQuantityOfSameItems(item);
        adapter.notifyDataSetChanged();
    }

    MenuActivity$MenuCategoryAdapter$4(final MenuActivity$MenuCategoryAdapter adapter, final ZMenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
