/*
 * A country with its name, its flag image URL and its cities. As in City, the JSON wraps each city
 * in a container. getCities copies the unwrapped City objects into a new list on each call,
 * keeping the stored order.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Country implements Serializable {

    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("flag_url")
    @Expose
    private String flagUrl;
    @SerializedName("cities")
    @Expose
    private List<CityContainer> cities = new ArrayList<>();

    public String getCountryName() {
        return countryName;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public List<City> getCities() {
        // A new list is built on each call, so every call makes a full pass. A container missing
        // its city contributes a null entry.
        List<City> cityList = new LinkedList<>();
        for (CityContainer cityContainer : cities) {
            cityList.add(cityContainer.getCity());
        }
        return cityList;
    }

}
