package com.zomato.android.book.network;

import android.content.Context;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostWrapper {

    /**
     * Posts the form to url and returns the response; its body is the caller's to read and close.
     */
    public static Response postRequest(String url, FormBody body, Context context) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        return HttpManager.executeOnFallbackClient(request);
    }
}
