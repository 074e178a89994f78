/*
 * Static access to the application_settings preferences file; initialize must run before getString
 * or getBoolean, and getPreferences returns null until it does.
 */
package com.zomato.android.book.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private static SharedPreferences prefs;
    /**
     * Same key that CommonLib.getAppParams reads for its uuid parameter.
     */
    public static String appIdKey = "app_id";
    public static String prefsName = "application_settings";

    public static void initialize(Context context) {
        prefs = context.getSharedPreferences("application_settings", 0);
    }

    public static SharedPreferences getPreferences() {
        return prefs;
    }

    public static String getString(String key, String defaultString) {
        return prefs.getString(key, defaultString);
    }

    public static boolean getBoolean(String key, boolean defaultBoolean){
        return prefs.getBoolean(key, defaultBoolean);
    }
}
