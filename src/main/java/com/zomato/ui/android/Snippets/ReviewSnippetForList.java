/*
 * Builds one list row for a review by stacking a user snippet, a review text snippet, a restaurant
 * snippet, a social action bar and a separator, all inflated from one layout into this vertical
 * LinearLayout. XML attributes are read into boolean flags first, and initViews then applies those
 * flags once to decide what is shown, hidden or disabled. So readAttributes has to run before
 * initViews, and the flags have no effect if changed later. The public setters only forward
 * listeners and state to the child snippets.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zomato.ui.android.R;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;

public class ReviewSnippetForList extends LinearLayout {

    private UserSnippet reviewUserSnippet;
    private ReviewTextSnippetForList reviewTextSnippetForList;
    private RestaurantSnippet reviewRestaurantSnippet;
    private SocialActionSnippet reviewSocialActionSnippet;
    private View userRestaurantSeparator;
    /**
     * Defaults show every part, keep every social action and leave text untruncated; the
     * context-only constructor keeps all of these because it reads no attributes.
     */
    private boolean showUserSnippet = true;
    private boolean showRestaurantSnippet = true;
    private boolean showReviewPhotos = true;
    private boolean hideUserSocialActions = false;
    private boolean hideRestaurantSocialActions = false;
    private boolean hideReviewSocialActions = false;
    private boolean truncateReviewText = false;
    private ReviewDetails reviewDetails;

    public ReviewSnippetForList(Context context) {
        super(context);
        initViews();
    }

    public ReviewSnippetForList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, because initViews applies the flags to the
        // children as they are inflated.
        readAttributes(attrs);
        initViews();
    }

    public ReviewSnippetForList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    /**
     * Each "Invisible" attribute is inverted into a show flag, so setUserSnippetInvisible=true
     * gives showUserSnippet=false. The "hide" attributes are copied as they are, and every
     * attribute defaults to false when absent.
     */
    private void readAttributes(AttributeSet attrs){
        TypedArray a = getContext().
                obtainStyledAttributes(attrs, R.styleable.ReviewSnippet);
        showRestaurantSnippet = !a.getBoolean(R.styleable.ReviewSnippet_setRestaurantSnippetInvisible, false);
        showUserSnippet = !a.getBoolean(R.styleable.ReviewSnippet_setUserSnippetInvisible, false);
        showReviewPhotos = !a.getBoolean(R.styleable.ReviewSnippet_setReviewPhotosInvisible, false);
        hideRestaurantSocialActions = a.getBoolean(R.styleable.ReviewSnippet_hideRestaurantSocialActions, false);
        hideReviewSocialActions = a.getBoolean(R.styleable.ReviewSnippet_hideReviewSocialActions, false);
        hideUserSocialActions = a.getBoolean(R.styleable.ReviewSnippet_hideUserSocialActions, false);
        truncateReviewText = a.getBoolean(R.styleable.ReviewSnippet_truncateReviewText, false);
        // hideAllSocialActions only turns the three hide flags on. If it is true, the individual
        // attributes cannot switch them back off.
        if(a.getBoolean(R.styleable.ReviewSnippet_hideAllSocialActions, false)){
            hideUserSocialActions = true;
            hideReviewSocialActions = true;
            hideRestaurantSocialActions = true;
        }
        // TypedArray must be recycled once it has been read; no attribute may be read after this
        // line.
        a.recycle();
    }

    private void initViews() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated children belong to this view, and the findViewById
        // calls below depend on that.
        layoutInflater.inflate(R.layout.complete_snippet_review_for_list, this, true);
        userRestaurantSeparator = findViewById(R.id.user_restaurant_separator);
        reviewUserSnippet = (UserSnippet) findViewById(R.id.zreview_user);
        reviewTextSnippetForList = (ReviewTextSnippetForList) findViewById(R.id.review_text_snippet);
        reviewRestaurantSnippet = (RestaurantSnippet) findViewById(R.id.restaurant_container);
        reviewSocialActionSnippet = (SocialActionSnippet) findViewById(R.id.social_snippet);
        // These are private and called only here, so the flags take effect once, at construction.
        updateReviewTextVisibility();
        updateUserSnippetVisibility();
        updateRestaurantSnippetVisibility();
    }

    /**
     * Hiding removes the separator along with the user snippet, but showing never brings the
     * separator back. The visibility checks skip redundant setVisibility calls.
     */
    private void updateUserSnippetVisibility(){
        if(showUserSnippet){
            if (reviewUserSnippet.getVisibility() != View.VISIBLE)
                reviewUserSnippet.setVisibility(View.VISIBLE);
        } else{
            if (reviewUserSnippet.getVisibility() != View.GONE)
                reviewUserSnippet.setVisibility(View.GONE);
            if (userRestaurantSeparator.getVisibility() != View.GONE)
                userRestaurantSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * The wishlist action is toggled only while the restaurant snippet is shown. When it is
     * hidden, the snippet and the separator are removed and the wishlist state is left alone.
     */
    private void updateRestaurantSnippetVisibility(){
        if(showRestaurantSnippet){
            if (reviewRestaurantSnippet.getVisibility() != View.VISIBLE)
                reviewRestaurantSnippet.setVisibility(View.VISIBLE);
            if(hideRestaurantSocialActions)
                reviewRestaurantSnippet.setWishlistActionEnabled(false);
            else reviewRestaurantSnippet.setWishlistActionEnabled(true);
        } else{
            if (reviewRestaurantSnippet.getVisibility() != View.GONE)
                reviewRestaurantSnippet.setVisibility(View.GONE);
            if (userRestaurantSeparator.getVisibility() != View.GONE)
                userRestaurantSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding review social actions hides the whole social action bar and turns off photo likes in
     * the text snippet. Hiding photos reaches into the text snippet for its review_photos view.
     * Truncation is only ever switched on here, never off.
     */
    private void updateReviewTextVisibility(){
        if(hideReviewSocialActions){
            hideSocialActions();
            reviewTextSnippetForList.setPhotosEnabled(false);
        } else{
            reviewTextSnippetForList.setPhotosEnabled(true);
        }
        if(!showReviewPhotos)
            reviewTextSnippetForList.findViewById(R.id.review_photos).setVisibility(GONE);
        if(truncateReviewText)
            reviewTextSnippetForList.setTruncateText(true);
    }

    public void setOnReviewImageClickListener(OnGridPhotoClickListener listener){
        // Forwards the listener only when reviewDetails holds a review with at least one photo;
        // otherwise the call does nothing.
        if(reviewDetails != null && reviewDetails.getReview() != null && reviewDetails.getReview().getPhotos() != null && reviewDetails.getReview().getPhotos().size()>0)
            reviewTextSnippetForList.setOnReviewImageClickListeners(listener);
    }

    /**
     * Same effect as setLikeClickListener; both set the like button listener on the social action
     * bar.
     */
    public void setReviewLikeClickListener(OnButtonClickListener listener){
        setLikeClickListener(listener);
    }

    public void setOnFullPostClickListener(OnButtonClickListener listener){
        reviewTextSnippetForList.setOnFullPostClick(listener);
    }

    public void setOnUserSnippetClickListener(final OnButtonClickListener listener){
        reviewUserSnippet.setOnUserClickListener(listener);
    }

    public void setOnFollowButtonClickListener(final OnButtonClickListener listener){
        reviewUserSnippet.setOnFollowButtonClickListener(listener);
    }

    public void setOnRestaurantWishlistClickListener(OnButtonClickListener listener){
        // The wishlist click is bound to the restaurant snippet's right icon.
        reviewRestaurantSnippet.setOnClickListenerOnRightIcon(listener);

    }

    public void setOnRestaurantSnippetClickListener(OnButtonClickListener listener){
        reviewRestaurantSnippet.setOnSnippetClickListener(listener);
    }

    public void setFollowUser(boolean isFollow){
        reviewUserSnippet.setFollow(isFollow);
    }

    public void setWishlistRestaurant(boolean isWishlisted){
        reviewRestaurantSnippet.setWishList(isWishlisted);
    }

    /**
     * Public, and also called from updateReviewTextVisibility when review social actions are
     * hidden.
     */
    public void hideSocialActions(){
        reviewSocialActionSnippet.setVisibility(GONE);
    }

    public void setLikeClickListener(OnButtonClickListener listener){
        reviewSocialActionSnippet.setOnLikeButtonClickListener(listener);
    }

    public void setCommentClickListener(OnButtonClickListener listener){
        reviewSocialActionSnippet.setOnCommentButtonClickListener(listener);
    }

    public void setShareClickListener(OnButtonClickListener listener){
        reviewSocialActionSnippet.setOnShareButtonClickListener(listener);
    }

    public void setLikeCommentViewClickListener(OnButtonClickListener listener){
        reviewSocialActionSnippet.setOnLikeAndCommentViewClickListener(listener);
    }

    public void setLiked(boolean isLiked){
        reviewSocialActionSnippet.setLiked(isLiked);
    }
}
