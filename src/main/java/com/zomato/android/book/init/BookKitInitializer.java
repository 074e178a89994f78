package com.zomato.android.book.init;

import com.google.android.gms.analytics.Tracker;
import com.zomato.zdatakit.interfaces.ZCallable;

/**
 * Settings the host hands to the booking kit; BookKitHandler.init copies them.
 */
public class BookKitInitializer {
    Tracker tracker;
    String accessToken;
    String apiKey;
    String clientId;
    String userId;
    String baseUrl;
    String whitelabelAppId;
    /**
     * Receives an ArrayList holding the calling Activity and the UserLoggedInCallBack to call
     * after login.
     */
    ZCallable loginAction;
    /**
     * Receives the UserLoggedInCallBack that is no longer needed.
     */
    ZCallable loggedInAction;

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setWhitelabelAppId(String whitelabelAppId) {
        this.whitelabelAppId = whitelabelAppId;
    }

    public void setLoginAction(ZCallable loginAction) {
        this.loginAction = loginAction;
    }

    public void setLoggedInAction(ZCallable loggedInAction) {
        this.loggedInAction = loggedInAction;
    }
}
