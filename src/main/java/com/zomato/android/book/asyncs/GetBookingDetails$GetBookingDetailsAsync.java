/*
 * Fetches one booking's details through RequestWrapper.fetchStream from the base URL plus
 * zmezzo/<bookingId>/info.xml, with the user id as a query parameter. The reply is parsed into
 * BookingDetails and reported through the owner's callback on the main thread.
 */
package com.zomato.android.book.asyncs;

import android.os.AsyncTask;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.network.RequestWrapper;
import com.zomato.android.book.parsers.BookingDetailParser;
import com.zomato.zdatakit.book.BookingDetails;

import java.io.InputStream;

class GetBookingDetails$GetBookingDetailsAsync extends AsyncTask<Void, Void, Object> {

    final GetBookingDetails owner;

    GetBookingDetails$GetBookingDetailsAsync(GetBookingDetails getBookingDetails) {
        this.owner = getBookingDetails;
    }

    @Override
    protected Object doInBackground(Void... arg0) {
        BookingDetails response = null;
        String baseUrl = BookKitHandler.getInstance().getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty())
            return response;
        // Both ids are concatenated as they are; for booking 55 and user 7 the URL ends in
        // zmezzo/55/info.xml?user_id=7.
        String url = baseUrl + "zmezzo/" + owner.bookingId + "/info.xml?user_id=" + owner.userId;

        try {
            InputStream stream = RequestWrapper.fetchStream(url);
            if (stream != null) {
                try {
                    response = BookingDetailParser.parse(stream);
                } finally {
                    // Closed in finally; any exception from the fetch or the parse is caught and
                    // leaves response null.
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object bookingDetailsRes) {
        super.onPostExecute(bookingDetailsRes);
        // Null, whether from a missing base URL, no stream or an exception, becomes onFailure.
        if (bookingDetailsRes == null) {
            owner.callback.onFailure();
        } else {
            BookingDetails listData = (BookingDetails) bookingDetailsRes;
            owner.callback.onSuccessWithData(listData);
        }
    }
}
