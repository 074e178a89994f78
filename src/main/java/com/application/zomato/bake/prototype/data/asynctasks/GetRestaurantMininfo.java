/*
 * Requests the current short-form state of one restaurant. The constructor injects requestWrapper
 * through the application's BakeComponent. fetchMinInfo stores the callback and hands the URL to
 * ZBaseTask.load, which reads the answer under RequestWrapper.RESTAURANT_MININFO.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import javax.inject.Inject;

/**
 * Loads a restaurant's current state (open now, ordering, booking...) as a RestaurantMinInfo.
 */
public class GetRestaurantMininfo extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    int restaurantId;

    public GetRestaurantMininfo(Context context, int restaurantId) {
        this.context = context;
        this.restaurantId = restaurantId;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    public void fetchMinInfo(ZAsyncCallback callback) {
        this.callback = callback;
        String url = CommonLib.apiUrl + "restaurant_mininfo.json?res_id=" + restaurantId + CommonLib.buildCommonQuery(context);
        // No cache key is given, so load never saves this state and each call goes to the network.
        load(context, requestWrapper, url, RequestWrapper.RESTAURANT_MININFO, null);
    }
}
