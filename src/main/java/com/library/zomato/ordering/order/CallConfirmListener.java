/*
 * Positive-button handler of the call dialog: it reports the confirmation to the server, closes
 * the dialog, then opens the dialer with the intent prepared by CallClickListener.
 */
package com.library.zomato.ordering.order;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

class CallConfirmListener implements DialogInterface.OnClickListener {

    final CallClickListener callListener;
    final Intent intent;

    CallConfirmListener(CallClickListener callListener, Intent intent) {
        this.callListener = callListener;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.callListener.fragment.sendCallEventToServer("2", "" + this.callListener.restaurant.getId());
        dialog.cancel();
        // If no installed app can handle the dial intent, the exception is caught and ignored, so
        // the confirmation simply has no further effect.
        try {
            this.callListener.fragment.mActivity.startActivity(this.intent);
        } catch (ActivityNotFoundException e) {
        }
    }

}
