/*
 * When the locality picker gains focus while the fragment is attached and its activity is not
 * finishing, opens the suggestion list and toggles the soft keyboard (flags SHOW_FORCED and
 * HIDE_IMPLICIT_ONLY).
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SubzoneFocusListener implements View.OnFocusChangeListener {
    final DominosAddUserAddressFragment fragment;


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (fragment.isAdded() && !fragment.mActivity.isFinishing() && hasFocus) {
            fragment.mAddressSubzone.showDropDown();
            ((InputMethodManager) fragment.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 1);
        }

    }

    SubzoneFocusListener(DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }
}
