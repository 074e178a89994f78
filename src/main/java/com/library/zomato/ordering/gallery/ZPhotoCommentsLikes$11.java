/*
 * Handles the comment box's editor action. When the action with id 6 fires on non-blank text, it
 * builds a ZComment whose text is rewritten by likes.mapTagsToUids, posts it through
 * likes.postComment and then clears the box.
 */
package com.library.zomato.ordering.gallery;

import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.TextView;

import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.views.TagEditTextRegular;

import java.util.HashMap;

class ZPhotoCommentsLikes$11 implements TextView.OnEditorActionListener {
    final ZPhotoCommentsLikes likes;
    final TagEditTextRegular commentText;

    ZPhotoCommentsLikes$11(final ZPhotoCommentsLikes likes, final TagEditTextRegular commentText) {
        this.likes = likes;
        this.commentText = commentText;
    }

    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // Any other action id falls through to return false, which leaves the event to default
        // handling.
        if (n == 6) {
            // Blank or whitespace-only input consumes the event by returning true and posts
            // nothing.
            if (this.commentText.getText().toString().trim().equals("")) {
                return true;
            }
            final ZComment zComment = new ZComment();
            // Passed to mapTagsToUids and then attached as the comment's tag map, so whatever that
            // call puts in it travels with the comment.
            final HashMap<Integer, String> tagExtraMap = new HashMap<Integer, String>();
            zComment.setText(this.likes.mapTagsToUids((SpannableStringBuilder)this.commentText.getText(), this.commentText.getTagMapping(), tagExtraMap));
            zComment.setCommentTagMap(tagExtraMap);
            this.likes.postComment(zComment);
            // The box is cleared only after postComment has been handed the comment.
            this.commentText.setText("");
        }
        return false;
    }
}
