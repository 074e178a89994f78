/*
 * Handles a tap on a search row's add control for an item without choices: bounces the view, saves
 * one more of the item into the order, then refreshes rows holding the same item and this list.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.ZMenuItem;

class AddItemClickListener implements View.OnClickListener
{
    final DeliveryMenuActivity$MenuSearchAdapter adapter;
    final ZMenuItem item;
    AddItemClickListener(DeliveryMenuActivity$MenuSearchAdapter _adapter, ZMenuItem _item){
        adapter = _adapter;
        item = _item;
    }
    public void onClick(View v)
    {
        adapter.activity.animLib.bounceAnimation(v);
        adapter.activity.saveItemInOrder(item, true);
        item.setQuantity(item.getQuantity()+1);
        adapter.activity.setQuantityOfSameItems(item);//updating other menuDetails, if any item with same id
        adapter.notifyDataSetChanged(); //updating self
    }
}
