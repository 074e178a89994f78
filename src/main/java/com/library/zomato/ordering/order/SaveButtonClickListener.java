/*
 * Checks the address form and starts the fragment's SaveAddress task on the thread pool only when
 * every required entry is present. The task gets flat number, street, area 1 and area 2, in that
 * order. Each failed check sets a "required" error on its field and checking continues, so one tap
 * flags all missing fields at once.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

class SaveButtonClickListener implements View.OnClickListener {
    final DominosAddUserAddressFragment fragment;


    @Override
    public void onClick(View v) {
        boolean success = true;
        fragment.hideKeyboard();
        // Area 1 is passed as the sub-locality argument and area 2 as the city; neither is
        // required.
        String sublocality = fragment.mArea1.getText().toString().trim();

        String city = fragment.mArea2.getText().toString().trim();
        String flat_no = fragment.mFlatNo.getText().toString().trim();
        String street_no = fragment.mStreetNo.getText().toString().trim();
        if ("".equals(flat_no.trim())) {
            fragment.mFlatNo.setError("required");
            success = false;
        }
        if (street_no == null) {
            street_no = "";
        }

        if (street_no.trim().equals("")) {
            fragment.mStreetNo.setError("required");
            success = false;
        }
        // A locality counts as chosen only with an id of at least 1 and a non-blank name; the
        // fragment's text watcher resets both when the field is cut to one character or fewer.
        if (fragment.mUserSelectedSubzone < 1 || fragment.mUserSelectedSubzoneName.trim().length() < 1) {
            fragment.mAddressSubzone.setError("required");
            success = false;
        }
        // Required only when SubzoneItemClickListener has made the field visible, which it does
        // when the chosen locality has sub-localities.
        if (fragment.mSubLocality.getVisibility() == View.VISIBLE) {
            if (fragment.mUserSubLocality < 1 || fragment.mUserSelectedSubLocality.trim().length() < 1) {
                fragment.mSubLocality.setError("required");
                success = false;
            }
        }

        if (success) {
            DominosAddUserAddressFragment$SaveAddress saveAddressTask = new DominosAddUserAddressFragment$SaveAddress(fragment);
            saveAddressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flat_no,
                    street_no, sublocality, city);


        }


    }


    SaveButtonClickListener(final DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }
}
