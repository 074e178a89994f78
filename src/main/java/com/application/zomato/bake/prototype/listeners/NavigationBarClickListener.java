package com.application.zomato.bake.prototype.listeners;

/**
 * The host of a page with its own navigation bar: back and menu taps.
 */
public interface NavigationBarClickListener {
    void onBackClick();

    void onMenuClick();
}
