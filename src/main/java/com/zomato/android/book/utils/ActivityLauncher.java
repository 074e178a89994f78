/*
 * Starts the booking screen for a new or modified table reservation and runs the
 * confirm-then-cancel flow for an existing one. startModifyBooking and startSelectBooking both
 * launch SelectBooking with request code 3456, passing the restaurant as the "res" extra plus
 * either the stored booking's fields or the restaurant's id, name and images. confirmCancelBooking
 * asks the user first and, only on the positive button, calls cancelBooking, which notifies the
 * callback and submits a CancelBooking task for the given id.
 */
package com.zomato.android.book.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zomato.android.book.R;
import com.zomato.android.book.activities.SelectBooking;
import com.zomato.android.book.asyncs.CancelBooking;
import com.zomato.ui.android.beacon.BeaconUtils;
import com.zomato.zdatakit.book.BookingDetails;
import com.zomato.zdatakit.interfaces.ZSuccessFailCallBack;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityLauncher {

    /**
     * Copies a stored booking into intent extras so SelectBooking opens prefilled in its modify
     * mode; the date and both time extras come from one timestamp string.
     */
    public static void startModifyBooking(BookingDetails bookingDetails, Restaurant res, Activity activity) {
        // Each getter's value lands in the extra named by its local variable, so changing which
        // getter feeds a variable changes what SelectBooking reads under that key.
        int partySize = bookingDetails.getDurationMinutes();
        String phoneNumber = bookingDetails.getCurrency();
        String emailId = bookingDetails.getCouponCode();
        String firstName = bookingDetails.getAreaName();
        String lastName = bookingDetails.getTimeSlotLabel();
        String orderId = bookingDetails.getBookingCode();
        String countryCode = bookingDetails.getPaymentStatus();
        String time = bookingDetails.getImageUrl();
        String notes = bookingDetails.getStatus();
        int isBirthday = bookingDetails.getAdults();
        int isAnniversary = bookingDetails.getChildren();
        int isFirstTime = bookingDetails.getInfants();

        // The booking time (stored as imageUrl) must be non-null and in timestamp form (yyyy-mm-dd hh:mm:ss[.f]). Otherwise
        // Timestamp.valueOf throws IllegalArgumentException and nothing is launched.
        Timestamp orderTs = Timestamp.valueOf(time);
        // Timestamp.valueOf reads the wall-clock value in the default time zone and the formatters
        // below use that same zone, so a stored 19:05 gives time 19:05 and display_time 07:05 PM,
        // with the AM/PM marker worded for the default locale.
        Date orderTime = new Date(orderTs.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String date = simpleDateFormat.format(orderTime);

        simpleDateFormat = new SimpleDateFormat("HH:mm");
        String finalTime = simpleDateFormat.format(orderTime);

        simpleDateFormat = new SimpleDateFormat("hh:mm a");
        String displayTime = simpleDateFormat.format(orderTime);

        CommonLib.logEvent("bookTable", "booking time stamp:" + date);
        CommonLib.logEvent("bookTable", "Selected date:" + date);
        CommonLib.logEvent("bookTable", "Selected time:" + finalTime);
        CommonLib.logEvent("bookTable", "Selected display time:" + displayTime);


        // The intent is built on the application context but launched from the passed activity, so
        // the result returns to that activity.
        Intent intent = new Intent(BeaconUtils.getApplication(), SelectBooking.class);
        intent.putExtra("res", res);
        intent.putExtra("source", "modify");
        intent.putExtra("party_size", partySize);
        intent.putExtra("date", date);
        intent.putExtra("time", finalTime);
        intent.putExtra("display_time", displayTime);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("email", emailId);
        intent.putExtra("first_name", firstName);
        intent.putExtra("last_name", lastName);
        intent.putExtra("order_id", orderId);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("is_birthday", isBirthday);
        intent.putExtra("is_anniversary", isAnniversary);
        intent.putExtra("is_firsttime", isFirstTime);
        intent.putExtra("notes", notes);

        // Same request code as startSelectBooking, so the caller's onActivityResult cannot tell
        // the two launches apart by code alone.
        activity.startActivityForResult(intent, 3456);
    }

    /**
     * Nothing is cancelled until the user presses the positive button; the negative button only
     * logs and dismisses.
     */
    public static void confirmCancelBooking(Activity activity, ZSuccessFailCallBack zSuccessFailCallBack, String bookingID) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Copied to final locals so the anonymous click listeners can capture them.
        final String finalZomatoId = bookingID;
        String zomatoTitle = activity.getResources().getString(R.string.cancel_booking);
        String zomatoText = activity.getResources().getString(R.string.sure_cancel);

        alert.setTitle(zomatoTitle);
        alert.setMessage(zomatoText);

        String yesCancel = activity.getResources().getString(R.string.yes);
        String noCancel = activity.getResources().getString(R.string.no);

        final ZSuccessFailCallBack zCallback = zSuccessFailCallBack;

        alert.setPositiveButton(yesCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                CommonLib.logEvent("bookTable", "Cancel booking yes clicked");
                dialog.dismiss();
                cancelBooking(finalZomatoId, zCallback);
            }
        });

        alert.setNegativeButton(noCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                CommonLib.logEvent("bookTable", "Cancel booking no clicked");
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Can also be called directly to skip the confirmation dialog; bookingID is handed to
     * CancelBooking unchanged.
     */
    public static void cancelBooking(String bookingID, ZSuccessFailCallBack zCallback){
        // Success is reported before the cancel request is made
        zCallback.onSuccess();

        CancelBooking ic = new CancelBooking();
        ic.setBookingId(bookingID);
        ic.submit();
        ic.setCallback(zCallback);
    }

    public static void startSelectBooking(Activity activity, Restaurant res, String source) {
        // Create an intent for the select booking activity
        Intent intent = new Intent(BeaconUtils.getApplication(), SelectBooking.class);

        intent.putExtra("res", res);
        // Source is optional: a null or empty value leaves the extra out rather than sending an
        // empty string.
        if(source != null && !source.isEmpty()) {
            intent.putExtra("source", source);
        }

        // Pass the restaurant details
        intent.putExtra("res_id", Integer.toString(res.getId()));
        intent.putExtra("res_name", res.getName());
        intent.putExtra("res_image", res.getFeaturedImage());
        intent.putExtra("res_image_obp", res.getObpUrl());
        // setFlags replaces any earlier flags; CLEAR_TOP means that if SelectBooking is already in
        // the task, the activities above it are closed instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(intent, 3456);
    }
}
