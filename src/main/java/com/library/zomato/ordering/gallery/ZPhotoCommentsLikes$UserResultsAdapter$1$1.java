package com.library.zomato.ordering.gallery;

import android.content.DialogInterface;
import android.view.View;

import com.library.zomato.ordering.api.UploadManager;

/**
 * Positive button of the unfollow confirmation dialog.
 */
class ZPhotoCommentsLikes$UserResultsAdapter$1$1 implements DialogInterface.OnClickListener {
    final ZPhotoCommentsLikes$UserResultsAdapter$1 val$this$1;
    final View val$view;

    ZPhotoCommentsLikes$UserResultsAdapter$1$1(final ZPhotoCommentsLikes$UserResultsAdapter$1 val$this$1, final View val$view) {
        this.val$this$1 = val$this$1;
        this.val$view = val$view;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.val$this$1.val$follow.setFollowRunning(true);
        this.val$this$1.this$1.this$0.animUtil.bounceAnimation(this.val$view);
        // Sends 0 when already followed and 1 otherwise, so it toggles. The row is flagged running
        // first.
        UploadManager.followUser(this.val$this$1.val$follow.get_id(), this.val$this$1.val$follow.get_isFollowed() ? 0 : 1);
    }
}
