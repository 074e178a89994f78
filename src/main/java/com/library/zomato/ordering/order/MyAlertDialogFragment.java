/*
 * Builds an alert dialog from the fragment's arguments. Both factories only store values in the
 * argument bundle, and onCreateDialog reads them back when the dialog is created. Type 0 shows the
 * title as the message, with OK opening the system location settings and Cancel only closing the
 * dialog. For every other type no dialog is built and null is returned.
 */
package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.library.zomato.ordering.R;

public class MyAlertDialogFragment extends DialogFragment {
	/**
	 * Stores the four values under the keys that onCreateDialog reads.
	 */
	public static MyAlertDialogFragment newInstance(String title, int type, int index, int uploadId) {
		MyAlertDialogFragment f = new MyAlertDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("type", type);
		args.putInt("index", index);
		args.putInt("uploadId", uploadId);
		f.setArguments(args);
		return f;
	}

	/**
	 * The bundle is used as given; an absent "type" key reads as 0, which selects the
	 * location-settings dialog.
	 */
	public static MyAlertDialogFragment newInstance(Bundle bundle) {
		MyAlertDialogFragment f = new MyAlertDialogFragment();

		f.setArguments(bundle);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		int index = getArguments().getInt("index");
		int type = getArguments().getInt("type");
		int uploadId = getArguments().getInt("uploadId");

		AlertDialog alertDialog = null;
		// Only case 0 builds a dialog; any other type leaves alertDialog null.
		switch (type) {
		case 0:
			alertDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK).setMessage(title)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							} catch (ActivityNotFoundException e) {
								// no location settings screen available
							}
						}
					}).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

						// The empty handler does nothing itself; the button still closes the
						// dialog.
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

						}
					}).create();
			break;
		}
		return alertDialog;
	}
	}
