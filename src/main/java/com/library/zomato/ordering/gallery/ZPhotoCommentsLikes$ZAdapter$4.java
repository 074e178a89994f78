package com.library.zomato.ordering.gallery;

import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZComment;

class ZPhotoCommentsLikes$ZAdapter$4 implements View.OnClickListener {
    final ZPhotoCommentsLikes$ZAdapter zAdapter;
    final ZComment comment;
    final int position;

    ZPhotoCommentsLikes$ZAdapter$4(ZPhotoCommentsLikes$ZAdapter adapter, int i, ZComment zComment) {
        this.zAdapter = adapter;
        this.position = i;
        this.comment = zComment;
    }

    public void onClick(View v) {
        // While this row's action progress view is showing, the popup is not
        // opened, so no second action starts on the comment.
        if (v.findViewById(R.id.action_icon_progress).getVisibility() != View.VISIBLE) {
            this.zAdapter.showPopup(v, this.position, this.comment);
        }
    }
}
