/*
 * Shows a single comment row: the author's picture and name, the comment text, its time and a like
 * counter. setComment fills all of these from one ZComment and loads the author image.
 * setLikeCount changes only the counter and then runs an animation on the like view. Taps on the
 * like view go to a listener the caller supplies.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.animations.AnimationUtil;
import com.zomato.ui.android.animations.ZAnimationInterface;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.ZComment;

/*
Properties:
    Display name and image
    Comment text
    Like
*/

public class CommentSnippet extends LinearLayout {

    private ZImageView image;
    private ZTextView name;
    private ZTextView commentText;
    private ZTextView time;
    private LikeSnippet likeSnippet;

    private ZComment data;

    /** Animation **/
    private ZAnimationInterface animationListener = new ZAnimationInterface() {

        @Override
        public void animateToState(View v, int animationType) {

        }

        @Override
        public void animateOut(View v, int animationType) {

        }

        @Override
        public void animateIn(View v, int animationType) {

        }
    };
    /**
     * Built from animationListener when the view is created; setLikeCount uses it to animate the
     * like view.
     */
    private AnimationUtil animation = new AnimationUtil(animationListener);
    /** Animation **/

    public CommentSnippet(Context context) {
        super(context);
        initView();
    }


    //StructuralMethods
    public void initView() {
        // Inflates into this view, so the lookups below find the row's children.
        LayoutInflater.from(getContext()).inflate(R.layout.snippet_comment, this, true);
        image = (ZImageView) findViewById(R.id.comment_snippet_image);
        name = (ZTextView) findViewById(R.id.comment_snippet_name);
        commentText = (ZTextView) findViewById(R.id.comment_snippet_comment);
        time = (ZTextView) findViewById(R.id.comment_snippet_time);
        likeSnippet = (LikeSnippet) findViewById(R.id.comment_snippet_like);
    }


    //Utility
    public void setComment(ZComment comment) {
        // Both the comment and its user must be non-null. A like count of zero or less resets the
        // like snippet to a count of 0.
        data = comment;

        name.setText(comment.getUser().getName());
        commentText.setText(comment.getText());
        time.setText(comment.getTime());
        setCommentImage(comment.getUser().getImageUrl());

        if (comment.getLikeCount() > 0) {
            likeSnippet.updateCount(comment.getLikeCount());
        } else {
            likeSnippet.updateCount(0);
        }

    }

    /**
     * Passes the count straight through with no lower bound, unlike setComment, and then starts
     * the animation on the like view.
     */
    public void setLikeCount(int likeCount) {
        likeSnippet.updateCount(likeCount);
        animation.startAnimation(likeSnippet);
    }

    public void setLikeClickListener(OnClickListener listener) {
        likeSnippet.setOnClickListener(listener);
    }




    /**
     * Loads the URL into the author image through ZImageLoader, passing null as the second
     * argument.
     */
    public void setCommentImage(String ImageUrl) {
        ZImageLoader.loadImage(image, null, ImageUrl);
    }


}
