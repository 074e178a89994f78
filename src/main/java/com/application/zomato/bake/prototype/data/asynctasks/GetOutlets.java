/*
 * fetchOutlets asks ZBaseTask.load for outlets.json and gives it a cache key. loadCachedOutlets
 * reads that entry back from SimpleCacheManager, so outlets can be shown without a network call.
 * The key has no query string, so it stays the same whichever common query parameters the request
 * used.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.models.outlet.OutletResponse;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.network.SimpleCacheManager;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import javax.inject.Inject;

/**
 * Loads the brand's outlets by country and city (outlets.json) and caches them for
 * loadCachedOutlets.
 */
public class GetOutlets extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;

    Context context;

    public GetOutlets(Context context) {
        this.context = context;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    /**
     * The key is apiUrl plus "outlets.json" with no parameters; it is the same for every caller.
     */
    private String cacheKey() {
        return CommonLib.apiUrl + "outlets.json";
    }

    public void fetchOutlets(ZAsyncCallback callback) {
        this.callback = callback;
        // The request adds "?" and the common query to the key, while the plain key is used for
        // caching.
        load(context, requestWrapper, cacheKey() + "?" + CommonLib.buildCommonQuery(context), RequestWrapper.OUTLETS, cacheKey());
    }

    public OutletResponse loadCachedOutlets() {
        Object cached = SimpleCacheManager.getInstance(context).loadObject(cacheKey(), context, RequestWrapper.OUTLETS);
        // Returns null when nothing is cached or the cached object is not an OutletResponse.
        return cached instanceof OutletResponse ? (OutletResponse) cached : null;
    }
}
