package com.library.zomato.ordering.gallery;

import android.view.View;

import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.utils.ZUtil;

class ZPhotoCommentsLikes$ZAdapter$3 implements View.OnClickListener {
    final ZPhotoCommentsLikes$ZAdapter zAdapter;
    final ZComment comment;

    ZPhotoCommentsLikes$ZAdapter$3(ZPhotoCommentsLikes$ZAdapter adapter, ZComment zComment) {
        this.zAdapter = adapter;
        this.comment = zComment;
    }

    /**
     * Only a positive user id opens that user's profile in the consumer app. A zero or negative id
     * makes the tap do nothing.
     */
    public void onClick(View v) {
        int id = this.comment.getUser().getId();
        if (id > 0) {
            ZUtil.navigateToConsumerApp(this.zAdapter.likes, "u", id + "");
        }
    }
}
