package com.library.zomato.ordering.gallery;

import android.view.View;

/**
 * Tapping a comment's like button likes or unlikes that comment.
 */
class ZPhotoCommentsLikes$ZAdapter$1 implements View.OnClickListener {
    final ZPhotoCommentsLikes$ZAdapter zAdapter;
    final int position;

    ZPhotoCommentsLikes$ZAdapter$1(ZPhotoCommentsLikes$ZAdapter adapter, int position) {
        this.zAdapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.zAdapter.likes.likeReviewComment(v, this.position);
    }
}
