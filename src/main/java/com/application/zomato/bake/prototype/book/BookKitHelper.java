/*
 * Configures and starts the booking library. It uses the API key, client id and base URL held in
 * CommonLib, plus the stored access token and user id from the given preferences. It also
 * registers two callbacks. The first opens the login screen and queues the library's callback for
 * after login. The second removes a callback from that queue once the user is logged in.
 */
package com.application.zomato.bake.prototype.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.listeners.UserLoggedInCallBackListener;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.android.gms.analytics.Tracker;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.init.BookKitInitializer;
import com.zomato.zdatakit.interfaces.UserLoggedInCallBack;
import com.zomato.zdatakit.interfaces.ZCallable;

import java.util.ArrayList;

public class BookKitHelper {
    public static void initialize(SharedPreferences preferences, Context context, Tracker tracker) {
        String apiKey = CommonLib.apiKey;
        String clientId = CommonLib.appSource;
        String baseUrl = CommonLib.apiUrl;
        // Missing keys give an empty token and uid 0. A uid of zero or less leaves customerId
        // empty; uid 42 gives "42".
        String accessToken = preferences.getString("access_token", "");
        int uid = preferences.getInt("uid", 0);

        String customerId = "";
        if(uid > 0)
            customerId = Integer.toString(uid);

        BookKitInitializer bookKitInitializer = new BookKitInitializer();

        bookKitInitializer.setTracker(tracker);
        bookKitInitializer.setAccessToken(accessToken);
        bookKitInitializer.setApiKey(apiKey);
        bookKitInitializer.setAccessToken(accessToken);
        bookKitInitializer.setClientId(clientId);
        bookKitInitializer.setUserId(customerId);
        bookKitInitializer.setBaseUrl(baseUrl);
        bookKitInitializer.setWhitelabelAppId(CommonLib.userEmail);

        bookKitInitializer.setLoginAction(new ZCallable() {
            @Override
            public void onResult(Object data) {
                // Expects a list whose first element is the calling Activity and whose second is
                // the callback to run after login; any other shape throws a cast or index
                // exception.
                ArrayList list = (ArrayList) data;

                Activity context = (Activity) list.get(0);
                UserLoggedInCallBackListener.addCallback((UserLoggedInCallBack) list.get(1));
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });

        bookKitInitializer.setLoggedInAction(new ZCallable() {
            @Override
            public void onResult(Object o) {
                // Takes the given callback off UserLoggedInCallBackListener, undoing the
                // addCallback made by the login action.
                UserLoggedInCallBackListener.removeCallback((UserLoggedInCallBack) o);
            }
        });
        BookKitHandler.init(bookKitInitializer,context);
    }
}
