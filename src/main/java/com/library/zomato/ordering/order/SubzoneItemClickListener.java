/*
 * Records the locality chosen from the drop-down and decides whether a sub-locality must be picked
 * as well. It stores the locality id and name, clears any earlier sub-locality, and then either
 * shows the sub-locality picker filled with that locality's list or hides the picker and moves on
 * to the flat number.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.AdapterView;

import com.library.zomato.ordering.R;

class SubzoneItemClickListener implements AdapterView.OnItemClickListener {
    final DominosAddUserAddressFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click is ignored while there are no localities, leaving the earlier selection
        // unchanged.
        if (fragment.mLocations != null && fragment.mLocations.getLocalityList() != null && fragment.mLocations.getLocalityList().size() > 0) {
            // The drop-down shows the localities matching the typed text: its row as an index into the whole list.
            position = fragment.mLocations.getLocalityList().indexOf(parent.getItemAtPosition(position));

            int subID = fragment.mLocations.getLocalityList().get(position).getId();
            fragment.mUserSelectedSubzoneName = fragment.mLocations.getLocalityList().get(position).getName();
            fragment.mAddressSubzone.setError(null);
            fragment.mAddressSubzone.setText(fragment.mUserSelectedSubzoneName);
            // Clearing the text fires the sub-locality watcher only while that field is visible,
            // so the id and name are also reset explicitly below for the hidden case.
            fragment.mSubLocality.setText("");
            fragment.mUserSelectedSubzone = subID;
            fragment.mUserSelectedSubLocality = "";
            fragment.mUserSubLocality = 0;
            // Example: a locality id mapped to three sub-localities shows the picker, while an id
            // missing from subZoneMap or mapped to an empty list hides it, and the save listener
            // then skips the sub-locality check.
            if (fragment.mLocations.subZoneMap != null && fragment.mLocations.subZoneMap.containsKey(subID)
                    && fragment.mLocations.subZoneMap.get(subID).size() > 0) {

                // Set before the adapter is built, because SubLocalityItemClickListener maps
                // clicked rows back into this same list.
                fragment.mSubLocalityList = fragment.mLocations.subZoneMap.get(subID);
                DominosAddUserAddressFragment$ListAdapter localityAdapter = new DominosAddUserAddressFragment$ListAdapter(fragment, fragment
                        .mActivity.getApplicationContext(), R.layout.ordering_cuisines_locality_list, fragment.mSubLocalityList);
                fragment.mSubLocality.setAdapter(localityAdapter);
                // The field is made visible before requestFocus, since a GONE view cannot take
                // focus; gaining focus then opens its drop-down through SubLocalityFocusListener.
                fragment.mSubLocality.setVisibility(View.VISIBLE);
                fragment.mSubLocalityLabel.setVisibility(View.VISIBLE);
                fragment.mSubLocality.requestFocus();
            } else {
                fragment.mFlatNo.requestFocus();
                fragment.mSubLocality.setVisibility(View.GONE);
                fragment.mSubLocalityLabel.setVisibility(View.GONE);
            }
        }
    }

    SubzoneItemClickListener(final DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }
}
