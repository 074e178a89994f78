/*
 * Cancel button of the call dialog: it only dismisses the dialog and does not read the parent
 * listener it holds.
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnClickListener {
    final CallNumberClickListener parent;
    CallDialogCancelListener(CallNumberClickListener o){
        this.parent = o;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
