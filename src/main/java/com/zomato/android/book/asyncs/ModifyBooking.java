/*
 * Sends a change to an existing booking as a form POST to the booking server and hands the parsed
 * answer to the shared callback. Callers fill the fields through the setters and then call
 * modifyBooking. The inner task reads those fields on a background thread, posts them with the
 * access token, client id and user id that this class inherits, and parses the reply. A null
 * result from any failure path reaches callback.onFailure; anything else reaches
 * callback.onSuccessWithData.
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

/**
 * Changes an existing booking through zmezzo/{bookingId}/modify.xml. The answer has the form of
 * an add-booking answer and reaches the callback as an AddBookingResponse.
 */
public class ModifyBooking extends BaseTask {
    /**
     * Text fields start as empty strings, so a value that was never set is posted as an empty form
     * value rather than left out.
     */
    String bookingId = "";
    String time = "";
    String email = "";
    String date = "";
    String resId = "";
    String phone = "";
    String firstName = "";
    String lastName = "";
    String partySize = "";
    String notes = "";
    String isoCode = "";
    /**
     * The three flags are sent as decimal text, so an unset flag goes out as "0".
     */
    int isAnniversary;
    int isBirthday;
    int isFirstTime;

    /**
     * Each call starts a new task, and the fields are read only when doInBackground runs, so a
     * setter called after this may still change what gets sent.
     */
    public void modifyBooking() {
        new ModifyBookingAsync().execute();
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setIsAnniversary(int isAnniversary) {
        this.isAnniversary = isAnniversary;
    }

    public void setIsBirthday(int isBirthday) {
        this.isBirthday = isBirthday;
    }

    public void setIsFirstTime(int isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public void setPartySize(String partySize) {
        this.partySize = partySize;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    class ModifyBookingAsync extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            AddBookingResponse response = null;
            String baseUrl = BookKitHandler.getInstance().getBaseUrl();
            // With no base URL configured, no request is made and the null result leads to
            // onFailure.
            if (baseUrl == null || baseUrl.isEmpty())
                return response;
            // The id is put into the path as it is, so an unset id gives "zmezzo//modify.xml".
            String url = baseUrl + "zmezzo/" + bookingId + "/modify.xml";
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("access_token", accessToken);
            builder.add("client_id", clientId);
            builder.add("user_id", userId);
            builder.add("res_id", resId);
            builder.add("party_size", partySize);
            builder.add("time", time);
            builder.add("date", date);
            builder.add("iso_code", isoCode);
            builder.add("phone", phone);
            builder.add("email", email);
            builder.add("notes", notes);
            builder.add("is_birthday", Integer.toString(isBirthday));
            builder.add("is_anniversary", Integer.toString(isAnniversary));
            builder.add("is_firsttime", Integer.toString(isFirstTime));
            builder.add("firstname", firstName);
            builder.add("lastname", lastName);
            try {
                // The stream is closed in finally even when parsing throws. Any network or parse
                // exception is caught here and leaves response null.
                InputStream stream = CommonLib.getResponseStream(PostWrapper.postRequest(url, builder.build(), BeaconUtils.getApplication()));
                if (stream != null) {
                    try {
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
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the callback can touch views; a null
            // result covers a missing URL, a failed request and a parse failure.
            if (result == null) {
                callback.onFailure();
            } else {
                callback.onSuccessWithData(result);
            }
        }
    }
}
