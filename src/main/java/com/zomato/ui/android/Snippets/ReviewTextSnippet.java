/*
 * Renders a single Review as a time, a rating or Urbanspoon status, tagged text, a photo grid, a
 * "with" users row, a blog link row and an impression count. The constructors inflate the layout
 * and cache every child view. bind then stores the review, tag listener and skipRating flag and
 * calls populate, which fills each section in a fixed order from that shared state.
 * setTruncateText changes nothing until the next bind, because the flag is read only while
 * populating. setPhotosEnabled acts on the grid at once.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zomato.ui.android.CollectionViews.ZPhotoDisplayable;
import com.zomato.ui.android.CollectionViews.ZPhotoGrid;
import com.zomato.ui.android.CustomViews.ZRatingView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.GeneralUtils;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;
import com.zomato.zdatakit.interfaces.OnUserTagClickListener;
import com.zomato.zdatakit.restaurantModals.Review;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.util.ArrayList;

public class ReviewTextSnippet extends LinearLayout{

    private ZTextView reviewTimeView;
    private ZTextView reviewTextView;
    private ZRatingView ratingView;
    private ZTextView urbanSpoonRatingView;
    private ZTextView copyRatedView;
    private LinearLayout blogUrlContainer;
    private ZPhotoGrid photoGrid;
    private ZTextView blogUrlView;
    private ZTextView reviewWithUserView;
    private ZTextView impressionCountView;
    private View impressionsContainer;
    private OnUserTagClickListener userTagClickListener;
    private Review review;
    private boolean skipRating;
    private boolean photosEnabled = true;
    private boolean truncateText = false;

    public ReviewTextSnippet(Context context) {
        super(context);
        initViews();
    }

    public ReviewTextSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReviewTextSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // Every constructor paints a white background, which replaces any background set through
        // XML attributes passed to the super constructor.
        setBackgroundResource(R.color.color_white);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.snippets_review_text, this, true);
        reviewTimeView = (ZTextView) findViewById(R.id.review_snippet_review_time);
        reviewTextView = (ZTextView) findViewById(R.id.review_snippet_review_text);
        ratingView = (ZRatingView) findViewById(R.id.normal_rating_view);
        copyRatedView = (ZTextView) findViewById(R.id.copy_rated_text);
        urbanSpoonRatingView = (ZTextView) findViewById(R.id.urban_spoon_rating);
        blogUrlContainer = (LinearLayout) findViewById(R.id.blog_url_container);
        photoGrid = (ZPhotoGrid) findViewById(R.id.review_photos);
        blogUrlView = (ZTextView) findViewById(R.id.blog_url);
        reviewWithUserView = (ZTextView) findViewById(R.id.review_with_user);
        impressionCountView = (ZTextView) findViewById(R.id.review_impression_count);
        impressionsContainer = findViewById(R.id.review_impressions_container);
    }

    /**
     * The listener may be null. It is stored before populate so the tag spans built there capture
     * it. With skipRating true, the rating views keep whatever state an earlier bind left them in.
     */
    public void bind(final Review review, @Nullable final OnUserTagClickListener listener, boolean skipRating){
        userTagClickListener = listener;
        this.review = review;
        this.skipRating = skipRating;
        populate();
    }

    /**
     * Enables touch feedback on the text and wraps the listener. A null listener is only
     * dereferenced when the text is tapped.
     */
    public void setReviewTextClickListener(final OnButtonClickListener listener){
        reviewTextView.setEnableFeedback(true);
        reviewTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
    }

    public void setOnReviewImageClickListeners(OnGridPhotoClickListener listener){
        photoGrid.setOnImageClickListener(listener);
    }

    public void setOnFullPostClick(final OnButtonClickListener listener) {
        blogUrlView.setEnableFeedback(true);
        blogUrlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
    }

    /**
     * Only populateText reads this flag, so it must be set before bind to affect the text.
     */
    public void setTruncateText(boolean truncateText) {
        this.truncateText = truncateText;
    }

    public Review getReview() {
        return review;
    }

    /**
     * Stores the flag and at once tells the photo grid whether photos show a like action.
     */
    public void setPhotosEnabled(boolean photosEnabled){
        this.photosEnabled = photosEnabled;
        photoGrid.setHasLike(photosEnabled);
    }

    /**
     * Time, rating, text, photos, with-users, blog link and impressions are filled in this order.
     * Every step except the rating runs on each bind.
     */
    private void populate(){
        populateTime();
        if(!skipRating)
            populateRating();
        populateText();
        populatePhotos();
        populateWithUser();
        populateBlogUrl();
        populateImpressions();
    }

    /**
     * Assumes a non-null review and always shows the time, unlike the with-users and photo steps,
     * which null-check the review.
     */
    private void populateTime(){
        reviewTimeView.setVisibility(View.VISIBLE);
        reviewTimeView.setText(review.getReviewTimeFriendly());
    }

    private void populateWithUser(){
        // A null or empty with-users map hides the row. LinkMovementMethod lets the clickable spans in
        // the tag text receive taps.
        if(review != null && review.getWithStructMap() != null && review.getWithStructMap().size() != 0){
            reviewWithUserView.setVisibility(View.VISIBLE);
            // The span text is built from the with-users map, the review's like count and the
            // stored tag listener.
            final SpannableStringBuilder sb = GeneralUtils.buildUserTagText(review.getWithStructMap(), getContext(), review.getLikeCount(), userTagClickListener);
            reviewWithUserView.setText(sb, TextView.BufferType.SPANNABLE);
            reviewWithUserView.setMovementMethod(LinkMovementMethod.getInstance());
        } else reviewWithUserView.setVisibility(View.GONE);
    }

    private void populateBlogUrl(){
        // A URL that is blank after trimming counts as absent, so "   " hides the link row. Only
        // visibility is set here; the link text is not.
        if(review.getExternalUrl() != null && review.getExternalUrl().trim().length()>0){
            blogUrlContainer.setVisibility(View.VISIBLE);
        } else blogUrlContainer.setVisibility(View.GONE);
    }

    private void populateImpressions(){
        // The impressions string is shown as it is; null or empty hides the whole impressions
        // container.
        if(review.getImpressions() != null && !review.getImpressions().isEmpty()){
            impressionsContainer.setVisibility(View.VISIBLE);
            impressionCountView.setText(review.getImpressions());
        } else impressionsContainer.setVisibility(View.GONE);
    }

    private void populatePhotos(){
        // Each ZPhotoDetails is wrapped in a ZPhotoDisplayable in list order, and the grid gets a
        // new list on each bind. A null or empty photo list hides the grid.
        if(review != null && review.getPhotos() != null && review.getPhotos().size() != 0){
            if(photoGrid.getVisibility() != View.VISIBLE){
                photoGrid.setVisibility(View.VISIBLE);
            }
            final ArrayList<ZPhotoDisplayable> photos = new ArrayList<>();
            for (ZPhotoDetails photoDetails: review.getPhotos()){
                photos.add(new ZPhotoDisplayable(photoDetails, ""));
            }
            photoGrid.setPhotos(photos);
        } else{
            if(photoGrid.getVisibility() != View.GONE) photoGrid.setVisibility(View.GONE);
        }
    }

    /**
     * All three branches pass the same arguments to replaceUidTags. They differ only in newline
     * handling: rated reviews keep their line breaks unless truncation is on, while unrated
     * reviews always have their line breaks collapsed. Any exception thrown while building the
     * text is printed and swallowed, so the view keeps its previous text and visibility.
     */
    private void populateText(){
        try{
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            final boolean hasRating = review.getRating() > 0;
            String formattedText = review.getReviewText();
            if(truncateText){
                // Text longer than 400 characters is cut to its first 400 and gets "..." appended,
                // giving 403 characters. Every run of CR/LF characters then becomes one space, so
                // "a\r\n\nb" becomes "a b".
                if(formattedText.length() > 400) formattedText = review.getReviewText().substring(0, 400) + "...";
                formattedText = formattedText.replaceAll("[\r\n]+", " ") ;
            }
            if(review.getRating() > 0){
                sb.append(GeneralUtils.replaceUidTags(formattedText, review.getTagStructMap(), hasRating, userTagClickListener, getContext()));
            } else if(review.getUrbanspoonStatus() > 0){
                // remove extraspaces..
                formattedText = formattedText.replaceAll("[\r\n]+", " ") ;
                sb.append(GeneralUtils.replaceUidTags(formattedText, review.getTagStructMap(), hasRating, userTagClickListener, getContext()));
            } else{
                // remove extraspaces..
                formattedText = formattedText.replaceAll("[\r\n]+", " ") ;
                sb.append(GeneralUtils.replaceUidTags(formattedText, review.getTagStructMap(), hasRating, userTagClickListener, getContext()));
            }
            reviewTextView.setText(sb, TextView.BufferType.SPANNABLE);
            reviewTextView.setVisibility(View.VISIBLE);
            // Only rated reviews get LinkMovementMethod, so only their tag spans respond to taps.
            // Nothing here resets it for a later unrated review.
            if(hasRating) {
                reviewTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private void populateRating(){
        // A rating above 0 takes precedence over the Urbanspoon status. In that branch the rating colour feeds the
        // rating view's background color.
        if (review.getRating() > 0) {
            if(ratingView.getVisibility() != View.VISIBLE) ratingView.setVisibility(View.VISIBLE);
            if(copyRatedView.getVisibility() != View.VISIBLE) copyRatedView.setVisibility(View.VISIBLE);
            urbanSpoonRatingView.setVisibility(View.GONE);
            ratingView.setRating(review.getRating());
            ratingView.setBackgroundColor(review.getRatingColor());
        } else if (review.getUrbanspoonStatus() > 0) {
            if(urbanSpoonRatingView.getVisibility() != View.VISIBLE) urbanSpoonRatingView.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.GONE);
            copyRatedView.setVisibility(View.GONE);
            // Status 1 shows the positive string and 2 the negative one. Any other positive status
            // leaves the text from an earlier bind.
            switch (review.getUrbanspoonStatus()){
                case 1:
                    urbanSpoonRatingView.setText(getResources().getString(R.string.positive));
                    break;
                case 2:
                    urbanSpoonRatingView.setText(getResources().getString(R.string.negative));
                    break;
            }
            // A "#" is prefixed, so the rating colour must be hex digits that Color.parseColor
            // accepts. Otherwise parseColor throws, and nothing in this method catches it.
            urbanSpoonRatingView.setTextColor(Color.parseColor("#"+review.getRatingColor()));
        } else {
            // With neither a rating nor an Urbanspoon status, all three rating views are hidden.
            ratingView.setVisibility(View.GONE);
            copyRatedView.setVisibility(View.GONE);
            urbanSpoonRatingView.setVisibility(View.GONE);
        }
    }
}
