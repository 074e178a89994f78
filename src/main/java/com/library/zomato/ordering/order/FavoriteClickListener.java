/*
 * Toggles the favorite state of the fragment's current tab. It logs which action was taken to
 * analytics, sends the opposite of the current favorite flag to the upload manager, and plays a
 * bounce animation on the favorite icon. Nothing happens until tab details have loaded and mTab is
 * set.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.utils.ZTracker;

class FavoriteClickListener implements View.OnClickListener {

    final TabDetailsFragment fragment;

    FavoriteClickListener(TabDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        if (this.fragment.mTab != null) {
            try {
                String event = "FavoriteButton";
                if (this.fragment.mTab.isFavorite()) {
                    event = "UnFavoriteButton ";
                }
                // Analytics errors are caught here so that a logging failure cannot stop the
                // favorite update below.
                ZTracker.logGAEvent(this.fragment.getActivity(), "Online Ordering", event, null);
            } catch (Exception e) {
            }

            UploadManager.addOrderFavorite(this.fragment.mTab.getId(), this.fragment.mTab.isFavorite() ? 0 : 1,
                    this.fragment.mTab);
            this.fragment.animLib.bounceAnimation(this.fragment.mFavoriteIconView);
        }
    }

}
