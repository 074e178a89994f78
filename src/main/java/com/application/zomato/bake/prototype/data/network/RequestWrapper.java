/*
 * Sends the app's GET calls through HttpManager and turns their answers into model objects: a
 * caller fetches with get or getWithDefaultClient, then passes the response stream to parse with
 * one of the type constants to choose the reader. initPreferences fills the static server
 * addresses in CommonLib, and addAppHeaders is shared with PostWrapper so both verbs carry the
 * same headers. Both fetch methods block the calling thread.
 */
package com.application.zomato.bake.prototype.data.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.zomato.bake.prototype.data.models.RestaurantMinInfo;
import com.application.zomato.bake.prototype.data.models.loyalty.Profile;
import com.application.zomato.bake.prototype.data.models.menu.MenuResponse;
import com.application.zomato.bake.prototype.data.models.outlet.OutletResponse;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.data.parsers.DistanceParser;
import com.application.zomato.bake.prototype.data.parsers.LoyaltyParser;
import com.application.zomato.bake.prototype.data.parsers.NotificationsParser;
import com.application.zomato.bake.prototype.data.parsers.RestaurantParser;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.gson.Gson;
import com.restwla.z822e5e89.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests of the bake app and the reading of their answers. App-server calls carry the app's
 * key and the user's access token as headers; outside hosts are called without them.
 */
public class RequestWrapper {

    /**
     * Type keys for parse; a new answer kind needs both a constant here and a matching case in
     * parse.
     */
    public static final String WLA_THEME = "WLA_THEME";
    public static final String RESTAURANT = "RESTAURANT";
    public static final String RESTAURANT_MININFO = "RESTAURANT_MININFO";
    public static final String MENUS = "MENUS";
    public static final String OUTLETS = "OUTLETS";
    public static final String NOTIFICATIONS = "NOTIFICATIONS";
    public static final String LOYALTY = "LOYALTY";
    public static final String DIRECTIONS = "DIRECTIONS";

    private final HttpManager httpManager;
    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson;

    @Inject
    public RequestWrapper(HttpManager httpManager, Context context, SharedPreferences preferences, Gson gson) {
        this.httpManager = httpManager;
        this.context = context;
        this.preferences = preferences;
        this.gson = gson;
    }

    /** Reads the server addresses from the settings (res/values/config.xml). */
    public static void initPreferences(Context context) {
        // Must run before the Retrofit instance is first provided, since ApiModule reads
        // CommonLib.apiUrl as its base URL.
        CommonLib.apiUrl = context.getString(R.string.api_base_url);
        CommonLib.uberWebUrl = context.getString(R.string.uber_web_url);
    }

    /** Adds the app's key and the logged-in user's token to an app-server request. */
    static Request.Builder addAppHeaders(Request.Builder builder, SharedPreferences preferences) {
        // The key header is always sent; the token only when preferences exist and hold a
        // non-empty access_token, so a logged-out user sends just the key.
        builder.addHeader("X-Zomato-API-Key", CommonLib.apiKey);
        if (preferences != null) {
            String token = preferences.getString("access_token", "");
            if (token.length() > 0) {
                builder.addHeader("Access-Token", token);
            }
        }
        return builder;
    }

    public Response get(String url) throws IOException {
        CommonLib.logPair("RequestWrapper", url);
        // Headers are added per request, so a token saved after login is picked up by the next
        // call without rebuilding anything; the caller closes the returned Response.
        return httpManager.execute(addAppHeaders(new Request.Builder().url(url), preferences).build());
    }

    public Response getWithDefaultClient(String url) throws IOException {
        // Goes through executeWithDefaultClient, which calls the same OkHttpClient as execute, so
        // the logging interceptor still sees these requests; only the URL log line and
        // addAppHeaders are left out.
        return httpManager.executeWithDefaultClient(new Request.Builder().url(url).build());
    }

    /** Reads an answer of the given kind into its model; null when it cannot be read. */
    public Object parse(InputStream stream, String type) {
        // Any failure, including malformed JSON, a parser exception or a null type (switching on a
        // null String throws), is printed and turned into null, so callers must treat null as an
        // unreadable answer.
        try {
            switch (type) {
                case WLA_THEME:
                    // Gson kinds decode the stream as UTF-8 straight into their model class; the
                    // other four kinds are handed to their own parser classes.
                    return gson.fromJson(new InputStreamReader(stream, "UTF-8"), WhitelabelBrandTheme.class);
                case RESTAURANT_MININFO:
                    return gson.fromJson(new InputStreamReader(stream, "UTF-8"), RestaurantMinInfo.class);
                case MENUS:
                    return gson.fromJson(new InputStreamReader(stream, "UTF-8"), MenuResponse.class);
                case OUTLETS:
                    return gson.fromJson(new InputStreamReader(stream, "UTF-8"), OutletResponse.class);
                case RESTAURANT:
                    return RestaurantParser.parseRestaurant(stream);
                case NOTIFICATIONS:
                    return NotificationsParser.parseNotifications(stream);
                case LOYALTY:
                    return LoyaltyParser.parseProfile(stream);
                case DIRECTIONS:
                    return DistanceParser.parseDistance(stream);
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
