package com.application.zomato.bake.prototype.data.network;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Runs requests through the app's client (with its logging): app-server calls and calls to
 * outside hosts alike.
 */
public class HttpManager {

    private final OkHttpClient client;

    @Inject
    public HttpManager(OkHttpClient client, HttpLoggingInterceptor loggingInterceptor) {
        this.client = client;
    }

    public Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    public Response executeWithDefaultClient(Request request) throws IOException {
        return client.newCall(request).execute();
    }
}
