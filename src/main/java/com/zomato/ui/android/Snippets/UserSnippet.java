/*
 * Renders one person as a row with an avatar, a name, a stats line, two badges and an optional
 * follow icon, filled from either a User or a Follow model. XML attributes are read before
 * initView and decide the padding, the ripple background and whether the follow icon is used. The
 * two setUser overloads share the stats format, the image loading and the follow-icon rules. Both
 * hide the icon when the shown id matches the "uid" stored in the application_settings
 * preferences.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.animations.AnimationUtil;
import com.zomato.ui.android.animations.ZAnimationInterface;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.userModals.Follow;
import com.zomato.zdatakit.userModals.User;

/**
 * <p/>
 * A Snippet that handles rendering a User or Follow model
 */

@SuppressWarnings("unused")
public class UserSnippet extends RelativeLayout {

    private ZImageView userImage;
    private ZTextView userName;
    private ZTextView statsText;
    private View userPhotoMask;

    private View verifiedIcon;
    private View expertiseIcon;
    IconFont followButton;
    private View followActionDummy;
    private User user;

    /**
     * When true the stats line counts posts instead of reviews. Only bindUser sets it, and it must
     * be set before setUser runs for the right count to show.
     */
    private boolean showPosts = false;

    private int layoutMode = 0;

    /**
     * Layout mode
     * 0 - Normal (Default)
     * 1 - Foodie Rank
     */

    SharedPreferences preferences;

    /**
     * These defaults stay in force for the one-argument constructor, which skips readAttributes;
     * the other constructors override them from XML.
     */
    private boolean intrinsicPadding = false;
    private boolean followAction = false;
    private boolean rippleFeedback = true;

    private IconFont foodieRankIcon;
    private ZTextView foodieRankNumber;
    private ZTextView foodieRankText;
    private LinearLayout foodieRankLayout;

    public UserSnippet(Context context) {
        super(context);
        initView(context);
    }

