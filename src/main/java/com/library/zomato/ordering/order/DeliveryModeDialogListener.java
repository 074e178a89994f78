/*
 * Dialog button handler for choosing delivery. It records "delivery" as the fragment's preferred
 * mode, then either opens the restaurant or starts a reorder task on the AsyncTask thread pool,
 * depending on the flag it was created with.
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;
import android.os.AsyncTask;

class DeliveryModeDialogListener implements DialogInterface.OnClickListener {

    final TabDetailsFragment fragment;
    final boolean navigateToRestaurant;

    DeliveryModeDialogListener(TabDetailsFragment fragment, boolean navigateToRestaurant) {
        this.fragment = fragment;
        this.navigateToRestaurant = navigateToRestaurant;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        this.fragment.mPreferredMode = "delivery";

        if (this.navigateToRestaurant) {
            this.fragment.navigateToRestaurant();
        } else {
            new TabDetailsFragment$ReOrder(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
