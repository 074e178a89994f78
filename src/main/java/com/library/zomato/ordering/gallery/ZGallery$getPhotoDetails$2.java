package com.library.zomato.ordering.gallery;

import android.view.View;
import android.view.ViewTreeObserver;

import com.library.zomato.ordering.R;

/**
 * Once the page is laid out, opens the photo's comments through the comments icon (comment
 * source 200), one time only.
 */
class ZGallery$getPhotoDetails$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZGallery$getPhotoDetails task;

    ZGallery$getPhotoDetails$2(ZGallery$getPhotoDetails task) {
        this.task = task;
    }

    public void onGlobalLayout() {
        View view = task.gallery.findViewById(R.id.zphoto_tab_comments_icon);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        task.gallery.mShowComments = false;
        view.performClick();
    }
}
