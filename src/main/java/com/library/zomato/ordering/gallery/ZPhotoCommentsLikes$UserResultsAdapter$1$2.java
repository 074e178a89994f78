package com.library.zomato.ordering.gallery;

import android.content.DialogInterface;

/**
 * Negative button of the unfollow confirmation dialog: closes it, leaving the follow as it is.
 */
class ZPhotoCommentsLikes$UserResultsAdapter$1$2 implements DialogInterface.OnClickListener {
    final ZPhotoCommentsLikes$UserResultsAdapter$1 listener;

    ZPhotoCommentsLikes$UserResultsAdapter$1$2(final ZPhotoCommentsLikes$UserResultsAdapter$1 listener) {
        this.listener = listener;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
