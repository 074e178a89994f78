/*
 * Root of the outlet listing. Data is nested as countries, then cities, then outlets, with each
 * level wrapped in a container object.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class OutletResponse implements Serializable {

    @SerializedName("outlets")
    @Expose
    private Outlets outlets;

    /**
     * Unwraps outlets.countries into Country objects, in order. Neither outlets nor its countries
     * list has a default value, so a response missing either key throws NullPointerException here.
     */
    public List<Country> getCountries() {
        List<CountryContainer> countries = outlets.getCountries();
        List<Country> countriesList = new LinkedList<>();
        for (CountryContainer countryContainer : countries) {
            countriesList.add(countryContainer.getCountry());
        }
        return countriesList;
    }
}
