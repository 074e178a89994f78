/*
 * Shows a modal notice that an order has changed, with two buttons sized from the screen width.
 * The positive button leaves the ordering flow. The reorder button opens DeliveryMenuActivity for
 * the restaurant, address and payment methods taken from the fragment arguments. Each button then
 * dismisses the dialog, and onDismiss closes the host activity while finishThisFlow is true, which
 * is its default.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;

public class OrderChangedDialogFragment extends DialogFragment {

    private Activity activity;

    private OrderSDK zapp;
    SharedPreferences prefs;
    AlertDialog dialog = null;
    LayoutInflater mInflater;
    View reorderButton;
    /**
     * Static, so every instance shows the text from the latest newInstance call; it starts empty.
     */
    static String message = "";

    /**
     * Whether dismissing this dialog also finishes the hosting flow.
     */
    boolean finishThisFlow = true;

    int width, height;
    LayoutInflater vi;

    /**
     * The message goes into the shared static field, and args become the fragment arguments that
     * the reorder button reads later.
     */
    public static OrderChangedDialogFragment newInstance(Bundle args, String msg) {
        message = msg;
        OrderChangedDialogFragment errorDialogFragment = new OrderChangedDialogFragment();
        errorDialogFragment.setArguments(args);
        return errorDialogFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        mInflater = activity.getLayoutInflater();
        // The screen width in pixels is kept only to size the two buttons below.
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        height = activity.getWindowManager().getDefaultDisplay().getHeight();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View view = mInflater.inflate(R.layout.ordering_order_changed_dialog, null);
        TextView error_message = (TextView) view.findViewById(R.id.error_message);
        error_message.setText(message);
        TextView btn = (TextView) view.findViewById(R.id.positive_button);
        reorderButton = view.findViewById(R.id.reorder_button);

        // Only the BAKE client relabels the positive button to OK; other clients keep the layout's
        // own text.
        if (OrderSDK.getInstance().getClientType() == OrderSDK.ClientType.BAKE) {
            btn.setText(getString(R.string.ok));
        }

        // Multiplying before dividing keeps integer precision: on a 1080 px wide screen, 1080 * 3
        // = 3240, and 3240 / 20 = 162 px, about 15% of the width.
        btn.getLayoutParams().height = width * 3 / 20;
        reorderButton.getLayoutParams().height = width * 3 / 20;

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    navigateToChooseRestaurantsForOrdering();
                    dismissDialog();
                } catch (Exception e) {

                }
            }
        });
        reorderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeNewOrder(getArguments());
                dismissDialog();
            }
        });

        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
        // Touches outside the dialog do not close it, so the buttons are the intended way out.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Only a ZFragmentContainerActivity host is finished here; other hosts are left to onDismiss.
     * A missing res_id is sent as 0.
     */
    final void placeNewOrder(Bundle arguments) {

        // getSerializable gives null for an absent key, so a missing address or payment collection
        // is passed on as a null extra.
        Intent intent = new Intent(activity, DeliveryMenuActivity.class);
        intent.putExtra("res_id", arguments.getInt("res_id"));
        intent.putExtra("selectedAddress", (UserAddress) arguments.getSerializable("selectedAddress"));
        intent.putExtra("paymentMethodsCollection", (PaymentMethodsCollection) arguments.getSerializable("paymentMethodsCollection"));

        activity.startActivity(intent);
        if (activity instanceof ZFragmentContainerActivity) {
            ((ZFragmentContainerActivity) activity).finishAndKillParent();
        }

    }

    /**
     * The field is null until onCreateDialog has built the dialog, so this call does nothing
     * before then.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Does nothing for any other host, leaving onDismiss to decide whether that host closes.
     */
    final void navigateToChooseRestaurantsForOrdering() {
        if (activity instanceof ZFragmentContainerActivity) {
            ((ZFragmentContainerActivity) activity).finishAndKillParent();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A DeliveryMenuActivity host is simply finished. Hosts of any other type stay open even
        // when the flag is set.
        if (finishThisFlow) {
            if (activity instanceof ZFragmentContainerActivity) {
                ((ZFragmentContainerActivity) activity).finishAndKillParent();
            } else if (activity instanceof DeliveryMenuActivity) {
                ((DeliveryMenuActivity) activity).finish();
            }
        }
    }

}
