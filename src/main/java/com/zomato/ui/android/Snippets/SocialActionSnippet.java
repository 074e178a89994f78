/*
 * A full-width white row with like, comment and share icon buttons and a like-and-comment counter,
 * inflated from snippet_social_action. Every constructor runs initView, which inflates the layout
 * and looks up the four child views, so each setter depends on those ids being present in that
 * layout. State goes in through setLiked, setLikeAndCommentCounts and setShareable. Taps come back
 * through the four listener setters, and each one replaces any earlier click listener on its view.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zomato.ui.android.CustomViews.LikeAndCommentView;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.animations.AnimationUtil;
import com.zomato.ui.android.animations.ZAnimationInterface;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;

/**
 * A Snippet that handles various social actions like Like, Comment and Share.
 */

@SuppressWarnings("unused")
public class SocialActionSnippet extends RelativeLayout {

    IconFont likeButton;
    private IconFont commentButton;
    private IconFont shareButton;
    private LikeAndCommentView likeAndCommentView;


    public SocialActionSnippet(Context context) {
        super(context);
        initView();
    }

    public SocialActionSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SocialActionSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SocialActionSnippet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Switches the like icon between a filled red heart and an empty dark grey heart. The shown
     * text is compared first, so asking for the state already on screen writes nothing: calling
     * setLiked(true) twice sets the text and color only once.
     */
    public void setLiked(boolean liked) {
        if (liked) {
            String heart = getResources().getString(R.string.iconfont_heart_filled);
            if (!likeButton.getText().toString().equals(heart)) {
                likeButton.setText(heart);
                likeButton.setTextColor(getResources().getColor(R.color.color_red));
            }
        } else {
            String heart = getResources().getString(R.string.iconfont_heart_empty);
            if (!likeButton.getText().toString().equals(heart)) {
                likeButton.setText(heart);
                likeButton.setTextColor(getResources().getColor(R.color.color_dark_grey));
            }
        }
    }

    public void setOnLikeButtonClickListener(final OnButtonClickListener listener) {
        likeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared ViewUtils like handler runs on the button before the caller's
                // listener is told of the tap.
                ViewUtils.handleLikeClick(getContext(), likeButton, true);
                // The listener is used only when a tap happens, so a null listener is accepted
                // here and then throws a NullPointerException on the first tap.
                listener.onButtonClick(v);

            }
        });
    }

    public void setOnCommentButtonClickListener(final OnButtonClickListener listener) {
        commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
                // Here the click animation plays after the listener returns, which is the reverse
                // of the like button, where the ViewUtils handler runs first.
                AnimationUtil.getInstance((ZAnimationInterface) null).playClickAnimation(v);

            }
        });
    }

    public void setOnShareButtonClickListener(final OnButtonClickListener listener) {
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
                AnimationUtil.getInstance((ZAnimationInterface) null).playClickAnimation(v);

            }
        });
    }

    /**
     * Taps on the counter view itself, not on the icons, go to this listener.
     */
    public void setOnLikeAndCommentViewClickListener(final OnButtonClickListener listener) {
        likeAndCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);

            }
        });
    }

    /**
     * Both counts are passed on unchanged, with no check of range or sign here.
     */
    public void setLikeAndCommentCounts(int likes, int comments) {
        likeAndCommentView.setNumLikes(likes);
        likeAndCommentView.setNumComments(comments);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden share button gives up its space in the row.
     */
    public void setShareable(boolean shareable) {
        if (shareable) {
            shareButton.setVisibility(VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets its own width to MATCH_PARENT and height to WRAP_CONTENT; a parent that later assigns
     * LayoutParams replaces these.
     */
    private void initView() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.color.color_white);
        // Inflating with attachToRoot true adds the children to this view, which is why the
        // findViewById calls below succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.snippet_social_action, this, true);

        likeButton = (IconFont) findViewById(R.id.like_button);
        commentButton = (IconFont) findViewById(R.id.comment_button);
        shareButton = (IconFont) findViewById(R.id.share_button);
        likeAndCommentView = (LikeAndCommentView) findViewById(R.id.like_and_comment_view);

    }
}
