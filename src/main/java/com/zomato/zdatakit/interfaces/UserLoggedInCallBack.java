/*
 * Callback with no arguments, run once a user has logged in.
 */
package com.zomato.zdatakit.interfaces;

public interface UserLoggedInCallBack {
    void onUserLoggedIn();
}
