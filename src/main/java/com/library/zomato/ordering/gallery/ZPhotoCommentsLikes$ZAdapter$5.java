package com.library.zomato.ordering.gallery;

import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZComment;

class ZPhotoCommentsLikes$ZAdapter$5 implements View.OnLongClickListener {
    final ZPhotoCommentsLikes$ZAdapter zAdapter;
    final ZComment comment;
    final int position;

    ZPhotoCommentsLikes$ZAdapter$5(ZPhotoCommentsLikes$ZAdapter adapter, int i, ZComment zComment) {
        this.zAdapter = adapter;
        this.position = i;
        this.comment = zComment;
    }

    /**
     * This uses the same progress guard as the click path, but the popup anchors to the row's
     * action button. Returning false leaves the long press unconsumed.
     */
    public boolean onLongClick(View v) {
        if (v.findViewById(R.id.action_icon_progress).getVisibility() != View.VISIBLE) {
            this.zAdapter.showPopup(v.findViewById(R.id.action_button), this.position, this.comment);
        }
        return false;
    }
}
