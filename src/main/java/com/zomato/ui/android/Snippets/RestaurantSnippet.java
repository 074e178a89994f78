/*
 * Custom RelativeLayout row that shows a restaurant's image, name, a second text line, an optional
 * wishlist icon and an optional rating badge. The XML constructors first read styleable flags into
 * fields. init then inflates the layout, caches the child views and applies those flags to the
 * background, icon visibility and padding; the one-argument constructor skips the attributes and
 * keeps the field defaults. One of three setters fills the row from a Wishlistitem, a
 * RestaurantCompact or a Restaurant. The listener setters wire the whole row, and the icon's click
 * area, to OnButtonClickListener callbacks.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zomato.ui.android.CustomViews.ZRatingView;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.animations.AnimationUtil;
import com.zomato.ui.android.animations.ZAnimationInterface;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.RestaurantCompact;
import com.zomato.zdatakit.userModals.Wishlistitem;

public class RestaurantSnippet extends RelativeLayout {

    private ZImageView restaurantImage;
    private ZTextView nameText;
    private ZTextView addressText;
    /**
     * Wishlist glyph whose visibility follows wishlistActionEnabled. Its clicks are handled
     * through rightIconClickDummy, not through this view.
     */
    IconFont rightIconFont;
    private ZRatingView ratingView;

    /**
     * Gates both the wishlist icon and its click listener; it is set from the
     * wishlist_action_enabled attribute or by setWishlistActionEnabled.
     */
    private boolean wishlistActionEnabled = false;
    private boolean intrinsicPadding = false;

    private boolean rippleFeedback = true;
    /**
     * Read only by setRestaurant. It is false by default, so the rating badge stays hidden unless
     * the attribute turns it on.
     */
    private boolean showRatingView;
    private View photoMask;
    private View rightIconClickDummy;
    /**
     * Assigning this field directly changes no colors; setZBackgroundType both stores the type and
     * applies it.
     */
    public BackgroundType backgroundType = BackgroundType.LIGHT;

    public enum BackgroundType {
        LIGHT, DARK
    }

    public RestaurantSnippet(Context context) {
        super(context);
        init(context);

    }

    /**
     * Attributes must be read before init, because init applies the flags they set.
     */
    public RestaurantSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        init(context);
    }

    public RestaurantSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
        init(context);
    }

    public RestaurantSnippet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, context);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The ripple is set first and swapped for transparent below when rippleFeedback is false;
        // a DARK background type then replaces either one.
        setBackgroundResource(R.drawable.feedback_ripple);

        LayoutInflater.from(context).inflate(R.layout.snippets_restaurant, this, true);

        rightIconFont = (IconFont)findViewById(R.id.restaurant_snippet_iconfont_right);
        nameText = (ZTextView) findViewById(R.id.restaurant_snippet_name);
        addressText = (ZTextView) findViewById(R.id.restaurant_snippet_address);
        restaurantImage = (ZImageView) findViewById(R.id.restaurant_snippet_image);
        rightIconClickDummy = findViewById(R.id.iconfont_right_click_dummy);
        ratingView = (ZRatingView) findViewById(R.id.restaurant_snippet_rating);
        photoMask = findViewById(R.id.restaurant_photo_mask);
        // The mask is sized to the normal restaurant image dimensions; getDimension returns
        // pixels, and the int cast truncates any fraction.
        photoMask.getLayoutParams().height = (int) getResources().getDimension(R.dimen.zimageview_restaurant_normal_height);
        photoMask.getLayoutParams().width = (int) getResources().getDimension(R.dimen.zimageview_restaurant_normal_width);

        if (!rippleFeedback) {
            setBackgroundResource(R.color.color_transparent);
        }

        if (!wishlistActionEnabled) {
            rightIconFont.setVisibility(GONE);
        } else {
            rightIconFont.setVisibility(VISIBLE);
        }

        setZBackgroundType(backgroundType);

        // Top and bottom padding is always padding_medium; intrinsicPadding only adds padding_side
        // on the left and right.
        int paddingTB = getResources().getDimensionPixelOffset(R.dimen.padding_medium);
        if (intrinsicPadding) {
            setPadding((int) getResources().getDimension(R.dimen.padding_side), paddingTB, (int) getResources().getDimension(R.dimen.padding_side), paddingTB);
        } else {
            setPadding(0, paddingTB, 0, paddingTB);
        }

        invalidate();
    }

    /**
     * The title becomes the name, and the second line joins restaurant name and cuisine, so a name
     * of Cafe with cuisine Italian gives "Cafe, Italian". The rating badge is hidden even when
     * temp is null.
     */
    public void setRestaurantFromWishlistItem(Wishlistitem temp) {
        if (temp != null) {
            nameText.setText(temp.getTitle());
            addressText.setText(temp.getRestaurantName() + ", " + temp.getCuisine());

            // Any Error or Exception from image loading is printed and swallowed, so the text
            // still shows.
            try {
                ZImageLoader.loadImage(restaurantImage, null, temp.getImageUrl());
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
            if (wishlistActionEnabled) {
                ViewUtils.setWishlistIcon(temp.isAvailable(), getContext(), rightIconFont, true);
                // Color and glyph are set again after setWishlistIcon: a red filled heart when
                // isAvailable is true, a dark grey outline otherwise.
                if (temp.isAvailable()) {
                    rightIconFont.setTextColor(getResources().getColor(R.color.color_red));
                    rightIconFont.setText(getResources().getString(R.string.iconfont_wishlist_fill));
                } else {
                    rightIconFont.setTextColor(getResources().getColor(R.color.color_dark_grey));
                    rightIconFont.setText(getResources().getString(R.string.iconfont_wishlist));
                }
            }
        }

        ratingView.setVisibility(View.GONE);
    }


    /**
     * Hides both the wishlist icon and the rating badge. A later setRestaurant restores rating
     * visibility from showRatingView, but the icon stays hidden until
     * setWishlistActionEnabled(true). A null argument changes nothing.
     */
    public void setRestaurantCompact(RestaurantCompact restaurantCompact) {
        if (restaurantCompact != null) {
            nameText.setText(restaurantCompact.getName());
            addressText.setText(restaurantCompact.getAddress());

            try {
                // Only OutOfMemoryError is caught here; other throwables from the loader propagate
                // to the caller.
                ZImageLoader.loadImage(restaurantImage, null, restaurantCompact.getImageUrl());
            } catch (OutOfMemoryError ignored) {}
            rightIconFont.setVisibility(GONE);
            ratingView.setVisibility(GONE);
        }
    }

    /**
     * The second line is "locality, city". The wishlist state is applied only while the action is
     * enabled, and the badge gets its rating and color only when showRatingView is true. A null
     * restaurant leaves the previous content in place.
     */
    public void setRestaurant(Restaurant restaurant) {
        if (restaurant != null) {
            nameText.setText(restaurant.getName());
            addressText.setText(restaurant.getLocality() + ", " + restaurant.getCity());

            try {
                ZImageLoader.loadImage(restaurantImage, null, restaurant.getImageUrl());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            if (wishlistActionEnabled) {
                ViewUtils.setWishlistIcon(restaurant.isWishlisted(), getContext(), rightIconFont, true);
            }

            if (showRatingView) {
                if (ratingView.getVisibility() != View.VISIBLE) ratingView.setVisibility(View.VISIBLE);
                ratingView.setBackgroundColor(restaurant.getRatingColor());
                ratingView.setRating(restaurant.getRating());
            } else {
                if (ratingView.getVisibility() != View.GONE) ratingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only DARK changes anything: it replaces the current background, ripple or transparent, with
     * a color. Switching back to LIGHT does not restore the earlier background.
     */
    public void setZBackgroundType(BackgroundType type) {
        backgroundType = type;
        if (backgroundType == BackgroundType.DARK) {
            setBackgroundColor(getResources()
                    .getColor(R.color.background_material_light));
        }
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RestaurantSnippet);

        wishlistActionEnabled = a.getBoolean(R.styleable.RestaurantSnippet_wishlist_action_enabled, false);
        showRatingView = a.getBoolean(R.styleable.RestaurantSnippet_restaurantsnippet_show_rating_view, false);
        intrinsicPadding = a.getBoolean(R.styleable.RestaurantSnippet_restaurantsnippet_intrinsic_padding, false);
        // A value of 0 maps to LIGHT and 1 to DARK; any other value leaves backgroundType at its
        // LIGHT default.
        switch (a.getInt(R.styleable.RestaurantSnippet_restaurantsnippet_background_type, 0)) {
            case 0:
                backgroundType = BackgroundType.LIGHT;
                break;
            case 1:
                backgroundType = BackgroundType.DARK;
                break;
        }

        rippleFeedback = a.getBoolean(R.styleable.RestaurantSnippet_restaurantsnippet_ripple_feedback, true);

        // The TypedArray is recycled only after all reads, since it cannot be used afterwards.
        a.recycle();
    }

    /**
     * Registers nothing when the wishlist action is disabled at call time, and enabling it later
     * does not attach the listener. On click the icon is toggled first, then the listener runs
     * with the dummy view, then that view is animated. The listener must not be null, because it
     * is called without a check.
     */
    public void setOnClickListenerOnRightIcon(final OnButtonClickListener listener) {
        if (wishlistActionEnabled) {
            rightIconClickDummy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewUtils.toggleWishlistIcon(getContext(), rightIconFont, true);
                    listener.onButtonClick(v);
                    AnimationUtil.create((ZAnimationInterface) null).animateView(v);
                }
            });
        }
    }

    /**
     * Sets the icon state without checking wishlistActionEnabled, so it also works while the icon
     * is hidden.
     */
    public void setWishList(boolean b) {
        ViewUtils.setWishlistIcon(b, getContext(), rightIconFont, true);
    }

    public void setWishlistActionEnabled(boolean b) {
        wishlistActionEnabled = b;
        if (wishlistActionEnabled) {
            rightIconFont.setVisibility(VISIBLE);
        } else {
            rightIconFont.setVisibility(GONE);
        }
    }

    public void setOnSnippetClickListener(final OnButtonClickListener listener) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
    }

    /**
     * Returning true consumes the long press, so a normal click does not also fire after it.
     */
    public void setOnLongSnippetClickListener(final OnButtonClickListener listener) {
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onButtonClick(v);
                return true;
            }
        });
    }
}
