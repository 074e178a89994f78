/*
 * Wrapper for a country nested under a country key. OutletResponse.getCountries unwraps each one
 * in order.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryContainer implements Serializable {

    @SerializedName("country")
    @Expose
    private Country country;

    public Country getCountry() {
        return country;
    }

}
