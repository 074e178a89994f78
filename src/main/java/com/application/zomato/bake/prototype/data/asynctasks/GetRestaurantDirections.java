/*
 * Requests travel distance and time from one coordinate to one restaurant. The constructor stores
 * the restaurant id and the point, then injects requestWrapper through the application's
 * BakeComponent. fetch stores the callback, builds the URL and hands it to ZBaseTask.load, which
 * runs the GET in the background and reads the answer under RequestWrapper.DIRECTIONS.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import javax.inject.Inject;

/**
 * Travel distance and time from a point to a restaurant by each mode (directions.xml, read by
 * DistanceParser into a DistanceResponse).
 */
public class GetRestaurantDirections extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    int restaurantId;
    double latitude;
    double longitude;

    public GetRestaurantDirections(Context context, int restaurantId, double latitude, double longitude) {
        this.context = context;
        this.restaurantId = restaurantId;
        this.latitude = latitude;
        this.longitude = longitude;
        // Injection runs in the constructor, so requestWrapper is set before fetch can pass it to
        // load.
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    public void fetch(ZAsyncCallback callback) {
        this.callback = callback;
        // The coordinates use Java's double-to-string form: latitude 28.5 and longitude 77.25 give
        // lat=28.5&lon=77.25.
        String url = CommonLib.apiUrl + "directions.xml?res_id=" + restaurantId + "&lat=" + latitude + "&lon=" + longitude
                + CommonLib.buildCommonQuery(context);
        // With a null cache key, load does not save this answer.
        load(context, requestWrapper, url, RequestWrapper.DIRECTIONS, null);
    }
}
