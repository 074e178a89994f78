/*
 * Gson maps each JSON key named in @SerializedName onto the matching field. The values stay raw
 * strings, so turning a colour into an int or a layout name into a screen choice is left to the
 * code that reads them. A key the answer lacks leaves its field null.
 */
package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How the themed home page looks: its layout type (vertical, half, full), first tab, menus and colours.
 */
public class ThemeData implements Serializable {

    @SerializedName("layout_type")
    private String layoutType;

    @SerializedName("default_tab")
    private String defaultTab;

    /**
     * Nested object holding the ordered navigation and quick-action lists; it is null when the
     * theme has no menu_config key.
     */
    @SerializedName("menu_config")
    private MenuConfig menuConfig;

    @SerializedName("bar_color")
    private String barColor;

    @SerializedName("active_button_color")
    private String activeButtonColor;

    @SerializedName("inactive_button_color")
    private String inactiveButtonColor;

    @SerializedName("accent_color")
    private String accentColor;

    @SerializedName("background_color")
    private String backgroundColor;

    public String getLayoutType() {
        return layoutType;
    }

    public String getDefaultTab() {
        return defaultTab;
    }

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    public String getBarColor() {
        return barColor;
    }

    public String getActiveButtonColor() {
        return activeButtonColor;
    }

    public String getInactiveButtonColor() {
        return inactiveButtonColor;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
