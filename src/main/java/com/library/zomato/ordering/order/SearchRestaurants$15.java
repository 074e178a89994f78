package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.view.View;

import com.library.zomato.ordering.data.ZPopup;
import com.library.zomato.ordering.utils.ZUtil;

class SearchRestaurants$15 implements View.OnClickListener {
    final SearchRestaurants this$0;
    final AlertDialog val$alertDialog;
    final ZPopup val$popup;

    SearchRestaurants$15(SearchRestaurants this$0, AlertDialog alertDialog, ZPopup zPopup) {
        this.this$0 = this$0;
        this.val$alertDialog = alertDialog;
        this.val$popup = zPopup;
    }

    /**
     * Precondition: val$popup is non-null. The alert is dismissed only while it is showing.
     */
    public void onClick(View v) {
        if (!(this.val$alertDialog == null || !this.val$alertDialog.isShowing() || this.val$alertDialog == null)) {
            this.val$alertDialog.dismiss();
        }
        // A null or blank deeplink only closes the dialog.
        if (this.val$popup.getDeeplink() != null && this.val$popup.getDeeplink().trim().length() > 0) {
            ZUtil.triggerDeeplink(this.this$0.mActivity, this.val$popup.getDeeplink());
        }
    }
}
