/*
 * Handles the reorder button. After logging the tap, it acts only when the tab and its restaurant
 * are loaded. A restaurant that is not delivering now gets the closed dialog. One with both
 * delivery and pickup asks the user to choose, passing false so the choice starts a reorder rather
 * than navigation. One with a single mode reorders at once.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.utils.ZTracker;

class ReorderClickListener implements View.OnClickListener {

    final TabDetailsFragment fragment;

    ReorderClickListener(TabDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {

        // Analytics errors are caught so they cannot block the reorder logic below.
        try {
            ZTracker.logGAEvent(this.fragment.getActivity(), "Online Ordering", "ReorderButton", null);
        } catch (Exception e) {
        }

        if (this.fragment.mTab != null && this.fragment.mTab.getRestaurant() != null) {
            if (this.fragment.mTab.getRestaurant().isDeliveringNow()) {
                if (this.fragment.mTab.getRestaurant().getDeliveryInfo().hasDeliveryMode()
                        && this.fragment.mTab.getRestaurant().getDeliveryInfo().hasPickupMode()) {
                    this.fragment.chooseDeliveryMode(false);
                } else {
                    new TabDetailsFragment$ReOrder(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                this.fragment.resClosedDialog();
            }
        }
    }

}
