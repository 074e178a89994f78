package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One navigation entry, named by its button (Information, Photos, Menus, ...).
 */
public class Navigation implements Serializable {

    @SerializedName("navigation_button")
    private String navigationButton;

    public String getNavigationButton() {
        return navigationButton;
    }
}
