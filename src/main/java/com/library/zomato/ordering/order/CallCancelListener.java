/*
 * Negative-button handler for the call confirmation dialog built by CallClickListener; pressing it
 * only cancels the dialog, so no dialer opens.
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;

class CallCancelListener implements DialogInterface.OnClickListener {

    final CallClickListener callListener;

    CallCancelListener(CallClickListener callListener) {
        this.callListener = callListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
