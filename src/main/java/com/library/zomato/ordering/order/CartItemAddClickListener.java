/*
 * Raises a cart item's quantity by one when its plus button is tapped. It then redraws the cart
 * list, passes the item to updateMenuItemQuantity with mode 1, and refreshes the cart.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.view.ViewGroup;

import com.library.zomato.ordering.data.OrderItem;

class CartItemAddClickListener implements
        View.OnClickListener {

    final CartItemsAdapter adapter;
    final OrderItem orderItem;

    CartItemAddClickListener(CartItemsAdapter adapter, OrderItem orderItem) {
        this.adapter = adapter;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View v) {
        // Letting the list take focus before its children pulls focus off whatever child view held
        // it.
        adapter.menuActivity.mCartItemList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        adapter.menuActivity.mCartItemList.requestFocus();

        orderItem.setQuantity(orderItem.getQuantity() + 1);
        adapter.notifyDataSetChanged();
        adapter.menuActivity.updateMenuItemQuantity(orderItem, 1);
        adapter.menuActivity.updateCart();
    }
}
