/*
 * Builds and applies the configuration of the shared OrderSDK instance, and opens online ordering
 * or the login screen depending on whether a user is signed in. initializeOrderSDK fills an
 * OrderSDKInitializer with the app's API key, client id, version, source, server URL, debug flag,
 * icons and stored credentials, then hands it to Initialize and sets client flags.
 */
package com.application.zomato.bake.prototype.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.common.OrderSDKInitializer;
import com.library.zomato.ordering.utils.ZUtil;
import com.restwla.z822e5e89.R;

/**
 * Implements helper functions to OrderSDK module
 */
public class OrderSDKHelper {

    /**
     * Initialize the Order SDK required values
     * @param context Activity context
     * @return result of the SDK initialization
     */
    public static boolean initializeOrderSDK(Context context){
        // Reset comes before any setting so that Initialize below runs on a freshly reset
        // instance.
        OrderSDK.reset();
        ZUtil.ZLog("OrderSDK"," initializeOrderSDK");
        OrderSDKInitializer initializer= new OrderSDKInitializer();
        initializer.setContext(context);
        initializer.setPrefs(PreferencesManager.getPreferences());
        initializer.setApiKey(CommonLib.apiKey);
        initializer.setClientId(CommonLib.appSource);
        initializer.setAppVersion(2);
        initializer.setVersionString(CommonLib.apiVersion);
        initializer.setSource(CommonLib.marketQuerySuffix);
        initializer.setApiServer(CommonLib.apiUrl);
        initializer.setIsTestBuild(CommonLib.debugMode);
        initializer.setIsForceServer(false);
        initializer.setForceServerCookieKey("forceserver");
        initializer.setForceServerCookieValue("aa10");
        initializer.setAppIcon(R.drawable.ic_launcher);
        initializer.setNotificationIcon(R.drawable.notification_icon);
        // A missing stored token or app id becomes an empty string, never null.
        initializer.setAccessToken(PreferencesManager.getString("access_token", ""));
        initializer.setAppId(PreferencesManager.getString(PreferencesManager.appIdKey, ""));
        // Unlike the two ids above, this id is read from string resources, so it is fixed for the
        // build.
        initializer.setWhiteLabelAppId(context.getResources().getString(R.string.CONFIG_APP_ID));
        // The returned success flag is only reported to the caller; the three flags below are
        // applied whether or not initialization succeeded.
        boolean isOrderSDK = OrderSDK.getInstance().Initialize(initializer);
        OrderSDK.getInstance().setSocialFeaturesOn(true);   // Flag to enable social features
        OrderSDK.getInstance().setClientType(OrderSDK.ClientType.BAKE);
        OrderSDK.getInstance().setDefaultApp(true);
        return isOrderSDK;
    }

    /**
     * Start Online Ordering module
     * @param context Activity context
     */
    public static void launchOnlineOrdering(Context context) {
        // The context must be an Activity here, since it is cast to one to start login.
        if(UserManager.getUser() == null){
            ((Activity)context).startActivity(new Intent(context, LoginActivity.class));
        } else{
            // With no stored restaurant id this passes 0; the second argument is always 0.
            OrderSDK.startOnlineOrdering(PreferencesManager.getInt("restaurant_id", 0), 0,  context);
        }
    }
}
