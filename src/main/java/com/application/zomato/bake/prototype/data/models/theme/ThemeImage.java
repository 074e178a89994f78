/*
 * Gson fills url from the JSON key of the same name; it stays null when that key is absent.
 */
package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One theme image.
 */
public class ThemeImage implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
