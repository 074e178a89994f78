/*
 * Lowers a cart item's quantity when its minus button is tapped, and removes the item from its
 * menu group once the quantity would reach zero. It then syncs the menu quantity and hides the
 * cart if the order has no dishes, or refreshes it otherwise.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.view.ViewGroup;

import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.utils.ZUtil;

class CartItemRemoveClickListener implements
        View.OnClickListener {

    final CartItemsAdapter adapter;
    final OrderItem orderItem;
    final int groupPosition;

    CartItemRemoveClickListener(CartItemsAdapter adapter, OrderItem orderItem, int groupPosition) {
        this.adapter = adapter;
        this.orderItem = orderItem;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {

        adapter.menuActivity.mCartItemList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        adapter.menuActivity.mCartItemList.requestFocus();

        // For example, a quantity of 3 becomes 2 and the row stays. A quantity of 1 becomes 0, and
        // the item is removed from its group's list.
        if (orderItem.getQuantity() > 1) {
            orderItem.setQuantity(orderItem.getQuantity() - 1);
            adapter.notifyDataSetChanged();
        } else {
            orderItem.setQuantity(((orderItem.getQuantity() - 1) > 0) ? orderItem.getQuantity() - 1 : 0);
            adapter.orderMenus.get(groupPosition).getOrderItem().remove(orderItem);
            adapter.notifyDataSetChanged();
        }

        // The menu is told with mode 0, after the quantity has already changed, so it sees the new
        // count.
        adapter.menuActivity.updateMenuItemQuantity(orderItem, 0);
        ZUtil.ZLog("menu", " " + adapter.menuActivity.mOrder.getDishes().size() + " groupPosition " + groupPosition + " " + adapter.orderMenus.get(groupPosition).getOrderItem().size());
        // The order's whole dish list decides whether the cart closes, not this group's list.
        if (adapter.menuActivity.mOrder.getDishes().size() == 0) {
            adapter.menuActivity.hideCart();
        } else {
            adapter.menuActivity.updateCart();
        }
    }
}
