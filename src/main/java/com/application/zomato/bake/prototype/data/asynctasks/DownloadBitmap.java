/*
 * startDownload keeps the callback and fetches the url on AsyncTask's thread pool. When offline it
 * posts ZError(0) without a request. Otherwise it runs a blocking GET through one OkHttpClient
 * shared by every instance and decodes the body into a Bitmap. A failed status, an exception or an
 * undecodable body posts ZError(-1), and success posts ZResult(bitmap), both through the handler
 * inherited from ZBaseTask.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.utils.CommonLib;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one image and hands it back as a Bitmap.
 */
public class DownloadBitmap extends ZBaseTask {

    /**
     * Shared by every DownloadBitmap; it is created on the first download that finds it null.
     */
    private static OkHttpClient client;

    Context context;
    String url;

    public DownloadBitmap(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void startDownload(ZAsyncCallback callback) {
        this.callback = callback;
        // The thread pool executor lets several downloads run at once instead of on AsyncTask's
        // serial default.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (CommonLib.isOffline(context)) {
                    ZAsyncCallbackHelper.postCallback(handler, DownloadBitmap.this.callback, false, null, new ZError(0));
                    return null;
                }
                Bitmap bitmap = null;
                try {
                    if (client == null) {
                        client = new OkHttpClient();
                    }
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        // A non-successful status leaves bitmap null, which is reported as
                        // ZError(-1).
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A task cancelled during the download posts no callback at all, neither success
                // nor failure.
                if (DownloadBitmap.this.isCancelled()) {
                    return null;
                }
                if (bitmap == null) {
                    ZAsyncCallbackHelper.postCallback(handler, DownloadBitmap.this.callback, false, null, new ZError(-1));
                } else {
                    ZAsyncCallbackHelper.postCallback(handler, DownloadBitmap.this.callback, true, new ZResult(bitmap), null);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
