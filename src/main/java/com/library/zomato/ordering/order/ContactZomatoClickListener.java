package com.library.zomato.ordering.order;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact screen for the tab in the row at the given position.
 */
class ContactZomatoClickListener implements View.OnClickListener {

    final OrderStatusFragment$OrdersAdapter adapter;

    final int position;

    ContactZomatoClickListener(OrderStatusFragment$OrdersAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.fragment.getActivity(), ContactZomato.class);
        // The tab is looked up by position at click time, so the position must still be in range
        // for the current items.
        i.putExtra("tab_id", adapter.items.get(position).getId());
        adapter.fragment.startActivity(i);
    }
}
