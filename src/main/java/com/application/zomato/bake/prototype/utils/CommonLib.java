package com.application.zomato.bake.prototype.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;

/**
 * App-wide settings and helpers of the bake app. The settings are filled at start: apiUrl and
 * the outside hosts by RequestWrapper.initPreferences, the keys by MainApplication.
 */
public class CommonLib {

    public static String apiUrl = "";
    public static String apiKey = "";
    public static String appSource = "android_bake";
    public static String apiVersion = "1";
    public static String marketQuerySuffix = "android_market";
    public static String userEmail = "";
    public static String accessToken = "";
    public static String cachedUuid = "";
    /** Base of the Uber web sign-up page opened in UberWebView. */
    public static String uberWebUrl = "";
    public static boolean debugMode = false;

    public static int screenWidth;
    public static int screenHeight;
    /** The camera screens read these two as the smallest picture height and width they accept. */
    public static int connectTimeoutMs = 600;
    public static int readTimeoutMs = 800;
    /** CameraSurfaceView aims the preview at the smaller of these two heights. */
    public static int errorCount = 1280;
    public static int counter = 720;

    /** Minutes after which a restaurant's full info is fetched again instead of its min info. */
    private static final long INFO_REFRESH_MS = 30 * 60 * 1000L;

    public static void logPair(String key, Object value) {
        if (debugMode) {
            Log.d(key, String.valueOf(value));
        }
    }

    public static void logCount(String key, int count) {
        logPair(key, count);
    }

    public static boolean isOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni == null || !ni.isConnected();
    }

    /** The body stream, unwrapped when the server sent it gzip encoded. The caller closes it. */
    public static InputStream getResponseStream(Response response) throws IOException {
        InputStream is = response.body().byteStream();
        String contentEncoding = response.header("Content-Encoding");
        if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
            is = new GZIPInputStream(is);
        }
        return is;
    }

    public static String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }

    /**
     * Query parameters sent with every app-server call; starts with "&" so it follows a URL that
     * already has a "?".
     */
    public static String buildCommonQuery(Context context) {
        StringBuilder query = new StringBuilder();
        query.append("&client_id=").append(Uri.encode(appSource));
        query.append("&app_id=").append(Uri.encode(userEmail));
        query.append("&api_key=").append(Uri.encode(apiKey));
        if (PreferencesManager.getPreferences() != null) {
            query.append("&uuid=").append(Uri.encode(PreferencesManager.getString(PreferencesManager.appIdKey, "")));
            String token = PreferencesManager.getString("access_token", "");
            if (token.length() > 0) {
                query.append("&access_token=").append(Uri.encode(token));
            }
        }
        query.append("&lang=").append(Locale.getDefault().getLanguage());
        query.append("&source=").append(marketQuerySuffix);
        return query.toString();
    }

    public static int getRestaurantId(Context context) {
        return PreferencesManager.getInt("restaurant_id", 0);
    }

    public static void setRestaurantId(int restaurantId, Context context) {
        PreferencesManager.getPreferences().edit().putInt("restaurant_id", restaurantId).commit();
    }

    /** Records that the full info of a restaurant was just fetched (read by shouldRefreshInfo). */
    public static void setInfoFetched(int restaurantId) {
        PreferencesManager.getPreferences().edit().putLong("last_info_call_time_" + restaurantId, System.currentTimeMillis()).commit();
    }

    /** True when the full info of this restaurant was never fetched or is older than 30 minutes. */
    public static boolean shouldRefreshInfo(int restaurantId) {
        long fetched = PreferencesManager.getPreferences().getLong("last_info_call_time_" + restaurantId, 0L);
        return System.currentTimeMillis() - fetched > INFO_REFRESH_MS;
    }

    /** Makes sure a device id is stored under PreferencesManager.appIdKey. */
    public static void ensureUuid() {
        String id = PreferencesManager.getString(PreferencesManager.appIdKey, "");
        if (id.equals("")) {
            PreferencesManager.getPreferences().edit().putString(PreferencesManager.appIdKey, String.valueOf(java.util.UUID.randomUUID())).commit();
        }
    }

    public static String buildUberDeepLink(String productId, LatLng destination, Location pickup, String destinationName) {
        StringBuilder link = new StringBuilder("uber://?client_id=").append(Uri.encode(appSource)).append("&action=setPickup");
        if (pickup != null) {
            link.append("&pickup[latitude]=").append(pickup.getLatitude()).append("&pickup[longitude]=").append(pickup.getLongitude());
        } else {
            link.append("&pickup=my_location");
        }
        link.append("&dropoff[latitude]=").append(destination.latitude).append("&dropoff[longitude]=").append(destination.longitude);
        link.append("&dropoff[nickname]=").append(Uri.encode(destinationName == null ? "" : destinationName));
        link.append("&product_id=").append(Uri.encode(productId));
        return link.toString();
    }

    public static String buildUberWebUrl(String productId, LatLng destination, Location pickup, String destinationName, int countryId, String email, String phone) {
        StringBuilder link = new StringBuilder(uberWebUrl).append("?client_id=").append(Uri.encode(appSource));
        link.append("&product_id=").append(Uri.encode(productId));
        if (pickup != null) {
            link.append("&pickup_latitude=").append(pickup.getLatitude()).append("&pickup_longitude=").append(pickup.getLongitude());
        }
        link.append("&dropoff_latitude=").append(destination.latitude).append("&dropoff_longitude=").append(destination.longitude);
        link.append("&dropoff_nickname=").append(Uri.encode(destinationName == null ? "" : destinationName));
        link.append("&country_id=").append(countryId);
        if (email != null) link.append("&email=").append(Uri.encode(email));
        if (phone != null) link.append("&mobile_phone=").append(Uri.encode(phone));
        return link.toString();
    }

    /** True when Play services can be used; a fixable problem shows the services' error dialog. */
    public static boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 9000).show();
            }
            return false;
        }
        return true;
    }

    /** A "yyyy-MM-dd" date as "d MMM" (style 2) or "d MMM yyyy" (other styles). */
    public static String formatSchedule(String date, int style) {
        if (date == null) return "";
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(style == 2 ? "d MMM" : "d MMM yyyy", Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /** Server text with HTML entities and tags turned into plain text. */
    public static String toHtmlText(String text, int flags) {
        if (text == null) return null;
        return Html.fromHtml(text.replace("\n", "<br/>")).toString().trim();
    }

    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** Time like "5 minutes ago"; values below 10^12 are taken as seconds. */
    public static String getRelativeTime(long time, Context context) {
        long millis = time < 1000000000000L ? time * 1000 : time;
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Status bar height in pixels; without alwaysReturn it is 0 before KitKat (no translucent bar). */
    public static float getStatusBarHeight(Context context, boolean alwaysReturn) {
        if (!alwaysReturn && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isBeforeJellyBean() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isBeforeMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDouble(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The back-facing camera, or the first one when there is none. */
    public static Camera openCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Camera.open(i);
            }
        }
        return count > 0 ? Camera.open(0) : Camera.open();
    }
}
