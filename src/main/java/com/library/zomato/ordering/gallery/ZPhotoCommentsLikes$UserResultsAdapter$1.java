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
    final ZPhotoCommentsLikes$UserResultsAdapter this$1;
    final Follow val$follow;

    ZPhotoCommentsLikes$UserResultsAdapter$1(final ZPhotoCommentsLikes$UserResultsAdapter this$1, final Follow val$follow) {
        this.this$1 = this$1;
        this.val$follow = val$follow;
    }

    public void onClick(final View view) {
        // Tapping the button on the browser's own row does nothing.
        if (this.val$follow.get_id() != this.this$1.this$0.browserId) {
            // The button's label decides the action. The follow label acts at once, and any other
            // label asks to confirm the unfollow.
            if (((TextView)view).getText().toString().equals(this.this$1.this$0.getResources().getString(R.string.ordersdk_zicon_follow))) {
                this.val$follow.setFollowRunning(true);
                // 0 when already followed, otherwise 1.
                UploadManager.followUser(this.val$follow.get_id(), this.val$follow.get_isFollowed() ? 0 : 1);
                this.this$1.this$0.animUtil.bounceAnimation(view);
            }
            else {
                // The dialog is themed through a ContextThemeWrapper around the activity.
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.this$1.this$0, R.style.ZomatoActionBarTheme));
                builder.setMessage(this.this$1.this$0.getResources().getString(R.string.dialog_unfollow));
                builder.setPositiveButton(this.this$1.this$0.getResources().getString(R.string.unfollow), new ZPhotoCommentsLikes$UserResultsAdapter$1$1(this, view));
                builder.setNegativeButton(this.this$1.this$0.getResources().getString(R.string.dialog_cancel), new ZPhotoCommentsLikes$UserResultsAdapter$1$2(this));
                builder.show();
            }
        }
    }
}