    public UserSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public UserSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    public UserSnippet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initView(context);
    }


    /**
     * Reads the three boolean attributes with the same defaults as the fields, then recycles the
     * TypedArray, which must not be used after that.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserSnippet);
        intrinsicPadding = array.getBoolean(R.styleable.UserSnippet_usersnippet_intrinsic_padding, false);
        followAction = array.getBoolean(R.styleable.UserSnippet_usersnippet_follow_action, false);
        rippleFeedback = array.getBoolean(R.styleable.UserSnippet_usersnippet_ripple_feedback, true);
        array.recycle();
    }

    private void initView(Context context) {

        // In the layout editor nothing is inflated and every child field stays null, so only an
        // empty RelativeLayout is previewed.
        if (!isInEditMode()) {
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setBackgroundResource(R.drawable.feedback_ripple);
            LayoutInflater.from(context).inflate(R.layout.snippets_user, this, true);
            preferences = context.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
            userImage = (ZImageView) this.findViewById(R.id.user_snippet_image);
            userPhotoMask = this.findViewById(R.id.user_photo_mask);
            // Both sides of the mask are set to the avatar width dimension, which makes it a
            // square the size of the image whatever the XML says.
            userPhotoMask.getLayoutParams().height = (int) this.getResources().getDimension(R.dimen.zimageview_user_width);
            userPhotoMask.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.zimageview_user_width);
            userName = (ZTextView) this.findViewById(R.id.user_snippet_name);
            statsText = (ZTextView) this.findViewById(R.id.user_snippet_stats);
            followButton = (IconFont) this.findViewById(R.id.user_snippet_follow_action);
            followActionDummy = this.findViewById(R.id.user_snippet_follow_action_dummy);
            verifiedIcon = this.findViewById(R.id.user_snippet_is_verified);
            expertiseIcon = this.findViewById(R.id.user_expertise_icon);
            foodieRankIcon = (IconFont) this.findViewById(R.id.foodie_rank_icon);
            foodieRankNumber = (ZTextView) this.findViewById(R.id.leaderboard_user_foodie_rank_number);
            foodieRankText = (ZTextView) this.findViewById(R.id.leaderboard_user_foodie_rank_text);
            foodieRankLayout = (LinearLayout) this.findViewById(R.id.leaderboard_user_foodie_rank);

            // Without ripple feedback the ripple background set above is swapped for a transparent
            // one.
            if (!rippleFeedback) {
                this.setBackgroundResource(R.color.color_transparent);
            }

            // Vertical padding always applies. Side padding is added only when intrinsic padding
            // is set; otherwise the sides get 0.
            int vItemPadding = getResources().getDimensionPixelOffset(R.dimen.padding_medium);
            if (intrinsicPadding) {
                int hItemPadding = (int) getResources().getDimension(R.dimen.padding_side);
                this.setPadding(hItemPadding, vItemPadding, hItemPadding, vItemPadding);
            } else {
                this.setPadding(0, vItemPadding, 0, vItemPadding);
            }
        }
    }

    /**
     * Records whether posts or reviews are counted before rendering, because updateStatsFromUser
     * reads showPosts during setUser.
     */
    public void bindUser(User _user, boolean isPublisher) {
        showPosts = isPublisher;
        user = _user;
        setUser(_user);
    }

    /**
     * The name comes from getFirstName and the avatar URL from getLocality. The verified badge
     * follows isSubscribed and the expertise badge follows isLocked. Each visibility is written
     * only when it changes.
     */
    public void setUser(User _user) {
        user = _user;
        user.setVerified(_user.isVerified());
        userName.setText(_user.getFirstName());

        updateStatsFromUser(_user);

        setUserImage(_user.getLocality());

        if (_user.isSubscribed()) {
            if (verifiedIcon.getVisibility() != VISIBLE) {
                verifiedIcon.setVisibility(VISIBLE);
            }
        } else {
            if (verifiedIcon.getVisibility() != GONE) {
                verifiedIcon.setVisibility(GONE);
            }
        }

        if (_user.isLocked()) {
            if (expertiseIcon.getVisibility() != VISIBLE) {
                expertiseIcon.setVisibility(VISIBLE);
            }
        } else {
            if (expertiseIcon.getVisibility() != GONE) {
                expertiseIcon.setVisibility(GONE);
            }
        }

        // Checked in order. With follow action on, a user key equal to the stored "uid" hides the
        // icon. getInt defaults to 0, so a key of 0 also matches when no uid is stored. Otherwise
        // isVerified true shows the green followed icon and false shows the dark grey follow icon.
        // With follow action off the icon is hidden.
        if (followAction
                && preferences != null
                && _user.getUserKey() == preferences.getInt("uid", 0)) {
            followButton.setVisibility(GONE);
        } else if (followAction && _user.isVerified()) {
            followButton.setVisibility(VISIBLE);
            followButton.setText(getResources().getString(R.string.iconfont_followed));
            followButton.setTextColor(getResources().getColor(R.color.color_green));
        } else if (followAction) {
            followButton.setVisibility(VISIBLE);
            followButton.setText(getResources().getString(R.string.iconfont_follow));
            followButton.setTextColor(getResources().getColor(R.color.color_dark_grey));
        } else if (!followAction) {
            followButton.setVisibility(GONE);
        } else {
            followButton.setVisibility(GONE);
        }

        if (layoutMode == 1) {
            foodieRankNumber.setText(String.valueOf(_user.getCityId()));
            foodieRankText.setText(_user.getDisplayName());
            foodieRankIcon.setTextColor(Color.parseColor("#" + _user.getAddress()));
            foodieRankNumber.setTextColor(Color.parseColor("#" + _user.getAddress()));
            foodieRankText.setTextColor(Color.parseColor("#" + _user.getAddress()));
            statsText.setVisibility(GONE);
            foodieRankLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the first count, then ", ", then the followers text. The first count is posts from
     * getPointsBalance when showPosts is set, otherwise reviews from getReviewCount; followers
     * come from getVotes. The singular string is used only for exactly 1, so 0 and negative values
     * take the plural. For example 1 review and 5 votes give the one_review text, then ", ", then
     * the many_followers text for 5.
     */
    private void updateStatsFromUser(User _user) {
        String statsTxt = "";
        String followersTxt = "";
        int votesInt = _user.getVotes();
        if (votesInt == 1) {
            followersTxt = getResources().getString(R.string.one_follower, votesInt);
        } else {
            followersTxt = getResources().getString(R.string.many_followers, votesInt);
        }

        if (showPosts) {
            int postCount = _user.getPointsBalance();
            if (postCount == 1) {
                statsTxt = getResources().getString(R.string.one_post, postCount);
            } else {
                statsTxt = getResources().getString(R.string.many_posts, postCount);
            }
            statsTxt = statsTxt + ", " + followersTxt;
        } else {
            int reviewCount = _user.getReviewCount();
            if (reviewCount == 1) {
                statsTxt = getResources().getString(R.string.one_review, reviewCount);
            } else {
                statsTxt = getResources().getString(R.string.many_reviews, reviewCount);
            }
            statsTxt = statsTxt + ", " + followersTxt;
        }
        statsText.setText(statsTxt);
    }

    /**
     * The name comes from getUserName, the avatar URL from getBio and the verified badge from
     * isBlocked. The expertise badge is always hidden, and the stored user field is left as it
     * was.
     */
    public void setUser(Follow _user) {
        userName.setText(_user.getUserName());
        updateStatsFromFollow(_user);

        if (expertiseIcon.getVisibility() != GONE) {
            expertiseIcon.setVisibility(GONE);
        }

        setUserImage(_user.getBio());

        if (_user.isBlocked()) {
            verifiedIcon.setVisibility(VISIBLE);
        } else {
            verifiedIcon.setVisibility(GONE);
        }

        // Unlike the User overload, a match with the stored uid also clears followAction. The icon
        // then stays hidden on every later setUser call, even for other people if the view is
        // reused, until setFollowAction(true) turns it back on.
        if (followAction
                && preferences != null
                && _user.getFollowId() == preferences.getInt("uid", 0)) {
            followAction = false;
            followButton.setVisibility(GONE);
        } else if (followAction && _user.isVerified()) {
            followButton.setVisibility(VISIBLE);
            followButton.setText(getResources().getString(R.string.iconfont_followed));
            followButton.setTextColor(getResources().getColor(R.color.color_green));
        } else if (followAction) {
            followButton.setVisibility(VISIBLE);
            followButton.setText(getResources().getString(R.string.iconfont_follow));
            followButton.setTextColor(getResources().getColor(R.color.color_dark_grey));
        } else if (!followAction) {
            followButton.setVisibility(GONE);
        } else {
            followButton.setVisibility(GONE);
        }
    }

    /**
     * Same format as updateStatsFromUser, but followers come from getFollowers, posts from
     * getScore and the other count from getFollowing.
     */
    private void updateStatsFromFollow(Follow _user) {
        String statsTxt = "";
        String followersTxt = "";
        int votesInt = _user.getFollowers();
        if (votesInt == 1) {
            followersTxt = getResources().getString(R.string.one_follower, votesInt);
        } else {
            followersTxt = getResources().getString(R.string.many_followers, votesInt);
        }

        if (showPosts) {
            int postCount = _user.getScore();
            if (postCount == 1) {
                statsTxt = getResources().getString(R.string.one_post, postCount);
            } else {
                statsTxt = getResources().getString(R.string.many_posts, postCount);
            }
            statsTxt = statsTxt + ", " + followersTxt;
        } else {
            int reviewCount = _user.getFollowing();
            if (reviewCount == 1) {
                statsTxt = getResources().getString(R.string.one_review, reviewCount);
            } else {
                statsTxt = getResources().getString(R.string.many_reviews, reviewCount);
            }
            statsTxt = statsTxt + ", " + followersTxt;
        }
        statsText.setText(statsTxt);
    }

    /**
     * Any Exception or Error thrown while setting the bitmap is caught and dropped, so the caller
     * gets no signal that it failed.
     */
    public void setUserImage(Bitmap bmp) {
        try {
            userImage.setImageBitmap(bmp);
        } catch (Exception | Error e) {
        }
    }

    /**
     * The image is loaded through ZImageLoader, with null as its second argument.
     */
    public void setUserImage(String url) {
        ZImageLoader.loadImage(userImage, null, url);
    }

    /**
     * The tap target is the dummy view, not the icon. The animation and the listener both receive
     * followButton, so the listener's view argument is the icon. Changing the icon's state after a
     * tap is left to the caller, for example through setFollow.
     */
    public void setOnFollowButtonClickListener(final OnButtonClickListener listener) {

        followActionDummy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.getInstance((ZAnimationInterface) null).playFollowAnimation(followButton);

                listener.onButtonClick(followButton);
            }
        });
    }

    /**
     * The followed or unfollowed look is applied by the shared ViewUtils helper on the follow
     * icon.
     */
    public void setFollow(boolean isFollowed) {
        ViewUtils.setFollowState(isFollowed, getContext(), followButton);
    }

    /**
     * Sets the flag and the icon's visibility together. Only setUser or setFollow sets whether the
     * icon looks followed, so call one of them after enabling it here.
     */
    public void setFollowAction(boolean shouldDisplay) {
        followAction = shouldDisplay;
        if (followAction) {
            followButton.setVisibility(VISIBLE);
        } else {
            followButton.setVisibility(GONE);
        }
    }

    /**
     * Registers on the whole row, so a tap anywhere outside the dummy follow target reaches this
     * listener with the row as its view.
     */
    public void setOnUserClickListener(final OnButtonClickListener listener) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
    }


}
