package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

/**
 * The restaurant search calls of SearchRestaurants. A url from APIUrls is relative to the SDK's
 * API server; the user's id and the app's version string are added before the request. The
 * response also lists all of the page's restaurants in one list (getRestaurants).
 */
class OrderRestApiCalls {

    RestaurantSuggestionResponse getRestaurantSuggestions(String url, SharedPreferences prefs, Context context) {
        if (!url.startsWith("http")) {
            url = OrderSDK.getInstance().getApi_server() + url;
        }
        if (prefs != null && prefs.getInt("uid", 0) > 0 && !url.contains("user_id=")) {
            url += (url.contains("?") ? "&" : "?") + "user_id=" + prefs.getInt("uid", 0);
        }
        // Callers usually pass a URL that ZUtil.convertIntoApplicationUrl already versioned.
        if (context != null && !url.contains("app_version=")) {
            url += ZUtil.getVersionString(context);
        }
        ZUtil.ZLog("url", url);
        RestaurantSuggestionResponse response = (RestaurantSuggestionResponse) RequestWrapper.RequestHttp(url, RequestWrapper.ORDERING_SUGGESTIONS, RequestWrapper.FAV);
        // The page's restaurants, whatever category the parser put them in.
        if (response != null && (response.getRestaurants() == null || response.getRestaurants().isEmpty())) {
            ArrayList<RestaurantCompact> restaurants = new ArrayList<RestaurantCompact>();
            if (response.getCategories() != null) {
                for (RestaurantSuggestionResponse.RestaurantCategory category : response.getCategories()) {
                    if (category != null && category.getRestaurants() != null) {
                        restaurants.addAll(category.getRestaurants());
                    }
                }
            }
            response.setRestaurants(restaurants);
        }
        return response;
    }
}
