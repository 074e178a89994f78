/*
 * Holds two shared OkHttp clients that Initialize builds. Initialize must run before execute or
 * simple_execute, because both fields start null. The pinned client is derived from the plain one,
 * so both keep the 30-second connect and read timeouts.
 */
package com.library.zomato.ordering.api;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's HTTP clients. execute() goes through the API client: with the Zomato client switched
 * on its HTTPS connections trust only the pinned keys of PubKeyManager. simple_execute() uses a
 * plain client (images, outside hosts).
 */
public class HttpManager {

    private static OkHttpClient simpleClient;
    private static OkHttpClient pinnedClient;
    private static boolean useZomatoClient = true;

    public static synchronized void Initialize(Context context) {
        simpleClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // If the TLS context cannot be set up, the error is printed and the pinned slot reuses the
        // plain client, so execute still sends requests, without the pinned trust manager.
        try {
            PubKeyManager trustManager = new PubKeyManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // newBuilder keeps the plain client's pool and settings, and only the socket factory
            // and trust manager differ.
            pinnedClient = simpleClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            pinnedClient = simpleClient;
        }
    }

    public static synchronized void setZomatoClient(boolean zomatoClient) {
        useZomatoClient = zomatoClient;
    }

    public static Response execute(Request request) throws IOException {
        // The flag is read on every call, so setZomatoClient takes effect from the next request.
        // The call blocks the current thread, and the caller owns the returned Response and must
        // close it.
        OkHttpClient client = useZomatoClient ? pinnedClient : simpleClient;
        return client.newCall(request).execute();
    }

    public static Response simple_execute(Request request) throws IOException {
        return simpleClient.newCall(request).execute();
    }
}
