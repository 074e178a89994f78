package com.library.zomato.ordering.utils;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

/** Analytics events of the ordering SDK: screens and events for GA, conversions for AppsFlyer. */
public class ZTracker {

    public static void logGAEvent(Context context, String category, String action, String label) {
        ZUtil.ZLog("ZTracker", "event " + category + " / " + action + " / " + label);
    }

    public static void logGAScreen(Context context, String screenName) {
        ZUtil.ZLog("ZTracker", "screen " + screenName);
    }

    public static void logAppFlyersEvent(Context context, String eventName) {
        AppsFlyerLib.sendTrackingWithEvent(context, eventName, "");
    }
}
