package com.library.zomato.ordering.gallery;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.Follow;

/**
 * Follow button handler for one liker row.
 */
class ZPhotoCommentsLikes$UserResultsAdapter$1 implements View.OnClickListener {
    final ZPhotoCommentsLikes$UserResultsAdapter adapter;
    final Follow follow;

    ZPhotoCommentsLikes$UserResultsAdapter$1(final ZPhotoCommentsLikes$UserResultsAdapter adapter, final Follow follow) {
        this.adapter = adapter;
        this.follow = follow;
    }

    public void onClick(final View view) {
        // Tapping the button on the browser's own row does nothing.
        if (this.follow.get_id() != this.adapter.likes.browserId) {
            // The button's label decides the action. The follow label acts at once, and any other
            // label asks to confirm the unfollow.
            if (((TextView)view).getText().toString().equals(this.adapter.likes.getResources().getString(R.string.ordersdk_zicon_follow))) {
                this.follow.setFollowRunning(true);
                // 0 when already followed, otherwise 1.
                UploadManager.followUser(this.follow.get_id(), this.follow.get_isFollowed() ? 0 : 1);
                this.adapter.likes.animUtil.bounceAnimation(view);
            }
            else {
                // The dialog is themed through a ContextThemeWrapper around the activity.
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.likes, R.style.ZomatoActionBarTheme));
                builder.setMessage(this.adapter.likes.getResources().getString(R.string.dialog_unfollow));
                builder.setPositiveButton(this.adapter.likes.getResources().getString(R.string.unfollow), new ZPhotoCommentsLikes$UserResultsAdapter$1$1(this, view));
                builder.setNegativeButton(this.adapter.likes.getResources().getString(R.string.dialog_cancel), new ZPhotoCommentsLikes$UserResultsAdapter$1$2(this));
                builder.show();
            }
        }
    }
}
