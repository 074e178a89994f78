/*
 * fetch asks ZBaseTask.load for the restaurant's menus.json and passes cacheKey as the key under
 * which the result is cached. loadMenus later reads that entry from SimpleCacheManager with the
 * same key, so it can be used without a network call. The key leaves out the common query, so a
 * cached entry is still found when the query parameters differ.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.models.menu.MenuResponse;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.network.SimpleCacheManager;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import javax.inject.Inject;

/**
 * Loads a restaurant's image menus (menus.json) and caches them for loadMenus.
 */
public class GetMenus extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    int restaurantId;

    public GetMenus(Context context, int restaurantId) {
        this.context = context;
        this.restaurantId = restaurantId;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    /**
     * For restaurantId 42 the key is apiUrl followed by "menus.json?res_id=42". The same string
     * serves as both the request base and the cache key.
     */
    private String cacheKey() {
        return CommonLib.apiUrl + "menus.json?res_id=" + restaurantId;
    }

    public void fetch(ZAsyncCallback callback) {
        this.callback = callback;
        // The request url is the key with the common query appended; the plain key is the one
        // passed for caching.
        load(context, requestWrapper, cacheKey() + CommonLib.buildCommonQuery(context), RequestWrapper.MENUS, cacheKey());
    }

    public MenuResponse loadMenus() {
        Object cached = SimpleCacheManager.getInstance(context).loadObject(cacheKey(), context, RequestWrapper.MENUS);
        // Returns null when nothing is cached under the key or when the cached object is not a
        // MenuResponse.
        return cached instanceof MenuResponse ? (MenuResponse) cached : null;
    }
}
