/*
 * Holds the JSON countries array of country wrappers. The list has no initializer, so it stays
 * null when the key is missing.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Outlets implements Serializable {

    @SerializedName("countries")
    @Expose
    private List<CountryContainer> countries;

    public List<CountryContainer> getCountries() {
        return countries;
    }

}
