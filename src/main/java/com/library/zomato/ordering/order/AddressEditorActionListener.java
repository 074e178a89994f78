/*
 * Lets the keyboard's Done action on the last address field submit the form by clicking the
 * fragment's save button, and reports the event as handled only in that case.
 */
package com.library.zomato.ordering.order;

import android.view.KeyEvent;
import android.widget.TextView;

class AddressEditorActionListener implements TextView.OnEditorActionListener {
    final DominosAddUserAddressFragment fragment;

    @Override
    public boolean onEditorAction(TextView v, int action,KeyEvent onKeyEvent) {
        boolean flag = false;
        // Code 6 is EditorInfo.IME_ACTION_DONE; any other action returns false, so the text view
        // applies its default handling.
        if (action == 6) {
            fragment.mSaveBtn.performClick();
            flag = true;
        }
        return flag;
    }
    AddressEditorActionListener(final DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }
}
