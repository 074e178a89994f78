package com.library.zomato.ordering.gallery;

import android.view.View;
import android.view.ViewTreeObserver;

import com.library.zomato.ordering.R;

/**
 * Once the page is laid out, opens the photo's comments through the likes-and-comments line
 * (comment source 201), one time only.
 */
class ZGallery$getPhotoDetails$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZGallery$getPhotoDetails task;

    ZGallery$getPhotoDetails$1(ZGallery$getPhotoDetails task) {
        this.task = task;
    }

    public void onGlobalLayout() {
        View view = task.gallery.findViewById(R.id.gallery_likes_comments);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        task.gallery.mShowComments = false;
        view.performClick();
    }
}
