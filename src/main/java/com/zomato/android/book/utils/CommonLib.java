/*
 * Shared helpers for the booking module: decoding HTTP response bodies, building the common
 * query-string suffix for API requests, and checking connectivity and one device model.
 * getAppParams caches, in a static field, the preferences file it reads the app id from, which is
 * the same file and key that PreferencesManager uses.
 */
package com.zomato.android.book.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;

public class CommonLib {

    private static SharedPreferences sharedPrefs;
    public static BuildEnvironment buildEnvironment = BuildEnvironment.PRODUCTION;
    /**
     * The version here is the Android OS release from Build, not an app version.
     */
    public static final String appQueryParams = "&source=android_market&version=" + Build.VERSION.RELEASE;

    public static enum BuildEnvironment {
        PRODUCTION, DEVELOPMENT,
    }

    /**
     * Wraps the body in a GZIPInputStream when Content-Encoding says gzip in any case; the
     * GZIPInputStream constructor reads the gzip header at once, so a body that is not gzip fails
     * here with IOException. The caller must close the returned stream.
     */
    public static InputStream getResponseStream(Response response) throws IllegalStateException, IOException {
        InputStream is = response.body().byteStream();
        String contentEncoding = response.header("Content-Encoding");

        if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
            is = new GZIPInputStream(is);
        }

        return is;
    }

    public static void logEvent(String category, String action) {
    }

    public static String getAppParams(Context context) {
        String language = Locale.getDefault().getLanguage();
        String androidLanguage = Locale.getDefault().getLanguage();
        String androidCountry = Locale.getDefault().getCountry();
        String uuidParam = "";

        // Preferences are fetched once, from the first non-null context; until then, calls with a
        // null context get no uuid parameter at all.
        if (sharedPrefs == null && context != null) {
            sharedPrefs = context.getSharedPreferences("application_settings", 0);
        }

        if (sharedPrefs != null) {
            uuidParam = "&uuid=" + sharedPrefs.getString(PreferencesManager.appIdKey, "");
        }

        // Only pt with country BR, in, and es with country CL change the value; the other branches
        // keep it, and any other language passes through unchanged. Example: pt_BR yields lang=por
        // while android_language stays pt.
        if (language.equalsIgnoreCase("pt") && androidCountry.equalsIgnoreCase("PT")) {
            language = "pt";
        } else if (language.equalsIgnoreCase("pt") && androidCountry.equalsIgnoreCase("BR")) {
            language = "por";
        } else if (language.equalsIgnoreCase("in")) {
            language = "id";
        } else if (language.equalsIgnoreCase("es") && androidCountry.equalsIgnoreCase("CL")) {
            language = "es_cl";
        } else if (language.equalsIgnoreCase("cs")) {
            language = "cs";
        } else if (language.equalsIgnoreCase("sk")) {
            language = "sk";
        } else if (language.equalsIgnoreCase("pl")) {
            language = "pl";
        } else if (language.equalsIgnoreCase("it")) {
            language = "it";
        }

        final String params = CommonLib.appQueryParams + uuidParam +
                "&lang=" + language +
                "&android_language=" + androidLanguage + "&android_country=" + androidCountry;

        return params;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // No active network gives false.
        return ni != null && ni.isConnected();
    }

    public static boolean isBuggyLgDevice() {
        try {
            final String manuf = android.os.Build.MANUFACTURER;
            final int api = android.os.Build.VERSION.SDK_INT;

            // True only on API 17 with a manufacturer name starting with lg in any case; any
            // exception while reading these gives false.
            if (api == 17 && manuf.toLowerCase().startsWith("lg")){
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
