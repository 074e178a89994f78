package com.application.zomato.bake.prototype.activities;

import android.support.v4.app.Fragment;

import com.application.zomato.bake.prototype.fragments.ReviewsFragment;
import com.restwla.app.R;

/**
 * Screen of the legacy home layout showing the restaurant's reviews (ReviewsFragment) under a toolbar.
 */
public class ReviewsActivity extends PhotosActivity {

    @Override
    protected int titleId() {
        return R.string.home_testimonials_small;
    }

    @Override
    protected Fragment newFragment() {
        return ReviewsFragment.newInstance(0, 0);
    }
}
