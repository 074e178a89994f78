package com.library.zomato.ordering.gallery;

import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.views.TagEditTextRegular;

class ZPhotoCommentsLikes$ZAdapter$7$1 implements TextView.OnEditorActionListener {
    final ZPhotoCommentsLikes$ZAdapter$7 parent;
    final TagEditTextRegular tagEditText;

    ZPhotoCommentsLikes$ZAdapter$7$1(ZPhotoCommentsLikes$ZAdapter$7 menuListener, TagEditTextRegular tagEditTextRegular) {
        this.parent = menuListener;
        this.tagEditText = tagEditTextRegular;
    }

    /**
     * This fires on the done action and sends the edited text. It flags the comment as running an
     * edit and swaps the edit view back for the comments list.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The text is read again from the edit field by id and passed through mapTagsToUids
            // along with that field's own tag mapping.
            UploadManager.postEditedComment(this.parent.zAdapter.likes.mapTagsToUids((SpannableStringBuilder) ((TagEditTextRegular) this.parent.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).getText(), ((TagEditTextRegular) this.parent.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).getTagMapping()), this.parent.comment.getId() + "", this.parent.zAdapter.likes.zPhoto.getId(), "photo_comment", this.parent.position);
            this.parent.comment.setEditCommentRunning(true);
            this.parent.zAdapter.likes.findViewById(R.id.view_edit_comment).setVisibility(View.GONE);
            this.parent.zAdapter.likes.findViewById(R.id.gallery_comments_container).setVisibility(View.VISIBLE);
            // Hiding the keyboard is best-effort. Any exception is swallowed, so the view switch
            // above still stands.
            try {
                ((InputMethodManager) this.parent.zAdapter.likes.getSystemService("input_method")).hideSoftInputFromWindow(this.tagEditText.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
        // Returning false lets the editor also apply its default handling of the action.
        return false;
    }
}
