/*
 * Holds the callback and the credentials shared by the booking request classes. The access token,
 * the client id taken from isLoggedIn and the user id are copied from the BookKitHandler singleton
 * once at construction, so a later login change does not reach an existing instance.
 */
package com.zomato.android.book.asyncs;

import android.os.AsyncTask;

import com.zomato.android.book.init.BookKitHandler;
import com.zomato.zdatakit.interfaces.ZSuccessFailCallBack;

public abstract class BaseTask {
    public ZSuccessFailCallBack callback;
    String userId;
    String clientId;
    String accessToken;
    AsyncTask<Void, Void, Object> task;

    public BaseTask() {
        accessToken = BookKitHandler.getInstance().getAccessToken();
        clientId = BookKitHandler.getInstance().isLoggedIn();
        userId = BookKitHandler.getInstance().getUserId();
    }

    public void setCallback(ZSuccessFailCallBack callback) {
        this.callback = callback;
    }

}
