package com.application.zomato.bake.prototype.adapters;

import android.view.View;

import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

/**
 * Tap handler for one bind. It keeps the banner captured at bind time.
 */
class HomeVerticalBannersAdapter$HomeBannerViewHolder$1 implements View.OnClickListener{
    final HomeVerticalBannersAdapter$HomeBannerViewHolder holder;
    final WhitelabelBanner banner;

    HomeVerticalBannersAdapter$HomeBannerViewHolder$1(HomeVerticalBannersAdapter$HomeBannerViewHolder homeBannerViewHolder, WhitelabelBanner banner){
        holder = homeBannerViewHolder;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at tap time, not stored at bind time.
        holder.adapter.clickListener.onBannerClick(banner);
    }
}
