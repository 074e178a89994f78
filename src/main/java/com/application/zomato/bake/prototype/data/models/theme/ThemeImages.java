/*
 * Groups the three images a theme may name, each a nested JSON object that Gson reads into a
 * ThemeImage.
 */
package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Images of the theme.
 */
public class ThemeImages implements Serializable {

    /**
     * Each of these fields is null when its key is missing, so callers check both the image and
     * its url before loading.
     */
    @SerializedName("information_background")
    private ThemeImage informationBackground;

    @SerializedName("information_image")
    private ThemeImage informationImage;

    @SerializedName("navigation_header")
    private ThemeImage navigationHeader;

    public ThemeImage getInformationBackground() {
        return informationBackground;
    }

    public ThemeImage getInformationImage() {
        return informationImage;
    }

    public ThemeImage getNavigationHeader() {
        return navigationHeader;
    }
}
