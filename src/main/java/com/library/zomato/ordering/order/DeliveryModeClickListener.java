/*
 * Decides what a tap does for a restaurant. If the restaurant offers both delivery and pickup, the
 * fragment asks the user to pick a mode, passing true so that the choice then navigates to the
 * restaurant. Otherwise it navigates directly.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.Restaurant;

class DeliveryModeClickListener implements View.OnClickListener {

    final TabDetailsFragment fragment;
    final Restaurant restaurant;

    DeliveryModeClickListener(TabDetailsFragment fragment, Restaurant restaurant) {
        this.fragment = fragment;
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(View arg0) {

        if (this.restaurant.getDeliveryInfo().hasDeliveryMode() && this.restaurant.getDeliveryInfo().hasPickupMode()) {
            this.fragment.chooseDeliveryMode(true);
        } else {
            this.fragment.navigateToRestaurant();
        }

    }
}
