/*
 * Shows like, comment and share icons for a photo, with labels for the like and comment counts.
 * setNumLikes and setNumComments write the counts, each choosing the singular or plural word from
 * string resources. The three click setters attach the caller's listener to the matching icon
 * only.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;

/*
Properties:
    Like, comment and share icons with like and comment counters
*/

public class PhotoActionsSnippet extends RelativeLayout {

    private IconFont likeIcon;
    private IconFont commentIcon;
    private IconFont shareIcon;
    private ZTextView likesText;
    private ZTextView commentsText;

    public PhotoActionsSnippet(Context context) {
        super(context);
        initView();
    }

    public PhotoActionsSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhotoActionsSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by every constructor; each call inflates the layout into this view again, so it
     * should run once per instance.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.snippet_photo_actions, this, true);
        likeIcon = (IconFont) findViewById(R.id.photo_actions_like);
        commentIcon = (IconFont) findViewById(R.id.photo_actions_comment);
        shareIcon = (IconFont) findViewById(R.id.photo_actions_share);
        likesText = (ZTextView) findViewById(R.id.photo_actions_likes);
        commentsText = (ZTextView) findViewById(R.id.photo_actions_comments);
    }

    /**
     * Only exactly 1 takes the singular word; for example, 1 gives "1 " plus the singular string,
     * while 0 and 5 both use the plural string.
     */
    public void setNumLikes(int numLikePhoto) {
        if (numLikePhoto == 1)
            likesText.setText(numLikePhoto + " " + getResources().getString(R.string.photo_actions_snippet_likes_singular));
        else
            likesText.setText(numLikePhoto + " " + getResources().getString(R.string.photo_actions_snippet_likes_plural));
    }

    /**
     * Same rule as setNumLikes: only exactly 1 uses the singular resource, and 0 or any other
     * count uses the plural one.
     */
    public void setNumComments(int numComments) {
        if (numComments == 1)
            commentsText.setText(numComments + " " + getResources().getString(R.string.photo_actions_snippet_comments_singular));
        else
            commentsText.setText(numComments + " " + getResources().getString(R.string.photo_actions_snippet_comments_plural));
    }

    /**
     * The listener is set on the icon only, so taps on the likes count label do not reach it.
     */
    public void setLikeClickListener(OnClickListener listener) {
        likeIcon.setOnClickListener(listener);
    }

    /**
     * Bound to the comment icon only, not to the comments count label.
     */
    public void setCommentClickListener(OnClickListener listener) {
        commentIcon.setOnClickListener(listener);
    }

    /**
     * Bound to the share icon, which has no count label.
     */
    public void setShareClickListener(OnClickListener listener) {
        shareIcon.setOnClickListener(listener);
    }
}
