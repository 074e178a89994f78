package com.application.zomato.bake.prototype.data.asynctasks;

/**
 * Told on the main thread how a background task ended.
 */
public interface ZAsyncCallback {
    void onSuccess(ZResult result);

    void onError(ZError error);
}
