package com.zomato.android.book.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zomato.android.book.activities.BookingHistoryActivity;
import com.zomato.android.book.utils.ActivityLauncher;
import com.zomato.android.book.utils.PreferencesManager;
import com.zomato.zdatakit.interfaces.UserLoggedInCallBack;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;

/**
 * Entry point of the booking kit: holds the host's settings and starts the booking screens.
 * init must run before any booking screen or task is used.
 */
public class BookKitHandler {

    private static BookKitHandler instance;

    private BookKitInitializer settings;

    public static void init(BookKitInitializer initializer, Context context) {
        BookKitHandler handler = new BookKitHandler();
        handler.settings = initializer;
        instance = handler;
        PreferencesManager.initialize(context.getApplicationContext());
    }

    public static BookKitHandler getInstance() {
        return instance;
    }

    public String getAccessToken() {
        return settings.accessToken;
    }

    public String getUserId() {
        return settings.userId;
    }

    public String getBaseUrl() {
        return settings.baseUrl;
    }

    /**
     * The client id sent with every request.
     */
    public String isLoggedIn() {
        return settings.clientId;
    }

    /**
     * True when the host gave a user id, which it does only for a logged-in user.
     */
    public static boolean isUserLoggedIn() {
        return instance != null && instance.settings.userId != null && !instance.settings.userId.isEmpty();
    }

    public static void launchBooking(Activity activity, Restaurant restaurant) {
        ActivityLauncher.startSelectBooking(activity, restaurant, "");
    }

    /**
     * A null restaurant lists the bookings at every restaurant.
     */
    public static void startBookingHistory(Context context, Restaurant restaurant) {
        Intent intent = new Intent(context, BookingHistoryActivity.class);
        if (restaurant != null) {
            intent.putExtra("res_id", restaurant.getId());
            intent.putExtra("res_bake", restaurant);
        }
        context.startActivity(intent);
    }

    /**
     * Asks the host to log the user in; callback runs once login has completed.
     */
    public static void requestUserLoginFrom(Activity activity, UserLoggedInCallBack callback) {
        ArrayList<Object> data = new ArrayList<>();
        data.add(activity);
        data.add(callback);
        instance.settings.loginAction.onResult(data);
    }

    /**
     * Hands the callback back to the host, which stops calling it.
     */
    public static void requestUserLogin(UserLoggedInCallBack callback) {
        if (instance != null && instance.settings.loggedInAction != null) {
            instance.settings.loggedInAction.onResult(callback);
        }
    }
}
