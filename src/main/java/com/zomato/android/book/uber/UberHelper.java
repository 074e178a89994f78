/*
 * Shows the fetched products in a single-choice dialog and opens a ride request for the one
 * tapped. Only products with a non-blank display name are listed, and shownDetailsList keeps them
 * in the same order as the adapter rows, so a tapped position maps back to its product. The click
 * handler opens the Uber app with a deep link when the com.ubercab package is installed, and
 * otherwise starts UberWebView with a web URL. UberUtils builds both links.
 */
package com.zomato.android.book.uber;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.zomato.android.book.R;

import java.util.ArrayList;

/**
 * Book Helper class to handle Uber choice view
 */
public class UberHelper {
    /**
     * Method to populate uber details view
     */
    public static void showUberChoices(final ArrayList<UberDetails> uberDetailsList, final Activity activity,
                                       final LatLng endLatLng, final String dropoffNickname, final int cityId, final Location startLatLng) {
        AlertDialog.Builder alertDilog = new AlertDialog.Builder(activity);
        alertDilog.setIcon(R.drawable.uber_icon);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                activity,
                android.R.layout.simple_list_item_single_choice);
        // Runs parallel to the adapter rows: index i here is the product behind row i, which the
        // click listener relies on. Products skipped for a blank name go into neither list.
        final ArrayList<UberDetails> shownDetailsList = new ArrayList<UberDetails>();
        for (UberDetails uberDetails : uberDetailsList) {
            if (uberDetails.getDisplayName() != null && uberDetails.getDisplayName().trim().length() > 0) {
                shownDetailsList.add(uberDetails);

                // Row text depends on what is known. With a price and a positive time, the row is
                // the name, the price in parentheses, then " in 2 " and the plural minutes string.
                // With only a time, the price is left out, and with neither only the name shows. A
                // price without a time falls to the name-only case.
                if(uberDetails.getPriceEstimate() != null && uberDetails.getTimeEstimate() > 0 && uberDetails.getPriceEstimate().trim().length() > 0) {
                    // Integer division by 60 truncates: 150 gives 2 and uses the plural string, 90
                    // gives 1 and uses the singular string, and anything under 60 shows 0 with the
                    // plural string.
                    int timeMins = uberDetails.getTimeEstimate() / 60;
                    String uberMins = " in " + timeMins + " " + activity.getResources().getString(R.string.uber_mins_plural);
                    if (timeMins == 1) {
                        uberMins = " in " + timeMins + " " + activity.getResources().getString(R.string.uber_mins_singular);
                    }

                    adapter.add(uberDetails.getDisplayName() + " ("+uberDetails.getPriceEstimate() + ") " + uberMins);
                } else if (uberDetails.getTimeEstimate() > 0) {
                    int timeMins = uberDetails.getTimeEstimate() / 60;
                    String uberMins = " in " + timeMins + " " + activity.getResources().getString(R.string.uber_mins_plural);
                    if (timeMins == 1) {
                        uberMins = " in " + timeMins + " " + activity.getResources().getString(R.string.uber_mins_singular);
                    }

                    adapter.add(uberDetails.getDisplayName() + " " + uberMins + " ");
                } else {
                    adapter.add(uberDetails.getDisplayName());
                }
            }
        }

        alertDilog.setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface arg0,
                                        final int which) {

                        // Checks the tapped position against the list size; for a position outside
                        // it, a generic error toast is shown and the dialog is dismissed.
                        if (shownDetailsList.size() > which) {
                            PackageManager packageManager = activity.getPackageManager();
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, which sends control to the web fallback below.
                                packageManager.getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);

                                // If Uber is installed and found, open in app choice
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UberUtils.buildAppUri(
                                        shownDetailsList.get(which).getProductId(), endLatLng,
                                        startLatLng, dropoffNickname)));
                                // The app link uses endLatLng as the dropoff and the passed
                                // Location as the pickup. The result for request code 339 is
                                // delivered to this activity's onActivityResult.
                                activity.startActivityForResult(intent, 339);
                            } catch (PackageManager.NameNotFoundException e) {
                                // If Uber is not installed, open in web view
                                Intent webIntent = new Intent(activity, UberWebView.class);
                                // The web URL also carries cityId, which selects the path segment
                                // in UberUtils.buildWebUrl.
                                webIntent.putExtra("url", UberUtils.buildWebUrl(
                                        shownDetailsList.get(which).getProductId(), endLatLng,
                                        startLatLng, dropoffNickname, cityId));
                                activity.startActivity(webIntent);
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getResources()
                                            .getString(R.string.error_generic),
                                    Toast.LENGTH_SHORT).show();
                            arg0.dismiss();
                        }
                    }
                });

        alertDilog.show();
    }

}
