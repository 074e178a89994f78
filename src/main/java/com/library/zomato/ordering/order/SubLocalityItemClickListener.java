/*
 * Records the sub-locality chosen from the drop-down: it stores the name and id on the fragment,
 * clears the field's error, writes the name into the field and moves focus to the flat number.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.AdapterView;

class SubLocalityItemClickListener implements AdapterView.OnItemClickListener {
    final DominosAddUserAddressFragment fragment;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the list is null or empty, and any earlier selection stays as
        // it was.
        if (fragment.mSubLocalityList != null && fragment.mSubLocalityList.size() > 0) {
            // The drop-down shows the sub-localities matching the typed text: its row as an index into the whole list.
            position = fragment.mSubLocalityList.indexOf(parent.getItemAtPosition(position));
            fragment.mUserSelectedSubLocality = fragment.mSubLocalityList.get(position).getName();
            fragment.mSubLocality.setError(null);
            fragment.mSubLocality.setText(fragment.mUserSelectedSubLocality);
            fragment.mUserSubLocality = fragment.mSubLocalityList.get(position).getId();
            fragment.mFlatNo.requestFocus();
        }

    }
    SubLocalityItemClickListener(final DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }

}
