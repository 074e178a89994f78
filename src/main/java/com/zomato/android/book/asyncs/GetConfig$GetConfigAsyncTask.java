/*
 * Posts the token, client id and restaurant id to the base URL plus bookings/config.xml off the
 * main thread. The reply is parsed into a ConfigResponse and reported through the GetConfig's
 * callback on the main thread.
 */
package com.zomato.android.book.asyncs;

import android.os.AsyncTask;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.models.ConfigResponse;
import com.zomato.android.book.network.PostWrapper;
import com.zomato.android.book.parsers.ConfigParser;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.ui.android.beacon.BeaconUtils;

import java.io.InputStream;

import okhttp3.FormBody;

class GetConfig$GetConfigAsyncTask extends AsyncTask<Void, Void, ConfigResponse> {

    final GetConfig owner;

    GetConfig$GetConfigAsyncTask(GetConfig getConfig) {
        this.owner = getConfig;
    }

    @Override
    protected ConfigResponse doInBackground(Void... arg0) {
        ConfigResponse response = null;
        String baseUrl = BookKitHandler.getInstance().getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty())
            return response;
        String url = baseUrl + "bookings/config.xml";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("access_token", owner.accessToken);
        builder.add("client_id", owner.clientId);
        // resId is whatever setResId stored, since GetConfig gives it no default.
        builder.add("res_id", owner.resId);

        try {
            InputStream stream = CommonLib.getResponseStream(PostWrapper.postRequest(url, builder.build(), BeaconUtils.getApplication()));

            if (stream != null) {
                try {
                    response = ConfigParser.parse(stream);
                } finally {
                    // Closed in finally; a network or parse exception is caught and leaves
                    // response null.
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(ConfigResponse currentTimeStamp) {
        super.onPostExecute(currentTimeStamp);
        deliverResult(currentTimeStamp);
    }

    /**
     * Null becomes onFailure and any parsed config goes to onSuccessWithData; callback must be set
     * before the task ends.
     */
    protected void deliverResult(ConfigResponse configResponse) {
        if (configResponse == null) {
            owner.callback.onFailure();
        } else {
            owner.callback.onSuccessWithData(configResponse);
        }
    }
}
