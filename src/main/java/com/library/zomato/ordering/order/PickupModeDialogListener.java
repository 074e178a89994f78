/*
 * Dialog button handler for choosing pickup. It records "pickup" as the fragment's preferred mode,
 * then opens the restaurant when created with navigateToRestaurant true, and otherwise starts a
 * reorder task on the AsyncTask thread pool.
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;
import android.os.AsyncTask;

class PickupModeDialogListener implements DialogInterface.OnClickListener {

    final TabDetailsFragment fragment;
    final boolean navigateToRestaurant;

    PickupModeDialogListener(TabDetailsFragment fragment, boolean navigateToRestaurant) {
        this.fragment = fragment;
        this.navigateToRestaurant = navigateToRestaurant;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        this.fragment.mPreferredMode = "pickup";

        if (this.navigateToRestaurant) {
            this.fragment.navigateToRestaurant();
        } else {
            new TabDetailsFragment$ReOrder(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
