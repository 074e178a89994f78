/*
 * Posts a cancellation for one booking id to the base URL plus zmezzo/<id>/cancel.xml off the main
 * thread. The reply is parsed into a CancelBookingResponse and reported through the
 * CancelBooking's callback on the main thread.
 */
package com.zomato.android.book.asyncs;

import android.os.AsyncTask;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.models.CancelBookingResponse;
import com.zomato.android.book.network.PostWrapper;
import com.zomato.android.book.parsers.CancelBookingParser;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.ui.android.beacon.BeaconUtils;

import java.io.InputStream;

import okhttp3.FormBody;

class CancelBooking$CancelBookingAsync extends AsyncTask<Void, Void, Object> {

    final CancelBooking booking;

    CancelBooking$CancelBookingAsync(CancelBooking booking) {
        this.booking = booking;
    }

    @Override
    protected Object doInBackground(Void... arg0) {
        CancelBookingResponse response = null;
        String baseUrl = BookKitHandler.getInstance().getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty())
            return response;
        // bookingId is concatenated as is, so if it was never set the path holds the text null;
        // for id 123 the URL ends in zmezzo/123/cancel.xml.
        String url = baseUrl + "zmezzo/" + booking.bookingId + "/cancel.xml";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("access_token", booking.accessToken);
        builder.add("client_id", booking.clientId);
        builder.add("user_id", booking.userId);
        try {
            InputStream stream = CommonLib.getResponseStream(PostWrapper.postRequest(url, builder.build(), BeaconUtils.getApplication()));

            if (stream != null) {
                try {
                    response = CancelBookingParser.parse(stream);
                } finally {
                    // Closed in finally even if parsing throws; the exception is caught below,
                    // leaving response null.
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object cancelBookingRes) {
        super.onPostExecute(cancelBookingRes);
        // Anything other than a CancelBookingResponse, including null from a failed request, is
        // reported as onFailure.
        if ((cancelBookingRes == null) || !(cancelBookingRes instanceof CancelBookingResponse)) {
            booking.callback.onFailure();
        } else {
            CancelBookingResponse listData = (CancelBookingResponse) cancelBookingRes;
            booking.callback.onSuccessWithData(listData);
        }
    }
}
