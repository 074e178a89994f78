package com.zomato.android.book.network;

import com.zomato.android.book.utils.CommonLib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

public class RequestWrapper {

    /**
     * GETs url and returns the response body as a stream, unzipped when the server sent gzip.
     */
    public static InputStream fetchStream(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        return CommonLib.getResponseStream(HttpManager.executeOnFallbackClient(request));
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String readStreamAsString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = is.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
