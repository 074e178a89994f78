/*
 * Saves the position of the long-pressed row in the fragment's itemClicked field, where
 * onContextItemSelected reads it to choose what to edit or delete. Returning false leaves the
 * press unconsumed, so the long-press can go on to open the list's context menu.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.utils.ZUtil;

class ItemLongClickListener implements View.OnLongClickListener {

    final AddressesAdapter adapter;
    final int position;

    ItemLongClickListener(final AddressesAdapter adapt, final int pos){
        adapter = adapt;
        position = pos;
    }
    @Override
    public boolean onLongClick(View v) {
        adapter.fragment.itemClicked = position;
        ZUtil.ZLog("item", "long pressed" + adapter.fragment.itemClicked);
        return false;
    }
}
