/*
 * Top-level Gson model for a menu response. Only menu_classified has an accessor; the menu array
 * is parsed and kept but never read here.
 */
package com.application.zomato.bake.prototype.data.models.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuResponse implements Serializable {

    @SerializedName("menu")
    @Expose
    private List<Object> menu = new ArrayList<>();
    @SerializedName("menu_classified")
    @Expose
    private List<MenuClassified> menuClassified = new ArrayList<>();

    public List<MenuClassified> getMenuClassified() {
        return menuClassified;
    }
}
