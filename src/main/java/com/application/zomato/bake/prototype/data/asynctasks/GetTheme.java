/*
 * Fetches the brand theme from the API's "theme" endpoint on a background thread, reports it
 * through the task's callback, and caches it under that same URL so getCachedTheme can return it
 * later without a network call. The constructor must run first because it injects the
 * RequestWrapper the worker uses. loadTheme then stores the callback on the task object, and the
 * static worker reads the context, handler, callback and cancel flag back through its reference to
 * that task. When offline it posts error code 0; a null parse result or any exception posts -1; a
 * parsed theme posts success and is then saved.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.network.SimpleCacheManager;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.Response;

public class GetTheme extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;

    Context context;

    /**
     * Injection goes through the BakeComponent looked up from the application context, so
     * requestWrapper is set before loadTheme can start a worker that reads it.
     */
    public GetTheme(Context context) {
        this.context = context;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }
    public void loadTheme(ZAsyncCallback callback) {
        this.callback = callback;
        new GetThemesAsync(this).execute();
    }

    /**
     * Reads the copy written by a successful load: the key is the same apiUrl + "theme" string the
     * worker saves under, so the two URL expressions must stay identical for a cache hit.
     */
    public WhitelabelBrandTheme getCachedTheme() {
        String url = CommonLib.apiUrl + "theme";
        return (WhitelabelBrandTheme) SimpleCacheManager.getInstance(context).loadObject(url, context, "WLA_THEME");
    }

    /**
     * Static with one explicit reference to the owning task, so every piece of shared state is
     * reached through that field rather than an implicit outer instance.
     */
    private static class GetThemesAsync extends AsyncTask<Void, Void, Void> {

        final GetTheme theme;

        GetThemesAsync(GetTheme theme) {
            this.theme = theme;
        }

        protected Void doInBackground(Void... arg) {
            if (CommonLib.isOffline(theme.context)) {
                ZError zError = new ZError(0);
                if (!theme.isCancelled())
                    ZAsyncCallbackHelper.postCallback(theme.handler, theme.callback, false, null, zError);
            } else {
                String url = CommonLib.apiUrl + "theme";
                Response response = null;
                try {
                    response = theme.requestWrapper.get(url);
                    InputStream responseStream = CommonLib.getResponseStream(response);
                    WhitelabelBrandTheme brandTheme = (WhitelabelBrandTheme) theme.requestWrapper.parse(responseStream, "WLA_THEME");

                    // The body is closed as soon as the stream has been parsed, before any
                    // callback is posted.
                    response.body().close();

                    if (!theme.isCancelled()) {
                        if (brandTheme == null) {
                            ZError zError = new ZError(-1);
                            ZAsyncCallbackHelper.postCallback(theme.handler, theme.callback, false, null, zError);
                        } else {
                            ZResult result = new ZResult(brandTheme);
                            ZAsyncCallbackHelper.postCallback(theme.handler, theme.callback, true, result, null);
                            // The save runs after the success callback has been posted, so a
                            // listener may run before the cache holds the new theme.
                            SimpleCacheManager.getInstance(theme.context).saveObject(url, brandTheme, theme.context);
                        }
                    }
                } catch (Exception e) {
                    // Failures from the request, the parse or the cast all land here; the body is
                    // closed only when a response was obtained, and error -1 is then posted.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    ZError zError = new ZError(-1);
                    ZAsyncCallbackHelper.postCallback(theme.handler, theme.callback, false, null, zError);
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
