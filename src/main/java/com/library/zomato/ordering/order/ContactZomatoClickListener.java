/*
 * Starts the contact activity with a "tab_id" extra. The id comes either from the tapped list row
 * or from a TabDetailsFragment, and each constructor sets exactly one of adapter and fragment.
 */
package com.library.zomato.ordering.order;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact screen for the tab in the row at the given position, or for the tab that a
 * TabDetailsFragment shows.
 */
class ContactZomatoClickListener implements View.OnClickListener {

    final OrderStatusFragment$OrdersAdapter adapter;

    final int position;

    final TabDetailsFragment fragment;

    ContactZomatoClickListener(OrderStatusFragment$OrdersAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
        this.fragment = null;
    }

    ContactZomatoClickListener(TabDetailsFragment fragment) {
        this.adapter = null;
        // Position -1 is never read, because onClick returns from the fragment branch before it
        // indexes the list.
        this.position = -1;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment branch wins whenever it is set. Otherwise the id is read from the adapter's
        // items at tap time, not at bind time.
        if (fragment != null) {
            Intent contactZomatoIntent = new Intent(this.fragment.getActivity(), ContactZomato.class);
            contactZomatoIntent.putExtra("tab_id", this.fragment.mTabId);
            this.fragment.startActivity(contactZomatoIntent);
            return;
        }
        Intent i = new Intent(adapter.fragment.getActivity(), ContactZomato.class);
        i.putExtra("tab_id", adapter.items.get(position).getId());
        adapter.fragment.startActivity(i);
    }
}
