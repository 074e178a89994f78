/*
 * Vertical card that combines a user row, a restaurant row, the review text with photos and a
 * social bar for one ReviewDetails. XML flags are read first. initViews then inflates the card,
 * applies the review flags and sets user and restaurant visibility. bind stores the details and
 * fills each shown part in turn. A few listener setters read the stored details and so only work
 * after bind, while the rest forward straight to the child snippet that owns the button.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zomato.ui.android.R;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;
import com.zomato.zdatakit.interfaces.OnUserTagClickListener;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.Review;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.userModals.User;

public class ReviewSnippet extends LinearLayout {

    private RestaurantSnippet restaurantSnippet;
    private UserSnippet userSnippet;
    private ReviewTextSnippet reviewTextSnippet;

    private View separator;
    /**
     * These defaults apply to the one-argument constructor; attributes can only turn the show
     * flags off and the hide flags on.
     */
    private boolean showUserSnippet = true;
    private boolean showRestaurantSnippet = true;
    private boolean showReviewPhotos = true;
    private boolean hideUserSocialActions = false;
    private boolean hideRestaurantSocialActions = false;
    private boolean hideReviewSocialActions = false;
    private boolean truncateReviewText = false;
    private boolean hideRating = false;

    /**
     * Set by bind and read by every bind helper and by the photo and full-post listener setters;
     * it is null until the first bind.
     */
    private ReviewDetails reviewDetails;
    private SocialActionSnippet socialActionSnippet;

    public ReviewSnippet(Context context) {
        super(context);
        initViews();
    }

    public ReviewSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public ReviewSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    public ReviewSnippet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        initViews();
    }

    public ReviewTextSnippet getReviewTextSnippet() {
        return reviewTextSnippet;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ReviewSnippet);
        // The attributes name the invisible case, so each one is negated into a show flag.
        showRestaurantSnippet = !a.getBoolean(R.styleable.ReviewSnippet_setRestaurantSnippetInvisible, false);
        showUserSnippet = !a.getBoolean(R.styleable.ReviewSnippet_setUserSnippetInvisible, false);
        showReviewPhotos = !a.getBoolean(R.styleable.ReviewSnippet_setReviewPhotosInvisible, false);
        hideRestaurantSocialActions = a.getBoolean(R.styleable.ReviewSnippet_hideRestaurantSocialActions, false);
        hideReviewSocialActions = a.getBoolean(R.styleable.ReviewSnippet_hideReviewSocialActions, false);
        hideUserSocialActions = a.getBoolean(R.styleable.ReviewSnippet_hideUserSocialActions, false);
        truncateReviewText = a.getBoolean(R.styleable.ReviewSnippet_truncateReviewText, false);
        hideRating = a.getBoolean(R.styleable.ReviewSnippet_hideRating, false);
        // hideAllSocialActions is read last and overrides the three separate hide flags; when
        // false it leaves them as read.
        if (a.getBoolean(R.styleable.ReviewSnippet_hideAllSocialActions, false)) {
            hideUserSocialActions = true;
            hideReviewSocialActions = true;
            hideRestaurantSocialActions = true;
        }
        a.recycle();
    }

    private void initViews() {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);

        // Children are looked up only after inflation has attached the layout to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.complete_snippet_review, this, true);

        separator = findViewById(R.id.user_restaurant_separator);
        userSnippet = (UserSnippet) findViewById(R.id.zreview_user);
        reviewTextSnippet = (ReviewTextSnippet) findViewById(R.id.review_text_snippet);
        restaurantSnippet = (RestaurantSnippet) findViewById(R.id.restaurant_container);
        socialActionSnippet = (SocialActionSnippet) findViewById(R.id.social_snippet);

        // No method changes the flags after construction, so they are applied only here, once.
        applyReviewFlags();

        // Both updates set the shared separator, and the restaurant update runs last, so its flag
        // decides: a shown user with a hidden restaurant ends with the separator GONE.
        updateUserVisibility();

        updateRestaurantVisibility();


    }

    private void updateUserVisibility() {
        if (showUserSnippet) {
            if (userSnippet.getVisibility() != VISIBLE) userSnippet.setVisibility(View.VISIBLE);
            if (separator.getVisibility() != VISIBLE) separator.setVisibility(View.VISIBLE);
        } else {
            if (userSnippet.getVisibility() != GONE) userSnippet.setVisibility(View.GONE);
            if (separator.getVisibility() != GONE) separator.setVisibility(View.GONE);
        }
    }

    private void updateRestaurantVisibility() {
        if (showRestaurantSnippet) {
            if (restaurantSnippet.getVisibility() != VISIBLE) restaurantSnippet.setVisibility(View.VISIBLE);
            if (separator.getVisibility() != VISIBLE) separator.setVisibility(View.VISIBLE);
            // This overrides any wishlist_action_enabled attribute on the restaurant row; a hidden
            // row keeps whatever its XML set.
            if (hideRestaurantSocialActions) restaurantSnippet.setWishlistActionEnabled(false);
            else restaurantSnippet.setWishlistActionEnabled(true);
        } else {
            if (restaurantSnippet.getVisibility() != GONE) restaurantSnippet.setVisibility(View.GONE);
            if (separator.getVisibility() != GONE) separator.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding review social actions hides the social bar and disables photos. showReviewPhotos
     * false hides the photos, each time a review is bound. Truncation is only ever switched on
     * here.
     */
    private void applyReviewFlags() {
        if (hideReviewSocialActions) {
            hideSocialActions();
            reviewTextSnippet.setPhotosEnabled(false);
        } else {
            reviewTextSnippet.setPhotosEnabled(true);
        }

        if (truncateReviewText) {
            reviewTextSnippet.setTruncateText(true);
        }
    }

    /**
     * review must not be null, because each helper dereferences it. Rows hidden by flags are not
     * rebound, and the restaurant and user helpers hide their row again when the restaurant or
     * user is missing.
     */
    public void bind(ReviewDetails review, @Nullable OnUserTagClickListener onUserTagClickListener) {
        reviewDetails = review;
        if (showRestaurantSnippet) bindRestaurant();
        if (showUserSnippet) bindUser();
        bindReview(onUserTagClickListener);
        bindSocialActions();
    }

    private void bindRestaurant() {
        Restaurant restaurant = reviewDetails.getRestaurant();
        // A null restaurant hides the row here; a later bind with a restaurant shows it again.
        if (restaurant == null) {
            restaurantSnippet.setVisibility(View.GONE);
        } else {
            restaurantSnippet.setVisibility(View.VISIBLE);
            restaurantSnippet.setRestaurant(restaurant);
        }
    }

    private void bindUser() {
        User user = reviewDetails.getUser();
        // Follow action only for users other than the logged-in one
        if (!hideUserSocialActions && user != null
                && user.getUserKey() != this.getContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE).getInt("uid", 0))
            userSnippet.setFollowAction(true);
        else
            userSnippet.setFollowAction(false);

        // A missing user hides the row, and the follow action above is already off in that case.
        if (user == null) {
            userSnippet.setVisibility(View.GONE);
        } else {
            userSnippet.setVisibility(View.VISIBLE);
            boolean isFoodie = false;
            Review review = reviewDetails.getReview();
            // Both counts stay 0 unless a user is present.
            int pointsBalance = 0, reviewCount = 0;
            if (user != null) {
                pointsBalance = user.getPointsBalance();
                reviewCount = user.getReviewCount();
            }

            // A review thumbnail equal to BLOG_POST, ignoring case, or a points balance above the
            // review count marks the user as a foodie. For example, 120 points and 40 reviews
            // gives true, while 40 and 40 gives false.
            if ((review != null && review.getThumbnail() != null &&
                    review.getThumbnail().equalsIgnoreCase("BLOG_POST")) ||
                        pointsBalance > reviewCount) {
                isFoodie = true;
            }
            if (isFoodie) userSnippet.bindUser(user, true);
            else userSnippet.bindUser(user, false);
        }
    }

    private void bindReview(OnUserTagClickListener onUserTagClickListener) {
        if (reviewDetails.getReview() != null) {
            reviewTextSnippet.bind(reviewDetails.getReview(), onUserTagClickListener, hideRating);
            // The photo container inside the text snippet is hidden after each bind when
            // showReviewPhotos is false. A null review leaves the text snippet showing its earlier
            // content.
            if (!showReviewPhotos) reviewTextSnippet.findViewById(R.id.review_photos).setVisibility(GONE);
        }
    }

    /**
     * Needs a prior bind, and registers only when that review has at least one photo. Calling it
     * before bind, or for a review without photos, does nothing.
     */
    public void setOnReviewImageClickListener(OnGridPhotoClickListener onReviewImageClickListeneri) {
        if (reviewDetails != null && reviewDetails.getReview() != null) {
            if (reviewDetails.getReview().getPhotos() != null && reviewDetails.getReview().getPhotos().size() > 0) {
                reviewTextSnippet.setOnReviewImageClickListeners(onReviewImageClickListeneri);
            }
        }
    }

    /**
     * Calls getReview on the stored details, so it must follow bind; before bind it throws a
     * NullPointerException. setOnFullPostClickListener below sets the same listener without this
     * check.
     */
    public void setOnFullPostClick(OnButtonClickListener onFullPostClick){
        if (reviewDetails.getReview() != null) {
            reviewTextSnippet.setOnFullPostClick(onFullPostClick);
        }
    }

    /**
     * Forwards to setLikeClickListener, so it sets the social bar's like button.
     */
    public void setReviewLikeClickListener(OnButtonClickListener onReviewLikeClickListener) {
        setLikeClickListener(onReviewLikeClickListener);
    }

    public void setOnFullPostClickListener(OnButtonClickListener onFullPostClickListener) {
        reviewTextSnippet.setOnFullPostClick(onFullPostClickListener);
    }

    /**
     * set listener the event after click on user snippet
     *
     * @param onUserSnippetClickListener this listener will be used to call back after click
     */
    public void setOnUserSnippetClickListener(OnButtonClickListener onUserSnippetClickListener) {
        userSnippet.setOnUserClickListener(onUserSnippetClickListener);
    }

    public void setOnFollowButtonClickListener(OnButtonClickListener onFollowButtonClickListener) {
        userSnippet.setOnFollowButtonClickListener(onFollowButtonClickListener);
    }

    /**
     * Takes effect only if the restaurant row's wishlist action is enabled at call time.
     * updateRestaurantVisibility enables it when the row is shown and restaurant social actions
     * are not hidden.
     */
    public void setOnRestaurantWishlistClickListener(OnButtonClickListener onRestaurantWishlistClickListener) {
        restaurantSnippet.setOnClickListenerOnRightIcon(onRestaurantWishlistClickListener);
    }

    public void setOnRestaurantSnippetClickListener(OnButtonClickListener onRestaurantSnippetClickListener) {
        restaurantSnippet.setOnSnippetClickListener(onRestaurantSnippetClickListener);
    }

    /**
     * This and setWishlistRestaurant only forward the state to the child snippet; neither changes
     * the stored reviewDetails.
     */
    public void setFollowUser(boolean value) {
        userSnippet.setFollow(value);
    }

    public void setWishlistRestaurant(boolean value) {
        restaurantSnippet.setWishList(value);
    }


    /**
     * Called from applyReviewFlags when review social actions are hidden; nothing in this class
     * shows the bar again.
     */
    public void hideSocialActions() {
        socialActionSnippet.setVisibility(GONE);
    }

    public void setLikeClickListener(OnButtonClickListener onButtonClickListener) {
        socialActionSnippet.setOnLikeButtonClickListener(onButtonClickListener);
    }

    public void setCommentClickListener(OnButtonClickListener onButtonClickListener) {
        socialActionSnippet.setOnCommentButtonClickListener(onButtonClickListener);
    }

    public void setShareClickListener(OnButtonClickListener onButtonClickListener) {
        socialActionSnippet.setOnShareButtonClickListener(onButtonClickListener);
    }

    public void setLikeCommentViewClickListener(OnButtonClickListener onButtonClickListener) {
        socialActionSnippet.setOnLikeAndCommentViewClickListener(onButtonClickListener);
    }

    public void setLiked(boolean value) {
        socialActionSnippet.setLiked(value);
    }

    /**
     * Like and comment counts and the liked state come from the bound review. A null review leaves
     * the bar's previous values in place.
     */
    private void bindSocialActions() {
        if (reviewDetails.getReview() != null) {
            socialActionSnippet.setLikeAndCommentCounts(reviewDetails.getReview().getLikeCount(),reviewDetails.getReview().getCommentCount());
            if (reviewDetails.getReview().isLikedByUser()) {
                socialActionSnippet.setLiked(true);
            } else {
                socialActionSnippet.setLiked(false);
            }
        }
    }
}
