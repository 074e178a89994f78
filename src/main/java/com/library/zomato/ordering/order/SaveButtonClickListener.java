package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

/**
 * Validates the form and starts SaveAddress only when every required field passes.
 */
class SaveButtonClickListener implements View.OnClickListener {
    final DominosAddUserAddressFragment this$0;


    @Override
    public void onClick(View v) {
        // Every check runs, even after one fails, so all missing fields are flagged at once.
        boolean success = true;
        this$0.hideKeyboard();
        String sublocality = this$0.mArea1.getText().toString().trim();

        String city = this$0.mArea2.getText().toString().trim();
        String flat_no = this$0.mFlatNo.getText().toString().trim();
        String street_no = this$0.mStreetNo.getText().toString().trim();
        if ("".equals(flat_no.trim())) {
            this$0.mFlatNo.setError("required");
            success = false;
        }
        if (street_no == null) {
            street_no = "";
        }

        if (street_no.trim().equals("")) {
            this$0.mStreetNo.setError("required");
            success = false;
        }
        // A subzone counts only when it was picked from the list: the id must be at least 1 and
        // the name must not be blank.
        if (this$0.mUserSelectedSubzone < 1 || this$0.mUserSelectedSubzoneName.trim().length() < 1) {
            this$0.mAddressSubzone.setError("required");
            success = false;
        }
        if (this$0.mSubLocality.getVisibility() == View.VISIBLE) {
            if (this$0.mUserSubLocality < 1 || this$0.mUserSelectedSubLocality.trim().length() < 1) {
                this$0.mSubLocality.setError("required");
                success = false;
            }
        }

        if (success) {
            DominosAddUserAddressFragment$SaveAddress saveAddressTask = new DominosAddUserAddressFragment$SaveAddress(this$0);
            // The order of the arguments is flat, street, area1 as sub-locality, then area2 as
            // city. SaveAddress receives them in this positional order.
            saveAddressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flat_no,
                    street_no, sublocality, city);


        }


    }


    SaveButtonClickListener(final DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        this$0 = dominosAddUserAddressFragment;
    }
}
