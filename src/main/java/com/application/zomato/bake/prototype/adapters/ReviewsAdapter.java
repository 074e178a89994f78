package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.zomato.bake.prototype.login.UserManager;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.Review;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.userModals.User;

import java.util.ArrayList;

/**
 * Rows of the testimonials list: a top pad under the toolbar, one row per review (reviewer,
 * rating, time, text and photo thumbnails), a "loading more" row while the next page loads and a
 * bottom pad. The current user's own review opens through onReviewOverlayClick.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickListeners {
        void onReviewOverlayClick();

        void onReviewImageClick(ArrayList<ZPhotoDetails> photos, int index, View view);

        void onWriteReviewClick(View view);
    }

    private static final int TYPE_HEADER_PAD = 0;
    private static final int TYPE_REVIEW = 1;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_FOOTER_PAD = 3;

    private final ArrayList<ReviewDetails> reviews;
    private final Context context;
    private OnClickListeners listener;
    private int headerPadHeight;
    private int footerPadHeight;
    private boolean loadingMore;

    public ReviewsAdapter(ArrayList<ReviewDetails> reviews, Context context) {
        this.reviews = reviews;
        this.context = context;
    }

    public void setListener(OnClickListeners listener) {
        this.listener = listener;
    }

    public void setHeaderPadHeight(int headerPadHeight) {
        this.headerPadHeight = headerPadHeight;
    }

    public void setFooterPadHeight(int footerPadHeight) {
        this.footerPadHeight = footerPadHeight;
    }

    public void showLoadingMore() {
        loadingMore = true;
    }

    public void hideLoadingMore() {
        if (loadingMore) {
            loadingMore = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size() + (loadingMore ? 3 : 2);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER_PAD;
        if (position <= reviews.size()) return TYPE_REVIEW;
        if (loadingMore && position == reviews.size() + 1) return TYPE_LOADING;
        return TYPE_FOOTER_PAD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_REVIEW:
                return new ReviewHolder(inflater.inflate(R.layout.bakerest_item_review, parent, false));
            case TYPE_LOADING:
                return new SimpleHolder(inflater.inflate(R.layout.bakerest_item_loading_more, parent, false));
            default:
                View pad = new View(context);
                pad.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new SimpleHolder(pad);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER_PAD || type == TYPE_FOOTER_PAD) {
            holder.itemView.getLayoutParams().height = type == TYPE_HEADER_PAD ? headerPadHeight : footerPadHeight;
            holder.itemView.requestLayout();
        } else if (type == TYPE_REVIEW) {
            ((ReviewHolder) holder).bind(reviews.get(position - 1), position - 1);
        }
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    class ReviewHolder extends RecyclerView.ViewHolder {
        final TextView userName;
        final TextView rating;
        final TextView time;
        final TextView text;
        final LinearLayout photos;

        ReviewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.review_user_name);
            rating = (TextView) itemView.findViewById(R.id.review_rating);
            time = (TextView) itemView.findViewById(R.id.review_time);
            text = (TextView) itemView.findViewById(R.id.review_text);
            photos = (LinearLayout) itemView.findViewById(R.id.review_photos);
        }

        void bind(ReviewDetails details, int index) {
            Review review = details.getReview();
            User user = details.getUser();
            userName.setText(user == null ? "" : user.getDisplayName());
            rating.setText(review == null ? "" : String.valueOf(review.getRating()));
            time.setText(review == null ? "" : review.getReviewTimeFriendly());
            text.setText(review == null ? "" : review.getReviewText());

            User currentUser = UserManager.getUser();
            boolean own = index == 0 && user != null && currentUser != null && currentUser.getUserKey() == user.getUserKey();
            itemView.setOnClickListener(own ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onReviewOverlayClick();
                }
            } : null);

            photos.removeAllViews();
            final ArrayList<ZPhotoDetails> reviewPhotos = review == null ? null : review.getPhotos();
            photos.setVisibility(reviewPhotos == null || reviewPhotos.isEmpty() ? View.GONE : View.VISIBLE);
            if (reviewPhotos == null) return;
            int size = context.getResources().getDimensionPixelSize(R.dimen.bakerest_review_photo_size);
            for (int i = 0; i < reviewPhotos.size(); i++) {
                final int photoIndex = i;
                ImageView thumb = new ImageView(context);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                photos.addView(thumb, params);
                ZImageLoader.loadImage(thumb, null, reviewPhotos.get(i).getThumbUrl());
                thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onReviewImageClick(reviewPhotos, photoIndex, v);
                    }
                });
            }
        }
    }
}
