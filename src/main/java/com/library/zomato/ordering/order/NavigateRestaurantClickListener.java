/*
 * Forwards a tap on a restaurant header to OrderStatusFragment.navigateToRestaurant, passing the
 * id captured when the row was bound.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class NavigateRestaurantClickListener implements View.OnClickListener {
    final int restaurantId;
    final OrderStatusFragment$OrdersAdapter adapter;
    NavigateRestaurantClickListener(OrderStatusFragment$OrdersAdapter adapter, int restaurantId){
        this.adapter = adapter;
        this.restaurantId = restaurantId;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.navigateToRestaurant(restaurantId);
    }
}
