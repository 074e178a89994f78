package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.network.SimpleCacheManager;
import com.application.zomato.bake.prototype.utils.CommonLib;

import java.io.InputStream;

import okhttp3.Response;

/**
 * Base of the app's server tasks: the callback of the current load, the main-thread handler its
 * results are posted on, and the cancelled flag (a cancelled task posts nothing more).
 */
public class ZBaseTask {

    protected Handler handler = new Handler(Looper.getMainLooper());
    protected ZAsyncCallback callback;
    private volatile boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Reads the answer of a finished request; null means it could not be read. The default reads
     * it with RequestWrapper.parse under the task's type.
     */
    protected Object read(RequestWrapper requestWrapper, InputStream stream, String type) {
        return requestWrapper.parse(stream, type);
    }

    /**
     * Posts the answer of a post read with PostStatus.read (status null when the request or its
     * reading failed) to callback: ZError(-1) when it failed, ZError(2) when the status is not
     * "success", else ZResult(data), or ZResult of the server's message when data is null. A
     * cancelled task posts nothing.
     */
    protected void postStatusResult(String[] status, Object data) {
        if (isCancelled()) {
            return;
        }
        if (status == null) {
            ZAsyncCallbackHelper.postCallback(handler, callback, false, null, new ZError(-1));
        } else if (!"success".equals(status[0])) {
            ZAsyncCallbackHelper.postCallback(handler, callback, false, null, new ZError(2));
        } else {
            ZAsyncCallbackHelper.postCallback(handler, callback, true, new ZResult(data != null ? data : status[1]), null);
        }
    }

    /**
     * GETs url in the background and posts the read answer to callback: ZError(0) offline,
     * ZError(-1) when the request or its reading fails. A read answer is cached under cacheKey
     * (when given). A cancelled task posts nothing.
     */
    protected void load(final Context context, final RequestWrapper requestWrapper, final String url,
                        final String type, final String cacheKey) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (CommonLib.isOffline(context)) {
                    if (!ZBaseTask.this.isCancelled()) {
                        ZAsyncCallbackHelper.postCallback(handler, callback, false, null, new ZError(0));
                    }
                    return null;
                }
                Object data = null;
                Response response = null;
                try {
                    response = requestWrapper.get(url);
                    if (response.isSuccessful()) {
                        data = read(requestWrapper, CommonLib.getResponseStream(response), type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.body().close();
                    }
                }
                if (ZBaseTask.this.isCancelled()) {
                    return null;
                }
                if (data == null) {
                    ZAsyncCallbackHelper.postCallback(handler, callback, false, null, new ZError(-1));
                } else {
                    if (cacheKey != null) {
                        SimpleCacheManager.getInstance(context).saveObject(cacheKey, data, context);
                    }
                    ZAsyncCallbackHelper.postCallback(handler, callback, true, new ZResult(data), null);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
