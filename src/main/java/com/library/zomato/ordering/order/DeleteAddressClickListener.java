/*
 * Passes a click on a row's delete button to the fragment's deleteAddress, using the position
 * captured when the row was bound; deleteAddress asks for confirmation first.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class DeleteAddressClickListener implements View.OnClickListener{

    final AddressesAdapter adapter;
    final int position;

    DeleteAddressClickListener(final AddressesAdapter adapt, final int pos){
        adapter = adapt;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.deleteAddress(position);
    }
}
