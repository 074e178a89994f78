package com.library.zomato.ordering.gallery;

import android.view.View;

import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.utils.ZUtil;

class ZPhotoCommentsLikes$ZAdapter$6 implements View.OnClickListener {
    final ZPhotoCommentsLikes$ZAdapter zAdapter;
    final ZComment comment;

    ZPhotoCommentsLikes$ZAdapter$6(ZPhotoCommentsLikes$ZAdapter adapter, ZComment zComment) {
        this.zAdapter = adapter;
        this.comment = zComment;
    }

    /**
     * This follows the same rule as the other profile handler. A positive user id navigates to the
     * consumer app, and a zero or negative one is ignored.
     */
    public void onClick(View v) {
        int id = this.comment.getUser().getId();
        if (id > 0) {
            ZUtil.navigateToConsumerApp(this.zAdapter.likes, "u", id + "");
        }
    }
}
