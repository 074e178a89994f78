/*
 * Delivers a task's outcome to its callback by posting a Runnable. Exactly one of onSuccess or
 * onError later runs on the handler's thread.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a task's result to its callback on the handler's (main) thread.
 */
public class ZAsyncCallbackHelper {

    public static void postCallback(Handler handler, final ZAsyncCallback callback, final boolean success,
                                    final ZResult result, final ZError error) {
        // With a null callback, the outcome is dropped without posting anything.
        if (callback == null) {
            return;
        }
        // With no handler given, one bound to the main looper is used.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
