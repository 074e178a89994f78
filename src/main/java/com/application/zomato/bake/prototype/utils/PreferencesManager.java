package com.application.zomato.bake.prototype.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private "application_settings" preferences (the file the booking kit's
 * PreferencesManager opens too). init must run before any getter.
 */
public class PreferencesManager {

    private static SharedPreferences prefs;
    /** The device id sent as "uuid" is stored under this key. */
    public static String appIdKey = "app_id";
    public static String prefsName = "application_settings";

    public static void init(Context context) {
        prefs = context.getSharedPreferences(prefsName, 0);
    }

    public static SharedPreferences getPreferences() {
        return prefs;
    }

    public static String getString(String key, String defaultString) {
        return prefs.getString(key, defaultString);
    }

    public static int getInt(String key, int defaultInt) {
        return prefs.getInt(key, defaultInt);
    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        return prefs.getBoolean(key, defaultBoolean);
    }
}
