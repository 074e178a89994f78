/*
 * Holds a static, process-wide list of login callbacks. addCallback skips null and duplicates, and
 * removeCallback drops one. notifyLoggedIn calls each callback on a copy of the list, so a
 * callback may remove itself while being told.
 */
package com.application.zomato.bake.prototype.listeners;

import com.zomato.zdatakit.interfaces.UserLoggedInCallBack;

import java.util.ArrayList;

/**
 * Keeps who waits for a login (the booking kit) and tells them when it happens.
 */
public class UserLoggedInCallBackListener {

    private static final ArrayList<UserLoggedInCallBack> callbacks = new ArrayList<>();

    public static void addCallback(UserLoggedInCallBack callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeCallback(UserLoggedInCallBack callback) {
        callbacks.remove(callback);
    }

    public static void notifyLoggedIn() {
        for (UserLoggedInCallBack callback : new ArrayList<>(callbacks)) {
            callback.onUserLoggedIn();
        }
    }
}
