package com.library.zomato.ordering.order;

import android.content.Intent;
import android.view.View;

class ContactZomatoClickListener  implements View.OnClickListener{

    final TabDetailsFragment fragment;

    ContactZomatoClickListener(TabDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the contact screen for the current tab, passing its id as the "tab_id" extra.
     */
    public void onClick(View v) {
        Intent contactZomatoIntent = new Intent(this.fragment.getActivity(), ContactZomato.class);
        contactZomatoIntent.putExtra("tab_id", this.fragment.mTabId);
        this.fragment.startActivity(contactZomatoIntent);
    }
}
