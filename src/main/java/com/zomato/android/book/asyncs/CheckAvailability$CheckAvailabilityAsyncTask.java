/*
 * Asks the server whether a table is free by posting the CheckAvailability's restaurant, party
 * size, time, date and session to the base URL plus bookings/checkavailability.xml off the main
 * thread. The reply stream goes to CheckAvailabilityParser, and the result is handed to
 * deliverResult on the main thread, which maps null to onFailure. A missing base URL, an absent
 * stream, or an exception thrown before the parser returns leaves the result null.
 */
package com.zomato.android.book.asyncs;

import android.os.AsyncTask;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.models.CheckAvailabilityResponse;
import com.zomato.android.book.network.PostWrapper;
import com.zomato.android.book.parsers.CheckAvailabilityParser;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.android.book.utils.ParserUtils;
import com.zomato.ui.android.beacon.BeaconUtils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;

import org.w3c.dom.Document;

class CheckAvailability$CheckAvailabilityAsyncTask extends AsyncTask<Void, Void, CheckAvailabilityResponse> {

    final CheckAvailability availability;

    CheckAvailability$CheckAvailabilityAsyncTask(CheckAvailability checkAvailability) {
        this.availability = checkAvailability;
    }

    @Override
    protected CheckAvailabilityResponse doInBackground(Void... arg0) {
        CheckAvailabilityResponse response = null;
        String baseUrl = BookKitHandler.getInstance().getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty())
            return response;
        String url = baseUrl + "bookings/checkavailability.xml";
        FormBody.Builder builder = new FormBody.Builder();
        // Sends the token and client id that CheckAvailability read into its own accessToken2 and
        // clientId2 fields.
        builder.add("access_token", availability.accessToken2);
        builder.add("client_id", availability.clientId2);
        builder.add("res_id", availability.resId);
        builder.add("party_size", availability.partySize);
        builder.add("time", availability.time);
        builder.add("date", availability.date);
        builder.add("session_id", availability.sessionId);

        try {
            InputStream stream = CommonLib.getResponseStream(PostWrapper.postRequest(url, builder.build(), BeaconUtils.getApplication()));

            if (stream != null) {
                try {
                    // response is assigned before the DOM steps below, so if those throw, the
                    // exception is caught and the already parsed response is still returned.
                    response = CheckAvailabilityParser.parse(stream);
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // do not expand entity references from the server response
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document doc = db.parse(stream);
                    ParserUtils.processDocument(doc);
                    doc.getDocumentElement();
                } finally {
                    // Closed in finally on every path out of the parse steps.
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(CheckAvailabilityResponse currentTimeStamp) {
        // Not reached once the task has been cancelled, since AsyncTask then calls onCancelled
        // instead, so a cancelled check reports neither success nor failure.
        super.onPostExecute(currentTimeStamp);
        deliverResult(currentTimeStamp);
    }

    /**
     * Null becomes onFailure and any parsed response goes to onSuccessWithData; callback must be
     * set, as it is used without a null check.
     */
    protected void deliverResult(CheckAvailabilityResponse checkAvailabilityResponse) {
        if (checkAvailabilityResponse == null) {
            availability.callback.onFailure();
        } else {
            availability.callback.onSuccessWithData(checkAvailabilityResponse);
        }
    }
}
