/*
 * Lazily creates one OkHttpClient and runs every request of the booking kit on it.
 */
package com.zomato.android.book.network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client the booking kit's requests share.
 */
public class HttpManager {

    private static OkHttpClient client;

    /**
     * Synchronized, so two threads making the first request at the same time still end up sharing
     * a single client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static Response executeOnFallbackClient(Request request) throws IOException {
        // execute blocks until the response arrives, so it must run off the main thread. The
        // caller owns the Response and must close it.
        return getClient().newCall(request).execute();
    }
}
