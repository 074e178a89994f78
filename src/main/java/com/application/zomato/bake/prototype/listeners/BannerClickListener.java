package com.application.zomato.bake.prototype.listeners;

import com.zomato.zdatakit.restaurantModals.ZEvent;

/**
 * Told when an event banner is tapped.
 */
public interface BannerClickListener {
    void onBannerClick(ZEvent event);
}
