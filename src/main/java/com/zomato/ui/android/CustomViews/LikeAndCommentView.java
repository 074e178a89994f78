/*
 * Shows a like count and a comment count side by side in a horizontal LinearLayout, each worded
 * through a singular or plural string resource. Every constructor ends in initView, so both text
 * views are found before setNumLikes or setNumComments can be called.
 */
package com.zomato.ui.android.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;

public class LikeAndCommentView extends LinearLayout {
    public ZTextView likesView;
    public ZTextView commentsView;

    public LikeAndCommentView (Context context) {
        super(context);
        initView();
    }

    public LikeAndCommentView (Context context, AttributeSet attrSet) {
        super(context, attrSet);
        initView();
    }

    public LikeAndCommentView (Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        initView();
    }

    public LikeAndCommentView (Context context, AttributeSet attrSet, int defStyle, int defStyleRes) {
        super(context, attrSet, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        // These wrap-content params stay in place when the view is added from code with
        // addView(view); params passed at add time replace them.
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        // Attaching to this makes the inflated children part of this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.customview_like_and_comment_view, this, true);
        likesView = (ZTextView) findViewById(R.id.like_and_comment_view_likes);
        commentsView = (ZTextView) findViewById(R.id.like_and_comment_view_comments);
    }

    public void setNumLikes(int numLikes) {
        // Only a count of exactly 1 picks the singular string; 0, larger counts and negatives all
        // take the plural one. For example, 1 gives number_of_like_photo and 5 gives
        // number_of_likes_photo, each formatted with the number.
        if (numLikes == 1) {
            likesView.setText(getResources().getString(R.string.number_of_like_photo, numLikes));
        } else {
            likesView.setText(getResources().getString(R.string.number_of_likes_photo, numLikes));
        }
    }

    public void setNumComments(int numComments) {
        // Same rule as for likes: 1 uses number_of_comment, any other value uses
        // number_of_comments.
        if (numComments == 1) {
            commentsView.setText(getResources().getString(R.string.number_of_comment, numComments));
        } else {
            commentsView.setText(getResources().getString(R.string.number_of_comments, numComments));
        }
    }
}
