package com.library.zomato.ordering.gallery;

import android.content.DialogInterface;
import android.view.View;

import com.library.zomato.ordering.R$id;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.ZComment;

/**
 * Positive button of the delete-comment dialog. Starts the delete request for one comment.
 */
class ZPhotoCommentsLikes$13 implements DialogInterface.OnClickListener {
    final ZPhotoCommentsLikes this$0;
    final View val$view;
    final ZComment val$zComment;
    final String val$id;
    final int val$commentId;
    final int val$position;

    ZPhotoCommentsLikes$13(final ZPhotoCommentsLikes this$0, final View val$view, final ZComment val$zComment, final String val$id, final int val$commentId, final int val$position) {
        this.this$0 = this$0;
        this.val$view = val$view;
        this.val$zComment = val$zComment;
        this.val$id = val$id;
        this.val$commentId = val$commentId;
        this.val$position = val$position;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Shows a spinner in place of the action icon while the delete runs.
        this.val$view.findViewById(R$id.action_icon_progress).setVisibility(View.VISIBLE);
        this.val$view.findViewById(R$id.actions_icon).setVisibility(View.GONE);
        // Flags the comment as having an edit in progress before the request goes out.
        this.val$zComment.setEditCommentRunning(true);
        // Every value is sent as a string, and the list position goes along with the ids.
        UploadManager.deleteComment("" + this.val$id, String.valueOf(this.val$commentId), "photo_comment", String.valueOf(this.val$position));
    }
}
