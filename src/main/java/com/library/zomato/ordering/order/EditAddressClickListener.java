/*
 * Opens the add-address screen in edit mode for the address bound to the row, so the fragment
 * starts it with the edit request code and passes the address as an extra.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.UserAddress;

class EditAddressClickListener implements View.OnClickListener {

    final AddressesAdapter adapter;
    final UserAddress address;

    EditAddressClickListener(final AddressesAdapter adapt, final UserAddress addr){
        adapter = adapt;
        address = addr;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.navigateToAddAddressFragment(address);
    }



}
