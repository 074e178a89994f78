/*
 * Closes the delete-confirmation dialog without deleting anything; the fragment attaches it to the
 * dialog button labelled "no".
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener{

    final UserAddressesFragment fragment;
    CancelDeleteListener(final UserAddressesFragment frag){
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
