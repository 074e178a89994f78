/*
 * Binds one banner card of the vertical banner list. It loads the image with a progress view, sets
 * the title and description text and colour, fades an optional overlay, and routes taps back
 * through the owning adapter. The adapter supplies the brand theme, the context and the click
 * listener that bind and the click handler read.
 */
package com.application.zomato.bake.prototype.adapters;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.restwla.app.R;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

class HomeVerticalBannersAdapter$HomeBannerViewHolder extends RecyclerView.ViewHolder{
    final HomeVerticalBannersAdapter adapter;

    View rootView;
    ImageView image;
    ZTextView title, description;
    View container;
    View overlay;
    ZProgressView progress;
    /**
     * The container's padding as inflated, captured once so that bind can restore it on rows that
     * are not last.
     */
    private final int containerPaddingLeft, containerPaddingTop, containerPaddingRight, containerPaddingBottom;

    public HomeVerticalBannersAdapter$HomeBannerViewHolder(HomeVerticalBannersAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        rootView = view;
        image = (ImageView)view.findViewById(R.id.home_banner_item_image);
        title = (ZTextView)view.findViewById(R.id.home_banner_item_title);
        description = (ZTextView)view.findViewById(R.id.home_banner_item_description);
        container = view.findViewById(R.id.home_banner_item_container);
        progress = (ZProgressView)view.findViewById(R.id.banner_image_progress);
        overlay = view.findViewById(R.id.home_banner_item_overlay);
        containerPaddingLeft = container.getPaddingLeft();
        containerPaddingTop = container.getPaddingTop();
        containerPaddingRight = container.getPaddingRight();
        containerPaddingBottom = container.getPaddingBottom();
    }

    public void bind(final WhitelabelBanner banner, final int position){
        ZImageLoader.loadImage(image, progress, banner.getImageUrl(), 0, null, -2147483647, -2147483647, 400, 400);
        // The last row gets the top padding on all four sides. With top 8 and left 16, every side
        // becomes 8.
        if(position == adapter.getItemCount()-1){
            int padding = containerPaddingTop;
            container.setPadding(padding, padding, padding, padding);
        }
        else {
            // Restoring the captured padding is needed because holders are recycled. A holder that
            // once showed the last row would otherwise keep its uniform padding.
            container.setPadding(containerPaddingLeft, containerPaddingTop, containerPaddingRight, containerPaddingBottom);
        }
        title.setText(banner.getTitle());
        description.setText(banner.getDescription());
        // An empty or null description hides the view so it leaves no gap. Visibility is set in
        // both directions so recycled holders are reset.
        if(TextUtils.isEmpty(banner.getDescription()))
            description.setVisibility(View.GONE);
        else
            description.setVisibility(View.VISIBLE);
        // Themed descriptions use the brand's primary colour string, which Color.parseColor must
        // accept or it throws IllegalArgumentException. Other descriptions are white.
        if(banner.isDescriptionThemed())
            description.setTextColor(Color.parseColor(adapter.brandTheme.getColors().getPrimaryColor()));
        else
            description.setTextColor(ContextCompat.getColor(adapter.context, R.color.color_white));

        // The overlay view is optional in the layout. When present, it fades to fully clear or
        // fully opaque over 200 ms.
        if(overlay != null){
            if(!banner.isOverlayVisible()){
                overlay.animate().alpha(0.0f).setDuration(200);
            }
            else {
                overlay.animate().alpha(1.0f).setDuration(200);
            }
        }

        // A fresh listener is created on each bind and captures this banner, so a recycled holder
        // reports the banner it now shows.
        container.setOnClickListener(new ContainerClickListener(this, banner));
    }

    /**
     * Forwards container taps to the adapter's banner click listener, passing the banner captured
     * at bind time.
     */
    static class ContainerClickListener implements View.OnClickListener{
        final HomeVerticalBannersAdapter$HomeBannerViewHolder holder;
        final WhitelabelBanner banner;

        ContainerClickListener(HomeVerticalBannersAdapter$HomeBannerViewHolder homeBannerViewHolder, WhitelabelBanner banner){
            holder = homeBannerViewHolder;
            this.banner = banner;
        }

        @Override
        public void onClick(View view) {
            holder.adapter.clickListener.onBannerClick(banner);
        }
    }
}
