/*
 * Holds the theme's colours as Gson reads them from the JSON; a colour missing from the answer
 * leaves its getter returning null.
 */
package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Colours of the theme as #rrggbb strings.
 */
public class ThemeColors implements Serializable {

    @SerializedName("primary_color")
    private String primaryColor;

    public String getPrimaryColor() {
        return primaryColor;
    }
}
