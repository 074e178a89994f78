package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen sub-locality and moves focus to the flat number field.
 */
class SubLocalityItemClickListener implements AdapterView.OnItemClickListener {
    final DominosAddUserAddressFragment this$0;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this$0.mSubLocalityList != null && this$0.mSubLocalityList.size() > 0) {
            // The drop-down shows the sub-localities matching the typed text: its row as an index into the whole list.
            position = this$0.mSubLocalityList.indexOf(parent.getItemAtPosition(position));
            this$0.mUserSelectedSubLocality = this$0.mSubLocalityList.get(position).getName();
            this$0.mSubLocality.setError(null);
            this$0.mSubLocality.setText(this$0.mUserSelectedSubLocality);
            // The id is assigned after setText, so the sub-locality text watcher cannot reset it
            // to 0.
            this$0.mUserSubLocality = this$0.mSubLocalityList.get(position).getId();
            this$0.mFlatNo.requestFocus();
        }

    }
    SubLocalityItemClickListener(final DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        this$0 = dominosAddUserAddressFragment;
    }

}
