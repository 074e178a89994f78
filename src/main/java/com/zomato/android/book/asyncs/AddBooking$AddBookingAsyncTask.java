/*
 * Sends one booking, built from an AddBooking's fields, as a form POST to the base URL plus
 * zmezzo.xml off the main thread. The reply is parsed into an AddBookingResponse and reported
 * through the owner's callback on the main thread. A missing base URL, an absent stream or any
 * network or parse exception leaves the result null, which is reported as onFailure.
 */
package com.zomato.android.book.asyncs;

import android.os.AsyncTask;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.models.AddBookingResponse;
import com.zomato.android.book.network.PostWrapper;
import com.zomato.android.book.parsers.AddBookingParser;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.ui.android.beacon.BeaconUtils;

import java.io.InputStream;

import okhttp3.FormBody;

class AddBooking$AddBookingAsyncTask extends AsyncTask<Void, Void, Object> {

    final AddBooking booking;

    AddBooking$AddBookingAsyncTask(AddBooking booking) {
        this.booking = booking;
    }

    @Override
    protected Object doInBackground(Void... params) {
        AddBookingResponse response = null;
        String baseUrl = BookKitHandler.getInstance().getBaseUrl();
        // Without a base URL no request is made, and the null result becomes onFailure.
        if (baseUrl == null || baseUrl.isEmpty())
            return response;
        String url = baseUrl + "zmezzo.xml";
        FormBody.Builder builder = new FormBody.Builder();
        // Fields are read here on the background thread, so values changed on the AddBooking after
        // submit may or may not be sent.
        builder.add("access_token", booking.accessToken);
        builder.add("client_id", booking.clientId);
        builder.add("res_id", booking.resId);
        builder.add("party_size", booking.partySize);
        builder.add("time", booking.time);
        builder.add("user_id", booking.userId);
        builder.add("iso_code", booking.isoCode);
        builder.add("phone", booking.phone);
        builder.add("email", booking.email);
        builder.add("date", booking.date);
        builder.add("notes", booking.notes);
        // The three flags go out as the decimal text of their ints, 0 when never set.
        builder.add("is_birthday", Integer.toString(booking.isBirthday));
        builder.add("is_anniversary", Integer.toString(booking.isAnniversary));
        builder.add("is_firsttime", Integer.toString(booking.isFirstTime));
        builder.add("firstname", booking.firstName);
        builder.add("lastname", booking.lastName);
        builder.add("session_id", booking.sessionId);
        builder.add("req_params", booking.reqParams);

        try {
            InputStream stream = CommonLib.getResponseStream(PostWrapper.postRequest(url, builder.build(), BeaconUtils.getApplication()));

            if (stream != null) {
                try {
                    // The stream is closed in finally whether or not parsing throws; a throw is
                    // caught below and the response stays null.
                    response = AddBookingParser.parse(stream);
                } finally {
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object addBookingRes) {
        super.onPostExecute(addBookingRes);
        if (addBookingRes == null) {
            // callback must have been set before the task ends, as it is used here without a null
            // check.
            booking.callback.onFailure();
        } else {
            AddBookingResponse listData = (AddBookingResponse) addBookingRes;
            booking.callback.onSuccessWithData(listData);
        }
    }
}
