/*
 * Fetches a restaurant's full details for one id and keeps a cached copy between loads.
 * fetchRestaurant gives ZBaseTask.load the URL with the common query, plus a shorter key without
 * it, and load saves the read Restaurant under that key. loadCachedRestaurant reads the same key
 * synchronously. The read override runs on load's background thread and records each successful
 * parse through CommonLib.setInfoFetched.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.network.SimpleCacheManager;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * Loads a restaurant's full info (restaurant.xml, read by RestaurantParser) and caches it, so
 * loadCachedRestaurant can show it before the next load.
 */
public class GetRestaurantInfo extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    int restaurantId;

    public GetRestaurantInfo(Context context, int restaurantId) {
        this.context = context;
        this.restaurantId = restaurantId;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    /**
     * Both the cache write and loadCachedRestaurant build their key here, so they match only while
     * this string has no per-request parts.
     */
    private String cacheKey() {
        return CommonLib.apiUrl + "restaurant.xml?res_id=" + restaurantId;
    }

    public Restaurant loadCachedRestaurant() {
        Object cached = SimpleCacheManager.getInstance(context).loadObject(cacheKey(), context, RequestWrapper.RESTAURANT);
        // An empty cache, or an entry of another type, gives null rather than a
        // ClassCastException.
        return cached instanceof Restaurant ? (Restaurant) cached : null;
    }

    public void fetchRestaurant(ZAsyncCallback callback) {
        this.callback = callback;
        load(context, requestWrapper, cacheKey() + CommonLib.buildCommonQuery(context), RequestWrapper.RESTAURANT, cacheKey());
    }

    /** A parsed restaurant also marks the time of this full fetch (see CommonLib.shouldRefreshInfo). */
    @Override
    protected Object read(RequestWrapper requestWrapper, InputStream stream, String type) {
        Object restaurant = super.read(requestWrapper, stream, type);
        if (restaurant != null) {
            CommonLib.setInfoFetched(restaurantId);
        }
        return restaurant;
    }
}
