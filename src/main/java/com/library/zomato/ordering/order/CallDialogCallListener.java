/*
 * Confirm button of the call dialog built by CallNumberClickListener: it closes the dialog, then
 * hands the prepared dial intent to the activity of the fragment that owns the list.
 */
package com.library.zomato.ordering.order;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

class CallDialogCallListener implements DialogInterface.OnClickListener {

    final CallNumberClickListener parent;
    final Intent intent;

    CallDialogCallListener(CallNumberClickListener o, Intent i){
        this.parent = o;
        this.intent = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

        try {
            // If no installed app handles the intent, the ActivityNotFoundException is caught and
            // the tap does nothing more.
            parent.adapter.fragment.mActivity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }
}
