/*
 * Shows a one-button alert that the user must answer, then reports the tap to the caller.
 */
package com.zomato.android.book.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zomato.zdatakit.interfaces.ZCallable;

public class DialogHelper {

    /**
     * Shows message with one button; callback runs (with null) after the button closes the dialog.
     */
    public static void showAlert(Activity activity, String message, String buttonText, final ZCallable callback) {
        // Because the dialog cannot be cancelled, back and outside taps do not close it, so the
        // button is the only way out and the callback always gets its turn.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // callback must not be null, or the tap throws after the dialog has
                        // closed.
                        callback.onResult(null);
                    }
                })
                .show();
    }
}
