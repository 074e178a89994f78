package com.zomato.android.book.uber;

import android.location.Location;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.zomato.android.book.utils.PreferencesManager;

import java.util.Locale;

/**
 * Book Utility class to handle Uber requests
 */
public class UberUtils {
    /**
     * Responsible to create proper request for uber handling
     */
    public static String buildWebUrl(final String productId, final LatLng startLatLng,
                                     final Location endLatLng, final String dropoffNickname,
                                     final int cityId) {
        String uberUrl;
        // Name and email are read from stored preferences, defaulting to an empty string, and
        // encoded so that spaces or symbols stay inside their query values.
        String userName = Uri.encode(PreferencesManager.getString("book_user_name", ""));
        String userEmail = Uri.encode(PreferencesManager.getString("book_user_email", ""));

        if (getProductCode(cityId) != null && getProductCode(cityId).trim().length() > 0) {
            uberUrl = "https://get.uber.com/go/" + getProductCode(cityId) + "?client_id=YOUR_UBER_CLIENT_ID"
                    + "&first_name=" + userName
                    + "&last_name=&email=" + userEmail
                    + "&country_code=" + Locale.getDefault().getCountry() + "&product_id=" + productId
                    + "&pickup_latitude=" + endLatLng.getLatitude() + "&pickup_longitude=" + endLatLng.getLongitude()
                    + "&pickup_nickname=&pickup_address=&dropoff_latitude=" + startLatLng.latitude + "&dropoff_longitude="
                    + startLatLng.longitude + "&dropoff_nickname=" + Uri.encode(dropoffNickname) + "&dropoff_address=";
        } else {
            uberUrl = "https://get.uber.com/go/?client_id=YOUR_UBER_CLIENT_ID"
                    + "&first_name=" + userName
                    + "&last_name=&email=" + userEmail
                    + "&country_code=" + Locale.getDefault().getCountry() + "&product_id=" + productId
                    + "&pickup_latitude=" + endLatLng.getLatitude() + "&pickup_longitude=" + endLatLng.getLongitude()
                    + "&pickup_nickname=&pickup_address=&dropoff_latitude=" + startLatLng.latitude + "&dropoff_longitude="
                    + startLatLng.longitude + "&dropoff_nickname=" + Uri.encode(dropoffNickname) + "&dropoff_address=";
        }

        return uberUrl;
    }

    /**
     * Maps a fixed set of city ids to path codes; any id not listed returns the empty string.
     */
    private static String getProductCode(final int cityId) {
        String productCode = "";
        switch(cityId) {
            case 1:
                productCode = "UBERZOMATOIND";
                break;
            case 14:
                productCode = "UBERZOMATOAUS";
                break;
            case 37:
                productCode = "UBERZOMATOCA";
                break;
            case 94:
                productCode = "UBERZOMATOID";
                break;
            case 148:
                productCode = "UBERZOMATONZ";
                break;
            case 162:
                productCode = "UBERZOMATOPHI";
                break;
            case 164:
                productCode = "UBERZOMATOPT";
                break;
            case 166:
                productCode = "UBERZOMATOQTR";
                break;
            case 208:
                productCode = "UBERZOMATOTUR";
                break;
            case 214:
                productCode = "UBERZOMATOUAE";
                break;
            case 216:
                productCode = "UBERZOMATOUSA";
                break;
        }

        return productCode;
    }

    public static String buildAppUri(final String productId, final LatLng startLatLng,
                                     final Location endLatLng, final String dropoffNickname) {
        // The product id and coordinates are appended as they are; only the dropoff nickname is
        // encoded.
        return "uber://?client_id=YOUR_UBER_CLIENT_ID"
                + "&action=setPickup&pickup[latitude]=" + endLatLng.getLatitude() + "&pickup[longitude]=" + endLatLng.getLongitude()
                + "&pickup[nickname]=&pickup[formatted_address]=&dropoff[latitude]=" + startLatLng.latitude
                + "&dropoff[longitude]=" + startLatLng.longitude + "&dropoff[nickname]=" + Uri.encode(dropoffNickname)
                + "&dropoff[formatted_address]=&product_id=" + productId;
    }
}
