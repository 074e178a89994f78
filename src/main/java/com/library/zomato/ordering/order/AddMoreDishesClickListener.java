/*
 * Handles a tap on a cart group's "add more dishes" row. It closes the current screen state with a
 * back press, then moves the menu pager to the delivery menu whose id matches that group's menu
 * id.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.utils.ZUtil;

class AddMoreDishesClickListener implements
        View.OnClickListener {

    final CartItemsAdapter adapter;
    final int groupPosition;

    AddMoreDishesClickListener(CartItemsAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.menuActivity.onBackPressed();
        // If no delivery menu has a matching id, menuIndex stays 0 and the pager falls back to the
        // first tab.
        int menuIndex = 0;
        for (int i = 0; i < adapter.menuActivity.mDeliveryMenus.size(); i++) {
            if (adapter.menuActivity.mDeliveryMenus.get(i).getId() == adapter.orderMenus.get(groupPosition).getMenuId()) {
                menuIndex = i;
                break;
            }
        }
        ZUtil.ZLog("menu", menuIndex + "  " + adapter.orderMenus.get(groupPosition).getMenuId() + " " + adapter.orderMenus.get(groupPosition).getMenuName());
        adapter.menuActivity.mViewPager.setCurrentItem(menuIndex);
    }
}
