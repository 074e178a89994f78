package com.application.zomato.bake.prototype.customUI.bottomNavBar;

import java.io.Serializable;

/**
 * One navigation entry of the themed home page: its title, its icon (a string resource holding
 * the icon font glyph) and its route, the name the host switches on ("Information", "Order"...).
 */
public class NavButton implements Serializable {

    private final String title;
    private final int iconResId;
    private final String route;

    public NavButton(String title, int iconResId, String route) {
        this.title = title;
        this.iconResId = iconResId;
        this.route = route;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getRoute() {
        return route;
    }
}
