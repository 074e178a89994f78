package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The brand theme served under apiUrl + "theme" (cached by GetTheme). layout is the navigation style: "bar" or "hamburger".
 */
public class WhitelabelBrandTheme implements Serializable {

    @SerializedName("layout")
    private String layout;

    @SerializedName("theme_data")
    private ThemeData themeData;

    @SerializedName("theme_images")
    private ThemeImages themeImages;

    @SerializedName("colors")
    private ThemeColors colors;

    public String getLayout() {
        return layout;
    }

    public ThemeData getThemeData() {
        return themeData;
    }

    public ThemeImages getThemeImages() {
        return themeImages;
    }

    public ThemeColors getColors() {
        return colors;
    }
}
