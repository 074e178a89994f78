/*
 * Click handler for the closed notice's OK button; its empty body leaves the dialog to close on
 * its own.
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    final ClosedRestaurantClickListener parent;
    EmptyDialogClickListener(ClosedRestaurantClickListener parent){
        this.parent = parent;
    }
    public void onClick(DialogInterface dialog, int which) {
    	
    }
}
