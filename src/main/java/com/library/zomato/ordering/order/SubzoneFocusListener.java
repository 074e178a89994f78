package com.library.zomato.ordering.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the subzone list and the keyboard when the field gains focus.
 */
class SubzoneFocusListener implements View.OnFocusChangeListener {
    final DominosAddUserAddressFragment this$0;


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Skipped once the fragment is detached or the activity is finishing.
        if (this$0.isAdded() && !this$0.mActivity.isFinishing() && hasFocus) {
            this$0.mAddressSubzone.showDropDown();
            ((InputMethodManager) this$0.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 1);
        }

    }

    SubzoneFocusListener(DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        this$0 = dominosAddUserAddressFragment;
    }
}
