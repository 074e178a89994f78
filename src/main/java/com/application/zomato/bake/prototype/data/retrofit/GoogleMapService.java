package com.application.zomato.bake.prototype.data.retrofit;

import com.application.zomato.bake.prototype.data.models.maps.DistanceMatrix;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The Distance Matrix call of the maps host (its base URL is the maps_api_base_url setting).
 */
public interface GoogleMapService {

    @GET("maps/api/distancematrix/json")
    Call<DistanceMatrix> getDistanceMatrix(@QueryMap Map<String, String> params);
}
