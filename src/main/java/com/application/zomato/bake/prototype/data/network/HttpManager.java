package com.application.zomato.bake.prototype.data.network;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Runs requests: app-server calls through the app's client (with its logging), calls to outside
 * hosts through a plain client of its own.
 */
public class HttpManager {

    private final OkHttpClient client;
    private final HttpLoggingInterceptor loggingInterceptor;
    private OkHttpClient defaultClient;

    @Inject
    public HttpManager(OkHttpClient client, HttpLoggingInterceptor loggingInterceptor) {
        this.client = client;
        this.loggingInterceptor = loggingInterceptor;
    }

    public Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    public Response executeWithDefaultClient(Request request) throws IOException {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
        }
        return defaultClient.newCall(request).execute();
    }
}
