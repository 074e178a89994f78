/*
 * Passes a tap on a search result row to that row's add control, so the whole row behaves like the
 * add button.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.TextView;

class ForwardClickListener implements View.OnClickListener
{
    final DeliveryMenuActivity$MenuSearchAdapter adapter;
    final TextView itemAdd;
    ForwardClickListener(DeliveryMenuActivity$MenuSearchAdapter _adapter, TextView _itemAdd){
        adapter = _adapter;
        itemAdd = _itemAdd;
    }
    public void onClick(View v)
    {
        itemAdd.performClick();
    }
}
