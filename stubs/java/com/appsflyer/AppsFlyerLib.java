/*
 * Stand-in for the AppsFlyer attribution SDK (not served here): events go to the log.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

    private static String customerUserId;

    public static void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.i("AppsFlyer", "event " + eventName + " " + eventValue + " user " + customerUserId);
    }
}
