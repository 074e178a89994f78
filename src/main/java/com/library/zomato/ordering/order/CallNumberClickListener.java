/*
 * Turns a tap on a phone row into a confirmation dialog that shows the number. Its two buttons use
 * the CallDialog listeners, which either open the dialer with that number or just close the
 * dialog.
 */
package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

class CallNumberClickListener implements View.OnClickListener {

    final String phoneNumber;

    final OrderStatusFragment$OrdersAdapter adapter;

    CallNumberClickListener(OrderStatusFragment$OrdersAdapter adapter, String phoneNumber){
        this.adapter = adapter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // When ZUtil.callCapable is false, the tap is ignored and no dialog appears.
        if (ZUtil.callCapable) {

            // ACTION_DIAL with a tel: URI opens the dialer prefilled with the number, so the token
            // "111" becomes tel:111. It does not place the call by itself.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            String message = phoneNumber;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.fragment.mActivity, AlertDialog.THEME_HOLO_DARK);
            // Cancelable, so the back key also dismisses the dialog without dialing.
            alertDialogBuilder.setMessage(message).setCancelable(true)
                    .setPositiveButton(adapter.fragment.mActivity.getResources().getString(R.string.dialog_call), new CallDialogCallListener(this,callIntent))
                    .setNegativeButton(adapter.fragment.mActivity.getResources().getString(R.string.dialog_cancel), new CallDialogCancelListener(this));
            alertDialogBuilder.create().show();

        }
    }
}
