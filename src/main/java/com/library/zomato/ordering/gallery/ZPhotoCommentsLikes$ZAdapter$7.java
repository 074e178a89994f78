package com.library.zomato.ordering.gallery;

import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TagEditTextRegular;

import java.util.HashMap;

/**
 * This popup menu either deletes the comment or opens the inline editor filled with the comment's
 * text, its tags and the author's avatar.
 */
class ZPhotoCommentsLikes$ZAdapter$7 implements PopupMenu.OnMenuItemClickListener {
    final ZPhotoCommentsLikes$ZAdapter zAdapter;
    final View anchorView;
    final ZComment comment;
    final int position;

    ZPhotoCommentsLikes$ZAdapter$7(ZPhotoCommentsLikes$ZAdapter adapter, int i, View view, ZComment zComment) {
        this.zAdapter = adapter;
        this.position = i;
        this.anchorView = view;
        this.comment = zComment;
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.delete_comment) {
            // A position past the end of the photo's current comment list skips deletion. The
            // comment deleted is read from the list at that position, not taken from the captured
            // one.
            if (this.zAdapter.likes.zPhoto.getComments().size() > this.position) {
                this.zAdapter.likes.deleteComment(this.anchorView, this.zAdapter.likes.zPhoto.getId(), this.zAdapter.likes.zPhoto.getComments().get(this.position), this.position);
            }
        } else if (item.getItemId() == R.id.edit_comment) {
            this.zAdapter.likes.findViewById(R.id.gallery_comments_container).setVisibility(View.GONE);
            this.zAdapter.likes.findViewById(R.id.view_edit_comment).setVisibility(View.VISIBLE);
            HashMap<StyleSpan, Integer> innerTagMap = new HashMap<>();
            TagEditTextRegular tagEditText = (TagEditTextRegular) this.zAdapter.likes.findViewById(R.id.view_edit_comment_text);
            // The listener is off while the text and tag map are set and is turned back on
            // afterwards. Keep the setup steps between these two calls.
            tagEditText.setListener(false);
            // innerTagMap is passed in empty and then handed to setTagMap, so this call must run
            // first.
            tagEditText.setText(ZUtil.mapUidsToTags(this.comment.getText(), this.comment.getCommentTagMap(), this.zAdapter.likes.getApplicationContext(), false, innerTagMap));
            tagEditText.setTagMap(innerTagMap);
            // The cursor goes to the end of the prefilled text.
            tagEditText.setSelection(((EditText) this.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).getText().toString().length());
            tagEditText.setListener(true);
            // Unlimited lines with no horizontal scrolling let long comments wrap.
            tagEditText.setMaxLines(Integer.MAX_VALUE);
            tagEditText.setHorizontallyScrolling(false);
            if (this.comment.getUser().isVerifiedUser()) {
                // The badge is width/30 on each side, so a width of 1080 gives 36. The avatar
                // below loads at width/10, which gives 108.
                this.zAdapter.likes.findViewById(R.id.comments_user_image_verified).setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams) this.zAdapter.likes.findViewById(R.id.comments_new_user_image_verified).getLayoutParams()).width = this.zAdapter.likes.width / 30;
                ((FrameLayout.LayoutParams) this.zAdapter.likes.findViewById(R.id.comments_new_user_image_verified).getLayoutParams()).height = this.zAdapter.likes.width / 30;
            } else {
                this.zAdapter.likes.findViewById(R.id.comments_user_image_verified).setVisibility(View.GONE);
            }
            ImageView user_image = (ImageView) this.zAdapter.likes.findViewById(R.id.comment_user_image);
            this.zAdapter.likes.loadPhoto(this.comment.getUser().get_thumb_image(), user_image, this.zAdapter.likes.width / 10, this.zAdapter.likes.width / 10, null, "user");
            ((TagEditTextRegular) this.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).setOnEditorActionListener(new ZPhotoCommentsLikes$ZAdapter$7$1(this, tagEditText));
        }
        // Returning true consumes every item click, including ids that match neither branch.
        return true;
    }
}
