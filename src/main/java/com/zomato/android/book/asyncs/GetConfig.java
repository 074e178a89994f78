/*
 * Requests a restaurant's booking configuration. It does not extend BaseTask, but copies the
 * access token and the client id from isLoggedIn the same way at construction. Set the restaurant
 * id and callback, then call submit, which starts a new background task each time and keeps the
 * latest one in task.
 */
package com.zomato.android.book.asyncs;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.zdatakit.interfaces.ZSuccessFailCallBack;

public class GetConfig {
    String resId;
    String clientId;
    String accessToken;
    GetConfig$GetConfigAsyncTask task;
    ZSuccessFailCallBack callback;

    public GetConfig() {
        this.accessToken = BookKitHandler.getInstance().getAccessToken();
        this.clientId = BookKitHandler.getInstance().isLoggedIn();
    }

    public void submit() {
        this.task = new GetConfig$GetConfigAsyncTask(this);
        this.task.execute();
    }

    public void setCallback(ZSuccessFailCallBack callback) {
        this.callback = callback;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

}
