/*
 * Opens the order-details screen for the tab captured when its row was bound, by calling
 * OrderStatusFragment.openTab on each tap.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.ZTab;

class OpenTabClickListener implements View.OnClickListener {
    final OrderStatusFragment$OrdersAdapter adapter;
    final ZTab tab;

    OpenTabClickListener(OrderStatusFragment$OrdersAdapter adapter, ZTab tab){
        this.adapter = adapter;
        this.tab = tab;
    }
    @Override
    public void onClick(View v) {
        adapter.fragment.openTab(tab);
    }
}
