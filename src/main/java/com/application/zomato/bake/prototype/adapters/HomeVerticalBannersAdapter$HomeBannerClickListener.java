/*
 * Receives the banner whose card was tapped in the vertical banner list.
 */
package com.application.zomato.bake.prototype.adapters;

import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

public interface HomeVerticalBannersAdapter$HomeBannerClickListener{
    void onBannerClick(WhitelabelBanner banner);
}
