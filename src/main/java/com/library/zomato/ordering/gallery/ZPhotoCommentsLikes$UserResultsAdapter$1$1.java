package com.library.zomato.ordering.gallery;

import android.content.DialogInterface;
import android.view.View;

import com.library.zomato.ordering.api.UploadManager;

/**
 * Positive button of the unfollow confirmation dialog.
 */
class ZPhotoCommentsLikes$UserResultsAdapter$1$1 implements DialogInterface.OnClickListener {
    final ZPhotoCommentsLikes$UserResultsAdapter$1 listener;
    final View view;

    ZPhotoCommentsLikes$UserResultsAdapter$1$1(final ZPhotoCommentsLikes$UserResultsAdapter$1 listener, final View view) {
        this.listener = listener;
        this.view = view;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.listener.follow.setFollowRunning(true);
        this.listener.adapter.likes.animUtil.bounceAnimation(this.view);
        // Sends 0 when already followed and 1 otherwise, so it toggles. The row is flagged running
        // first.
        UploadManager.followUser(this.listener.follow.get_id(), this.listener.follow.get_isFollowed() ? 0 : 1);
    }
}
