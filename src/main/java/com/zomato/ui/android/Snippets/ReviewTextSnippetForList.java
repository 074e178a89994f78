/*
 * List version of the review text view, using a horizontal photo row and adding featured-photo
 * views to the same sections. Inflation and view lookup run only outside the layout editor's edit
 * mode; in edit mode every view field stays null. Listener setters and the like toggle act on the
 * cached views at once. The private setReviewText builds the tagged text from the stored review
 * and the truncateText flag.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zomato.ui.android.CollectionViews.ZPhotoRow;
import com.zomato.ui.android.CustomViews.ZRatingView;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.GeneralUtils;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;
import com.zomato.zdatakit.interfaces.OnUserTagClickListener;
import com.zomato.zdatakit.restaurantModals.Review;

public class ReviewTextSnippetForList extends LinearLayout {

    private ZTextView reviewTimeView;
    private ZTextView reviewTextView;
    private ZRatingView ratingView;
    private ZTextView urbanSpoonRatingView;
    private ZTextView copyRatedView;
    private LinearLayout blogUrlContainer;
    private ZPhotoRow photoRow;
    private ZTextView blogUrlView;
    private ZTextView reviewWithUserView;
    private ZTextView impressionCountView;
    private View impressionsContainer;
    private ImageView featuredPhotoView;
    private IconFont featuredPhotoLikeIcon;
    private ZTextView featuredPhotoCaption;
    private FrameLayout featuredPhotoContainer;
    private Review review;
    private boolean photosEnabled = true;
    private boolean truncateText = false;

    public ReviewTextSnippetForList(Context context) {
        super(context);
        initViews();
    }

    public ReviewTextSnippetForList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReviewTextSnippetForList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // In edit mode nothing is inflated, so any setter called there dereferences a null field.
        if(!isInEditMode()) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundResource(R.color.color_white);
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            layoutInflater.inflate(R.layout.snippets_review_text_for_list, this, true);
            reviewTimeView = (ZTextView) findViewById(R.id.review_snippet_review_time);
            reviewTextView = (ZTextView) findViewById(R.id.review_snippet_review_text);
            ratingView = (ZRatingView) findViewById(R.id.normal_rating_view);
            copyRatedView = (ZTextView) findViewById(R.id.copy_rated_text);
            urbanSpoonRatingView = (ZTextView) findViewById(R.id.urban_spoon_rating);
            blogUrlContainer = (LinearLayout) findViewById(R.id.blog_url_container);
            photoRow = (ZPhotoRow) findViewById(R.id.review_photos);
            blogUrlView = (ZTextView) findViewById(R.id.blog_url);
            reviewWithUserView = (ZTextView) findViewById(R.id.review_with_user);
            impressionCountView = (ZTextView) findViewById(R.id.review_impression_count);
            impressionsContainer = findViewById(R.id.review_impressions_container);
            featuredPhotoCaption = (ZTextView) findViewById(R.id.featured_photo_caption);
            featuredPhotoView = (ImageView) findViewById(R.id.featured_photo_view);
            featuredPhotoContainer = (FrameLayout)findViewById(R.id.featured_photo_container);
            featuredPhotoLikeIcon = (IconFont)findViewById(R.id.featured_photo_like_icon);

            // Link movement is set once here for both text views, so tag spans are tappable
            // whether or not the review is rated.
            reviewTextView.setMovementMethod(LinkMovementMethod.getInstance());
            reviewWithUserView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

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
        photoRow.setOnImageClickListener(listener);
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
     * Only setReviewText reads this flag, so it must be set before the text is built.
     * ReviewSnippetForList sets it once, at construction.
     */
    public void setTruncateText(boolean truncateText) {
        this.truncateText = truncateText;
    }

    public Review getReview() {
        return review;
    }

    /**
     * Also called by ReviewSnippetForList, which passes false when review social actions are
     * hidden, so photos in the row show no like action.
     */
    public void setPhotosEnabled(boolean photosEnabled){
        this.photosEnabled = photosEnabled;
        photoRow.setHasLike(photosEnabled);
    }

    /**
     * Truncation here means using review.getText() in place of getReviewText(), with no length cut
     * or newline collapsing. All three rating branches pass identical arguments to replaceUidTags.
     * Any exception is printed and swallowed, and the previous text stays.
     */
    private void setReviewText(OnUserTagClickListener userTagClickListener){
        try{
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            final boolean hasRating = review.getRating() > 0;
            String formattedText;
            if (truncateText){
                formattedText = review.getText();
            } else{
                formattedText = review.getReviewText();
            }
            if(review.getRating() > 0){
                sb.append(GeneralUtils.replaceUidTags(formattedText, review.getTagStructMap(), hasRating, userTagClickListener, getContext()));
            } else if(review.getUrbanspoonStatus() > 0){
                sb.append(GeneralUtils.replaceUidTags(formattedText, review.getTagStructMap(), hasRating, userTagClickListener, getContext()));
            } else{
                sb.append(GeneralUtils.replaceUidTags(formattedText, review.getTagStructMap(), hasRating, userTagClickListener, getContext()));
            }
            reviewTextView.setText(sb, TextView.BufferType.SPANNABLE);
            // Shown only after the text is set, so a failed build does not reveal an empty view.
            if(reviewTextView.getVisibility() != View.VISIBLE) reviewTextView.setVisibility(View.VISIBLE);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
