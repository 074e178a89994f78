package com.library.zomato.ordering.gallery;

import android.view.View;

import com.library.zomato.ordering.data.Follow;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Opens the tapped user's profile through navigateToConsumerApp.
 */
class ZPhotoCommentsLikes$UserResultsAdapter$2 implements View.OnClickListener {
    final ZPhotoCommentsLikes$UserResultsAdapter adapter;
    final Follow follow;

    ZPhotoCommentsLikes$UserResultsAdapter$2(final ZPhotoCommentsLikes$UserResultsAdapter adapter, final Follow follow) {
        this.adapter = adapter;
        this.follow = follow;
    }

    public void onClick(final View view) {
        final int get_id = this.follow.get_id();
        // Ids of 0 or less are ignored.
        if (get_id > 0) {
            ZUtil.navigateToConsumerApp(this.adapter.likes, "u", get_id + "");
        }
    }
}
