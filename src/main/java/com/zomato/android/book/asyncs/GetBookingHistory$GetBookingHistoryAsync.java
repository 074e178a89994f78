/*
 * Fetches one page of the user's bookings through RequestWrapper.fetchStream and parses it into a
 * BookingHistory off the main thread. The result goes to deliverResult on the main thread, where
 * null becomes onFailure and a history goes to onSuccessWithData. A missing base URL, no stream,
 * or an exception before the parser returns gives null.
 */
package com.zomato.android.book.asyncs;

import android.os.AsyncTask;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.network.RequestWrapper;
import com.zomato.android.book.parsers.BookingHistoryParser;
import com.zomato.android.book.utils.ParserUtils;
import com.zomato.zdatakit.book.BookingHistory;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

class GetBookingHistory$GetBookingHistoryAsync extends AsyncTask<Void, Void, Object> {

    final GetBookingHistory owner;

    GetBookingHistory$GetBookingHistoryAsync(GetBookingHistory getBookingHistory) {
        this.owner = getBookingHistory;
    }

    @Override
    protected Object doInBackground(Void... arg0) {
        BookingHistory response = null;
        String baseUrl = BookKitHandler.getInstance().getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty())
            return response;
        // With user 42, offset 20 and resId 0 the URL ends in
        // user/42/bookings.xml?type=all&offset=20&res_id=0; resId is sent even when never set, as
        // 0.
        String url = baseUrl + "user/" + owner.userId + "/bookings.xml?type=all&offset=" + owner.offset + "&res_id=" + owner.resId;
        try {
            InputStream stream = RequestWrapper.fetchStream(url);
            if (stream != null) {
                try {
                    // response is set before the DOM steps, so an exception from them is caught
                    // and the parsed history is still returned.
                    response = BookingHistoryParser.parse(stream);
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
    protected void onPostExecute(Object historyRes) {
        super.onPostExecute(historyRes);
        // The cast holds because doInBackground returns only a BookingHistory or null; after
        // cancel this method is not called, so no callback fires.
        deliverResult((BookingHistory)historyRes);
    }

    protected void deliverResult(BookingHistory history) {
        if (history == null) {
            owner.callback.onFailure();
        } else {
            owner.callback.onSuccessWithData(history);
        }
    }
}
