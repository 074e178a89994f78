/*
 * Finishes BackgroundImageTask's placeholder fade. When the fade ends, it detaches itself, clears
 * the task's placeholder reference and bitmap, and removes the placeholder view from its parent.
 */
package com.library.zomato.ordering.order;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.ImageView;

class DefaultImageFadeListener implements Animator.AnimatorListener {

    final ImageView defaultImageView;
    final BackgroundImageTask task;

    DefaultImageFadeListener(BackgroundImageTask task, ImageView defaultImageView) {
        this.task = task;
        this.defaultImageView = defaultImageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        defaultImageView.animate().setListener(null);
        // Nulling the task's reference makes the null checks on defaultImageViewReference in
        // BackgroundImageTask skip the placeholder from now on.
        task.defaultImageViewReference = null;
        defaultImageView.setImageBitmap(null);
        ViewGroup parent = (ViewGroup) defaultImageView.getParent();
        parent.removeView(defaultImageView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
