/*
 * Builds an alert dialog telling the user that delivery is closed, using the "message" argument or
 * a default string when that is blank. newInstance stores a subzone id, an excluded restaurant id
 * and the message as arguments; only the message is read here. Both buttons dismiss the dialog,
 * and the negative button first asks a ZFragmentContainerActivity host to finish along with its
 * parent. Because finishThisFlow starts true and is not changed here, onDismiss then ends the
 * host: a ZFragmentContainerActivity through finishAndKillParent, or a DeliveryMenuActivity
 * through finish.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;

public class DeliveryClosedDialogFragment extends DialogFragment {


	/**
	 * Kept in a field so the button listeners, created before it is assigned, can dismiss it when
	 * clicked.
	 */
	AlertDialog dialog = null;
	ViewGroup mAddressesContainer;
	private Activity mActivity;
	LayoutInflater inflater, mInflater;
	int width, height;
	SharedPreferences prefs;
	private OrderSDK zapp;
	/**
	 * Read in onDismiss to decide whether dismissing the dialog also ends the host activity.
	 */
	boolean finishThisFlow = true;

	public static DeliveryClosedDialogFragment newInstance(int subzoneId, int excludedRestaurantId, String message) {
		DeliveryClosedDialogFragment fragment = new DeliveryClosedDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("subzoneId", subzoneId);
		arguments.putInt("BUNDLE_KEY_EXCLUDED_RESID", excludedRestaurantId);
		arguments.putString("message", message);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mActivity = getActivity();
		mInflater = mActivity.getLayoutInflater();

		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		height = mActivity.getWindowManager().getDefaultDisplay().getHeight();

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
		View dialogLayout = mInflater.inflate(R.layout.ordering_delivery_closed_layout, null);
		TextView message = (TextView) dialogLayout.findViewById(R.id.error_message);
		String rootMessage = getArguments().getString("message", "");
		// A null, empty or whitespace-only message falls back to the delivery_closed_message
		// string.
		message.setText((rootMessage == null || rootMessage.trim().length() < 1) ? mActivity.getResources().getString(R.string.delivery_closed_message) : rootMessage);

		// Both buttons are sized to 3/20 of the display width, e.g. 162 pixels for a width of
		// 1080.
		TextView positiveButton = (TextView) dialogLayout.findViewById(R.id.positive_button);
		TextView negativeButton = (TextView) dialogLayout.findViewById(R.id.negetive_button);
		(positiveButton.getLayoutParams()).height = (3 * width) / 20;
		(negativeButton.getLayoutParams()).height = (3 * width) / 20;

		// For BAKE clients the message is always replaced by the bake-specific text, even when one
		// was passed in, and the positive button reads "ok".
		if(OrderSDK.getInstance().getClientType() == OrderSDK.ClientType.BAKE) {
			message.setText(mActivity.getResources().getString(R.string.delivery_closed_message_bake));
			positiveButton.setText(mActivity.getResources().getString(R.string.ok));
		}

		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigateToChooseRestaurantsForOrdering();
				dialog.dismiss();
			}
		});

		dialogBuilder.setView(dialogLayout);
		dialog = dialogBuilder.create();
		// Only touches outside the dialog are ignored; this call does not block the back key.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Acts only when the host is a ZFragmentContainerActivity.
	 */
	final void navigateToChooseRestaurantsForOrdering(){
		if (mActivity instanceof ZFragmentContainerActivity) {
			((ZFragmentContainerActivity)mActivity).finishAndKillParent();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs on every dismissal, including the positive button, so each path closes the host
		// flow.
		if (finishThisFlow) {
			if(mActivity instanceof ZFragmentContainerActivity) {
				((ZFragmentContainerActivity)mActivity).finishAndKillParent();
			} else if (mActivity instanceof DeliveryMenuActivity) {
				((DeliveryMenuActivity)mActivity).finish();
			}
		}
	}
}
