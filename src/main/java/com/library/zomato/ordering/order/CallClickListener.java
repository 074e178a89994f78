/*
 * Handles a tap on a restaurant phone number. When the device can place calls, it shows a
 * confirmation dialog: the positive button dials through CallConfirmListener and the negative
 * button cancels through CallCancelListener. It then logs the tap to analytics and reports it to
 * the server. On devices that cannot call, the tap does nothing.
 */
package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.utils.ZUtil;

class CallClickListener implements View.OnClickListener {

    final TabDetailsFragment fragment;
    final String phoneNumber;
    final Restaurant restaurant;

    CallClickListener(TabDetailsFragment fragment, String phoneNumber, Restaurant restaurant) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.restaurant = restaurant;
    }

    public void onClick(View v) {

        // Every step, including the dialog and both tracking calls, sits inside this check, so a
        // device without calling gets no dialog and sends no events.
        if (ZUtil.callCapable) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call there.
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.phoneNumber));

            final AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.mActivity,
                    AlertDialog.THEME_HOLO_DARK);
            builder.setMessage(this.phoneNumber).setCancelable(true)
                    .setPositiveButton(this.fragment.mActivity.getResources().getString(R.string.dialog_call),
                            new CallConfirmListener(this, intent))
                    .setNegativeButton(this.fragment.mActivity.getResources().getString(R.string.dialog_cancel),
                            new CallCancelListener(this));
            final AlertDialog alert = builder.create();
            alert.show();

            fragment.fireGAEvent("Call");
            // Tracking Callphone Event
            this.fragment.sendCallEventToServer("1::" + (ZUtil.callCapable ? 1 : 0), "" + this.restaurant.getId());
        }
    }

}
