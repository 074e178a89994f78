package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R$id;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Retry handler on the empty view. Reloads whichever likes list is active.
 */
class ZPhotoCommentsLikes$9 implements View.OnClickListener {
    final ZPhotoCommentsLikes this$0;

    ZPhotoCommentsLikes$9(final ZPhotoCommentsLikes this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // commentLike selects likes for currentCommentId. Otherwise it loads likes for zPhoto.
        if (this.this$0.commentLike) {
            this.this$0.findViewById(R$id.empty_view).setVisibility(8);
            this.this$0.findViewById(R$id.likes_full_progress_container).setVisibility(0);
            // Argument order must match what LikesOnComment casts: comment id, type, then entity
            // type.
            new ZPhotoCommentsLikes$LikesOnComment(this.this$0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.this$0.currentCommentId, 1402, ZUtil.PHOTO_COMMENT);
        }
        else {
            this.this$0.findViewById(R$id.empty_view).setVisibility(8);
            // Photo likes use progress_container, not likes_full_progress_container.
            this.this$0.findViewById(R$id.progress_container).setVisibility(0);
            new ZPhotoCommentsLikes$GetThanksOrLikes(this.this$0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { this.this$0.zPhoto.getId() });
        }
    }
}
