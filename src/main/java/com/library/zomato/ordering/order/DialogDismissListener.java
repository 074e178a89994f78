/*
 * Click handler for a view inside a dialog: tapping it dismisses that dialog and does nothing with
 * the stored fragment.
 */
package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final TabDetailsFragment fragment;
    final Dialog dialog;

    DialogDismissListener(TabDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        this.dialog.dismiss();
    }

}
