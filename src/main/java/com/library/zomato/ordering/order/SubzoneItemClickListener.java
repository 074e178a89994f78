package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.AdapterView;

import com.library.zomato.ordering.R;

/**
 * Handles picking a subzone from the drop-down.
 */
class SubzoneItemClickListener implements AdapterView.OnItemClickListener {
    final DominosAddUserAddressFragment this$0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this$0.mLocations != null && this$0.mLocations.getLocalityList() != null && this$0.mLocations.getLocalityList().size() > 0) {
            // The drop-down shows the localities matching the typed text: its row as an index into the whole list.
            position = this$0.mLocations.getLocalityList().indexOf(parent.getItemAtPosition(position));

            int subID = this$0.mLocations.getLocalityList().get(position).getId();
            this$0.mUserSelectedSubzoneName = this$0.mLocations.getLocalityList().get(position).getName();
            this$0.mAddressSubzone.setError(null);
            this$0.mAddressSubzone.setText(this$0.mUserSelectedSubzoneName);
            // A new subzone invalidates any sub-locality chosen for the previous one.
            this$0.mSubLocality.setText("");
            // The id is assigned after setText, so the subzone text watcher cannot reset it to 0.
            this$0.mUserSelectedSubzone = subID;
            this$0.mUserSelectedSubLocality = "";
            this$0.mUserSubLocality = 0;
            // The sub-locality field is shown only when this subzone has a non-empty list.
            // Otherwise it is hidden, and save then skips that check.
            if (this$0.mLocations.subZoneMap != null && this$0.mLocations.subZoneMap.containsKey(subID)
                    && this$0.mLocations.subZoneMap.get(subID).size() > 0) {

                this$0.mSubLocalityList = this$0.mLocations.subZoneMap.get(subID);
                DominosAddUserAddressFragment$ListAdapter localityAdapter = new DominosAddUserAddressFragment$ListAdapter(this$0, this$0
                        .mActivity.getApplicationContext(), R.layout.ordering_cuisines_locality_list, this$0.mSubLocalityList);
                this$0.mSubLocality.setAdapter(localityAdapter);
                this$0.mSubLocality.setVisibility(View.VISIBLE);
                this$0.mSubLocalityLabel.setVisibility(View.VISIBLE);
                this$0.mSubLocality.requestFocus();
            } else {
                this$0.mFlatNo.requestFocus();
                this$0.mSubLocality.setVisibility(View.GONE);
                this$0.mSubLocalityLabel.setVisibility(View.GONE);
            }
        }
    }

    SubzoneItemClickListener(final DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        this$0 = dominosAddUserAddressFragment;
    }
}
