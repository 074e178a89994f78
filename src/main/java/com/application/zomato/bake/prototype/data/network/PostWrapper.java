/*
 * Builds POST requests for the app server and runs them through HttpManager. post2 and post3 turn
 * their input into a form body and hand it to postRequest, which logs the URL, adds the headers
 * through RequestWrapper.addAppHeaders and executes the call synchronously, blocking the calling
 * thread until the answer arrives.
 */
package com.application.zomato.bake.prototype.data.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.zomato.bake.prototype.utils.CommonLib;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST requests to the app server, with the app's key and the user's token as headers.
 */
public class PostWrapper {

    private final HttpManager httpManager;
    private final Context context;
    private final SharedPreferences preferences;

    @Inject
    public PostWrapper(HttpManager httpManager, Context context, SharedPreferences preferences) {
        this.httpManager = httpManager;
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * The caller owns the returned Response and must close it; network failures surface as
     * IOException.
     */
    public Response postRequest(String url, RequestBody body) throws IOException {
        CommonLib.logPair("PostWrapper", url);
        Request.Builder builder = RequestWrapper.addAppHeaders(new Request.Builder().url(url), preferences);
        return httpManager.execute(builder.post(body).build());
    }

    /** Posts the values as an url-encoded form. */
    public Response post2(String url, Map<String, String> values) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Null values are sent as empty fields, so {a=null, b=x} posts a=&b=x; field order
            // follows the map's iteration order.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return postRequest(url, form.build());
    }

    /** Posts with an empty body. */
    public Response post3(String url) throws IOException {
        return postRequest(url, new FormBody.Builder().build());
    }
}
