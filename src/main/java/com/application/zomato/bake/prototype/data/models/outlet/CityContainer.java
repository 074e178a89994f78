/*
 * Wrapper for a city nested under a city key. Country.getCities unwraps each of these in order.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityContainer implements Serializable {

    @SerializedName("city")
    @Expose
    private City city;

    public City getCity() {
        return city;
    }

}
