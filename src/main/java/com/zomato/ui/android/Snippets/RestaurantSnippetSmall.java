/*
 * Compact RelativeLayout that shows only a restaurant's image and name. Each constructor inflates
 * the small snippet layout into itself, XML attributes are not read, and setRestaurant fills the
 * views.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.Restaurant;

public class RestaurantSnippetSmall extends RelativeLayout {

    public RestaurantSnippetSmall(Context context) {
        super(context);
        inflateLayout(context);
    }

    public RestaurantSnippetSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public RestaurantSnippetSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public RestaurantSnippetSmall(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    /**
     * The inflated views are attached to this layout, so each further call adds another copy of
     * the children.
     */
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.snippets_restaurant_small, this, true);
    }

    /**
     * Views are looked up on every call rather than cached. A null restaurant leaves the previous
     * content, and unlike RestaurantSnippet no throwable from image loading is caught.
     */
    public void setRestaurant(Restaurant restaurant) {
        if (restaurant != null) {
            TextView tvName = (TextView) findViewById(R.id.restaurant_snippet_name);
            tvName.setText(restaurant.getName());
            ZImageView imageView = (ZImageView) findViewById(R.id.restaurant_snippet_image);
            ZImageLoader.loadImage(imageView, null, restaurant.getImageUrl());
        }
    }
}
