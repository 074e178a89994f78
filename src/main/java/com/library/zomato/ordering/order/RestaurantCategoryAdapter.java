/*
 * Shows restaurants grouped by category as rows of a StickyHeaderExpandableListView, with each
 * group's header replaced by a hidden empty view so only the rows appear. getChildView builds each
 * row from a RestaurantCompact, taking its layout sizes, inflater, delivery-mode settings and grey
 * filter from the owning SearchRestaurants. Because list rows are recycled, every optional part of
 * a row is set both when shown and when hidden. Any exception while building a row is logged and
 * replaced by a hidden placeholder. A row click logs a tracking event and calls
 * navigateToRestaurantMenu on the same SearchRestaurants.
 */
package com.library.zomato.ordering.order;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.data.ZOffer;
import com.library.zomato.ordering.data.ZSpecialEventPromo;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.RoundedImageView;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;
import com.library.zomato.ordering.views.ZRatingBar;

import java.util.ArrayList;

/**
 * Expandable-list adapter whose groups are the categories and whose children are the restaurants
 * inside each category. Group and child ids are plain positions.
 */
class SearchRestaurants$RestaurantCategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Replaced in the constructor by the caller's list, so this adapter and the caller share that
     * list.
     */
    ArrayList<RestaurantSuggestionResponse.RestaurantCategory> categories = new ArrayList<RestaurantSuggestionResponse.RestaurantCategory>();
    /**
     * All restaurants of all categories in one list, in category order; filtered begins as a
     * shallow copy of it.
     */
    public ArrayList<RestaurantCompact> objects = new ArrayList<RestaurantCompact>();
    public ArrayList<RestaurantCompact> filtered = new ArrayList<RestaurantCompact>();
    /**
     * Resolved once in the constructor and applied to every bound row: colorName to the name text
     * and colorLocality to the cuisines text.
     */
    int colorName, colorLocality;

    /**
     * Built on first call to getFilter and reused afterwards.
     */
    private Filter filter;

    final SearchRestaurants searchRestaurants;

    StickyHeaderExpandableListView categoryListView;

    /**
     * The raw ArrayList is assigned without a type check. The constructor expects every element to
     * be a RestaurantCategory, and SearchRestaurants must already have its resources available.
     */
    public SearchRestaurants$RestaurantCategoryAdapter(SearchRestaurants searchRestaurants, ArrayList categories, StickyHeaderExpandableListView categoryListView) {
        this.searchRestaurants = searchRestaurants;
        this.categories = categories;
        this.categoryListView = categoryListView;

        // A category whose getRestaurants() returns null makes addAll throw a NullPointerException
        // here, because ArrayList.addAll does not accept null.
        for (RestaurantSuggestionResponse.RestaurantCategory category : this.categories) {
            objects.addAll(category.getRestaurants());
        }

        // ArrayList.clone copies only the list, so filtered and objects hold the same
        // RestaurantCompact instances.
        this.filtered = (ArrayList<RestaurantCompact>) objects.clone();

        this.colorName = searchRestaurants.getResources().getColor(
                R.color.ordersdk_zdhl3);
        this.colorLocality = searchRestaurants.getResources().getColor(
                R.color.ordersdk_zhl_darkest);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (Object) categories.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which agrees with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new zero-content view marked GONE is returned on every call, ignoring convertView, so
        // category headers never show in the list.
        View v = new View(searchRestaurants.mActivity);
        v.setVisibility(View.GONE);
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 instead of throwing when the list or category is missing, the index is past
        // the end, or the category has no restaurant list.
        return (categories != null && categories.size() > groupPosition && categories.get(groupPosition) != null
        && categories.get(groupPosition).getRestaurants() != null)? categories.get(groupPosition).getRestaurants().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no guards, so a bad index throws from ArrayList.get.
        return (Object) categories.get(groupPosition).getRestaurants().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Any failure while binding, such as a malformed number or colour string, falls through to
        // the catch block below rather than breaking the list.
        try {
            // Child positions past the end of the category, or a missing category, get the hidden
            // placeholder from the final else branch.
            if (categories != null && categories.size() > groupPosition && categories.get(groupPosition) != null
                    && categories.get(groupPosition).getRestaurants() != null &&  categories.get(groupPosition).getRestaurants().size() > childPosition) {

                View restaurantView;
                RestaurantCompact tempRestaurantCompact = null;

                // A recycled view is reused only if it contains restaurant_name, that is, if it is
                // a restaurant snippet. A hidden placeholder from another path is discarded and a
                // fresh snippet is inflated.
                if (convertView == null || convertView.findViewById(R.id.restaurant_name) == null) {
                    restaurantView = searchRestaurants.inflater.inflate(R.layout.ordering_restaurant_snippet, null);
                } else {
                    restaurantView = convertView;
                }

                // A recycled row may have been hidden by the invalid-restaurant branch, so
                // visibility is restored before binding.
                if (restaurantView.getVisibility() != View.VISIBLE) {
                    restaurantView.setVisibility(View.VISIBLE);
                }

                tempRestaurantCompact = categories.get(groupPosition).getRestaurants().get(childPosition);

                View resListParent = restaurantView.findViewById(R.id.choose_restaurant_list_parent);
                resListParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // A row is bound only when the restaurant has a positive id or getIs_dominos()
                // returns 1. Any other restaurant gets a hidden row with no click listener.
                if ((tempRestaurantCompact != null && tempRestaurantCompact.getId() > 0) ||
                        (tempRestaurantCompact != null && tempRestaurantCompact.getIs_dominos() == 1)) {

                    int width = searchRestaurants.width;
                    int mImageSize = searchRestaurants.mImageSize;

                    // Padding scales with the screen width stored on the activity. For example,
                    // with width 720 the sides get 720/20 = 36 and top and bottom get 720/40 +
                    // 720/80 = 18 + 9 = 27, using integer division.
                    resListParent.setPadding(width / 20, width / 40 + width / 80, width / 20, width / 40 + width / 80);

                    TextView tvResName = (TextView) (restaurantView.findViewById(R.id.restaurant_name));
                    TextView tvResLocality = (TextView) (restaurantView.findViewById(R.id.restaurant_locality));
                    TextView tvResCuisines = (TextView) (restaurantView.findViewById(R.id.restaurant_cuisines));
                    TextView tvRating = (TextView) (restaurantView.findViewById(R.id.restaurant_rating));

                    TextView tvHighlightedDishes = (TextView) (restaurantView.findViewById(R.id.restaurant_dishes));
                    TextView tvServesHighlightedDishes = (TextView) (restaurantView.findViewById(R.id.serves_restaurant_dishes));

                    tvResName.setPadding(width / 40, 0, 0, 0);
                    tvResCuisines.setPadding(width / 40, 0, 0, 0);

                    // The divider's existing LayoutParams are edited in place, so the cast to
                    // RelativeLayout.LayoutParams relies on the divider sitting in a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) restaurantView.findViewById(R.id.divider).getLayoutParams();
                    lp.setMargins(0, width / 40, 0, width / 40);

                    TextView tvMinOrder = (TextView)(restaurantView.findViewById(R.id.restaurant_min_order));
                    TextView tvDeliveryTime = (TextView)(restaurantView.findViewById(R.id.restaurant_estimated_delivery));
                    TextView tvPickupTime = (TextView)(restaurantView.findViewById(R.id.pickup_time));

                    ViewGroup mImageContainer = (ViewGroup) restaurantView.findViewById(R.id.restaurant_image_container);

                    // The container and the image are both forced to the square mImageSize from
                    // the activity.
                    mImageContainer.getLayoutParams().width = mImageSize;
                    mImageContainer.getLayoutParams().height = mImageSize;

                    restaurantView.findViewById(R.id.restaurant_image_progress_bar).setVisibility(View.GONE);

                    RoundedImageView mImageView = (RoundedImageView) restaurantView.findViewById(R.id.restaurant_image);

                    mImageView.getLayoutParams().width = mImageSize;
                    mImageView.getLayoutParams().height = mImageSize;

                    mImageView.setLayoutWidth(mImageSize);
                    mImageView.setLayoutHeight(mImageSize);

                    // The previous bitmap and tag are cleared first so a recycled row does not
                    // keep the last restaurant's picture when this one has no thumb.
                    mImageView.setOval(false);
                    mImageView.setType(2);
                    mImageView.setImageBitmap(null);

                    mImageView.setTag("");

                    // The tag is set to the thumb URL that is about to load into this view, and
                    // setImageFromUrl is asked for a width/6 square.
                    if (tempRestaurantCompact.getThumb() != null && tempRestaurantCompact.getThumb().length() > 0) {
                        mImageView.setTag(tempRestaurantCompact.getThumb());

                        searchRestaurants.setImageFromUrl(tempRestaurantCompact.getThumb(), null, mImageView, "photos", width / 6, width / 6, false);
                    }

                    if (tempRestaurantCompact.getOpenTimingString() != null && tempRestaurantCompact.getOpenTimingString().length() > 0) {
                        restaurantView.findViewById(R.id.open_timing_text).setVisibility(View.GONE);
                        restaurantView.findViewById(R.id.open_timing_text).setPadding(0, width / 80, 0, 0);

                        ((TextView) restaurantView.findViewById(R.id.open_timing_text)).setText(tempRestaurantCompact.getOpenTimingString());
                    } else {
                        restaurantView.findViewById(R.id.open_timing_text).setVisibility(View.GONE);
                    }

                    LinearLayout offerContainer = (LinearLayout) restaurantView.findViewById(R.id.offer_container);
                    TextView tvOffer = (TextView) restaurantView.findViewById(R.id.offer_text);
                    ZOffer offer = tempRestaurantCompact.getOffer();
                    // Only whether offer text is present is checked. The row then shows the
                    // generic offers_discounts string, not the offer text itself.
                    if (offer != null && offer.getOfferText() != null && !"".equals(offer.getOfferText())) {
                        offerContainer.setPadding(0, width / 80, width / 40, width / 40);
                        offerContainer.setVisibility(View.VISIBLE);
                        tvOffer.setText(searchRestaurants.getString(R.string.offers_discounts));
                    } else {
                        offerContainer.setVisibility(View.GONE);
                    }

                    tvResName.setText(tempRestaurantCompact.getName());
                    tvResLocality.setText(tempRestaurantCompact.getLocality());

                    LinearLayout specialOfferContainer = (LinearLayout) restaurantView.findViewById(R.id.specialOfferContainer);

                    // removeAllViews runs before adding so a recycled row does not pile up promo
                    // views from earlier restaurants. One inflated image-and-text view is added
                    // per special event, in list order.
                    if (tempRestaurantCompact.getSpecialEvent() != null && tempRestaurantCompact.getSpecialEvent().size() > 0) {
                        specialOfferContainer.setVisibility(View.VISIBLE);
                        specialOfferContainer.removeAllViews();
                        for (int i = 0; i < tempRestaurantCompact.getSpecialEvent().size(); i++) {
                            View customView = searchRestaurants.inflater.inflate(R.layout.ordering_image_text_layout, null);
                            LinearLayout mParentContainer = ((LinearLayout) customView.findViewById(R.id.image_text_container));
                            mParentContainer.setPadding(0, width / 80, 0, 0);
                            ImageView mCustomImageView = (ImageView) customView.findViewById(R.id.custom_imageview);
                            TextView mCustomTextView = (TextView) customView.findViewById(R.id.custom_textview);

                            ((LinearLayout.LayoutParams) mCustomImageView.getLayoutParams()).width = (int) (searchRestaurants.mActivity.getResources().getDimension(R.dimen.ordersdk_custom_icon_width));
                            ((LinearLayout.LayoutParams) mCustomImageView.getLayoutParams()).height = (int) (searchRestaurants.mActivity.getResources().getDimension(R.dimen.ordersdk_custom_icon_width));

                            mCustomTextView.findViewById(R.id.custom_textview).setPadding(width / 80, 0, 0, 0);

                            ZSpecialEventPromo eventPromo = tempRestaurantCompact.getSpecialEvent().get(i);
                            mCustomTextView.setText(eventPromo.getEventPromoText());
                            // An event without an image URL still shows its text, but its icon
                            // keeps whatever the layout provides.
                            if (eventPromo.getEventPromoImage() != null && eventPromo.getEventPromoImage().length() > 0) {
                                searchRestaurants.setImageFromUrl(eventPromo.getEventPromoImage(), null, mCustomImageView, "photos", width / 6, width / 6, false);
                            }
                            specialOfferContainer.addView(customView);
                        }
                    } else {
                        specialOfferContainer.setVisibility(View.GONE);
                    }

                    // The cost string is parsed with Double.valueOf, so a value that is not a
                    // number throws NumberFormatException. That exception is caught below and the
                    // whole row becomes a hidden placeholder.
                    if (tempRestaurantCompact.getCostForTwo() != null && tempRestaurantCompact.getCostForTwo().trim().length() > 0) {
                        ((TextView) (restaurantView.findViewById(R.id.cost_for_two_amount))).setText(ZUtil.getPriceStringInteger(tempRestaurantCompact.getCurrency(), Double.valueOf(tempRestaurantCompact.getCostForTwo()), tempRestaurantCompact.isCurrencySuffix()));
                        restaurantView.findViewById(R.id.cft_info_container).setVisibility(View.VISIBLE);
                    } else {
                        restaurantView.findViewById(R.id.cft_info_container).setVisibility(View.GONE);
                    }

                    if (tempRestaurantCompact.getCuisine() != null && ! tempRestaurantCompact.getCuisine().equals("")) {
                        tvResCuisines.setText(tempRestaurantCompact.getCuisine());
                        tvResCuisines.setVisibility(View.VISIBLE);
                    } else {
                        tvResCuisines.setVisibility(View.GONE);
                    }

                    tvResName.setTextColor(colorName);
                    tvResCuisines.setTextColor(colorLocality);

                    tvRating.setVisibility(View.VISIBLE);

                    // A rating of 0 or below shows "-". Positive ratings go through
                    // ZUtil.getNumberFormat().
                    if (tempRestaurantCompact.getRating() > 0) {
                        tvRating.setText(ZUtil.getNumberFormat().format(tempRestaurantCompact.getRating()));
                    } else {
                        tvRating.setText("-");
                    }

                    // For example, with width 720 the rating box is 720/10 - 720/160 = 72 - 4 = 68
                    // pixels wide.
                    tvRating.getLayoutParams().width = width / 10 - (width / 160);

                    // The stored colour has no leading hash, so one is prepended before
                    // Color.parseColor; for example "5BA829" becomes "#5BA829". A string that does
                    // not parse, or a background that is not a GradientDrawable, throws into the
                    // catch block below.
                    if (tempRestaurantCompact.getRatingColor() != null && tempRestaurantCompact.getRatingColor().trim().length() > 0) {
                        ((GradientDrawable) tvRating.getBackground()).setColor(Color.parseColor("#" + tempRestaurantCompact.getRatingColor()));
                    }

                    ZRatingBar mZRatingBar = (ZRatingBar) restaurantView.findViewById(R.id.delivery_exp_rating);
                    // Rows with getIs_dominos() == 1 hide the delivery-experience label and rating
                    // bar. Other rows pass the delivery rating and the delivering-now flag to
                    // ZRatingBar.
                    if (tempRestaurantCompact.getIs_dominos() == 1) {
                        restaurantView.findViewById(R.id.delivery_exp_text).setVisibility(View.GONE);
                        mZRatingBar.setVisibility(View.GONE);
                    } else {
                        restaurantView.findViewById(R.id.delivery_exp_text).setVisibility(View.VISIBLE);
                        mZRatingBar.setVisibility(View.VISIBLE);
                        mZRatingBar.setRating(tempRestaurantCompact.getDeliveryRating(), tempRestaurantCompact.isDeliveringNow());
                    }

                    // Both the online-payment flag and the show-text flag must be true. Otherwise
                    // the payment container is hidden.
                    if (tempRestaurantCompact.hasOnlinePayment() && tempRestaurantCompact.isShowOnlinePaymentText()) {
                        restaurantView.findViewById(R.id.payment_info_container).findViewById(R.id.custom_textview).setPadding(width / 80, 0, 0, 0);
                        ((TextView) (restaurantView.findViewById(R.id.payment_info_container).findViewById(R.id.custom_textview))).setText(searchRestaurants.getResources().getString(R.string.accept_online_payments));
                        ((ImageView) (restaurantView.findViewById(R.id.payment_info_container).findViewById(R.id.custom_imageview))).setBackgroundDrawable(searchRestaurants.getResources().getDrawable(R.drawable.sample_card));

                        restaurantView.findViewById(R.id.payment_info_container).setVisibility(View.VISIBLE);
                    } else {
                        restaurantView.findViewById(R.id.payment_info_container).setVisibility(View.GONE);
                    }

                    String tempDeliveryMode = "";

                    // The preferred mode wins only when mMultipleModeAvail is 1 and the mode is
                    // not blank. Otherwise the default mode is used if it is not blank, and if
                    // neither applies the mode stays empty.
                    if (searchRestaurants.mMultipleModeAvail == 1 && searchRestaurants.mPreferredMode != null && searchRestaurants.mPreferredMode.trim().length() > 0) {
                        tempDeliveryMode = searchRestaurants.mPreferredMode;
                    } else if (searchRestaurants.mDeafultMode != null && searchRestaurants.mDeafultMode.trim().length() > 0) {
                        tempDeliveryMode = searchRestaurants.mDeafultMode;
                    }

                    // Both time containers are hidden first, so at most one is turned back on
                    // below. A mode other than delivery or pickup, including the empty one, leaves
                    // both hidden.
                    restaurantView.findViewById(R.id.delivery_time_container).setVisibility(View.GONE);
                    restaurantView.findViewById(R.id.pickup_time_container).setVisibility(View.GONE);

                    // The mode is compared without regard to case. The average time is cut to an
                    // int, so an average delivery time of 32.7 shows the delivers_in text, then
                    // 32, then the min text.
                    if (tempDeliveryMode.equalsIgnoreCase("delivery") ){
                        if (tempRestaurantCompact.getAvgDeliveryTime() > 0) {
                            restaurantView.findViewById(R.id.delivery_time_container).setVisibility(View.VISIBLE);

                            int deliveryTime = (int) tempRestaurantCompact.getAvgDeliveryTime();
                            tvDeliveryTime.setText(searchRestaurants.getResources().getString(R.string.delivers_in) + " " + deliveryTime + " " + searchRestaurants.getResources().getString(R.string.min));
                        } else {
                            restaurantView.findViewById(R.id.delivery_time_container).setVisibility(View.GONE);
                        }
                    } else  if (tempDeliveryMode.equalsIgnoreCase("pickup")){
                        if (tempRestaurantCompact.getAvgPickupTime() > 0) {
                            restaurantView.findViewById(R.id.pickup_time_container).setVisibility(View.VISIBLE);

                            int pickupTime = (int) tempRestaurantCompact.getAvgPickupTime();
                            tvPickupTime.setText(searchRestaurants.getResources().getString(R.string.pickup_available_in) + " " + pickupTime + " " + searchRestaurants.getResources().getString(R.string.min));
                        } else {
                            restaurantView.findViewById(R.id.pickup_time_container).setVisibility(View.GONE);
                        }
                    }

                    // The minimum order is formatted by ZUtil.getPriceStringInteger with the
                    // restaurant's currency and suffix setting, then followed by the
                    // min_order_short text.
                    if (tempRestaurantCompact.getMinOrder() > 0) {
                        restaurantView.findViewById(R.id.min_order_container).setVisibility(View.VISIBLE);
                        tvMinOrder.setText((ZUtil.getPriceStringInteger(tempRestaurantCompact.getCurrency(), Double.valueOf(tempRestaurantCompact.getMinOrder()), tempRestaurantCompact.isCurrencySuffix()) + " " + searchRestaurants.getResources().getString(R.string.min_order_short)));
                    } else {
                        restaurantView.findViewById(R.id.min_order_container).setVisibility(View.GONE);
                    }

                    if (tempRestaurantCompact.getHighlightDishes() != null && tempRestaurantCompact.getHighlightDishes().trim().length() > 0) {
                        tvHighlightedDishes.setVisibility(View.VISIBLE);
                        tvServesHighlightedDishes.setVisibility(View.VISIBLE);

                        tvServesHighlightedDishes.setText(searchRestaurants.mActivity.getResources().getString(R.string.serves) + " - ");
                        // The highlighted dishes are rendered as HTML, so any markup in that
                        // string shows as styled text.
                        tvHighlightedDishes.setText(Html.fromHtml(tempRestaurantCompact.getHighlightDishes()));

                    } else {
                        tvHighlightedDishes.setVisibility(View.GONE);
                        tvServesHighlightedDishes.setVisibility(View.GONE);
                    }

                    // A restaurant that is not delivering now is drawn at half opacity with a
                    // greyscale image. The other branch resets both, because a recycled row may
                    // carry the dimmed look.
                    if (!tempRestaurantCompact.isDeliveringNow()) {
                        restaurantView.setAlpha(0.5f);
                        mImageView.setColorFilter(searchRestaurants.mGreyscaleFilter);
                    } else {
                        mImageView.clearColorFilter();
                        restaurantView.setAlpha(1);
                    }

                    // The last restaurant in a category hides its bottom separator, and every
                    // other row shows it.
                    if (childPosition == categories.get(groupPosition).getRestaurants().size() - 1)
                        restaurantView.findViewById(R.id.bottom_separator).setVisibility(View.GONE);
                    else
                        restaurantView.findViewById(R.id.bottom_separator).setVisibility(View.VISIBLE);

                    // A new listener is attached on each bind, tied to this restaurant and its
                    // position within the category.
                    restaurantView.setOnClickListener(new RestaurantClickListener(this, tempRestaurantCompact, childPosition));

                } else {
                    // The listener is cleared so a hidden recycled row cannot still open the
                    // restaurant it last showed.
                    restaurantView.setOnClickListener(null);
                    restaurantView.setVisibility(View.GONE);
                }

                return restaurantView;
            } else {
                // Out-of-range or missing data yields a bare hidden view rather than a snippet.
                View rootView = new View(searchRestaurants.mActivity);
                rootView.setVisibility(View.GONE);

                return rootView;
            }
        } catch (Exception e) {
            // The error is printed and sent to Crashlytics, and a hidden view is returned so the
            // rest of the list keeps rendering.
            e.printStackTrace();

            Crashlytics.logException(e);

            View rootView = new View(searchRestaurants.mActivity);
            rootView.setVisibility(View.GONE);
            return rootView;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever the category lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list children, so clicks are handled only by the
        // OnClickListener set on each row in getChildView.
        return false;
    }

    public Filter getFilter() {
        // Created once and then reused, so every caller shares the same filter instance bound to
        // this adapter.
        if (filter==null){
            filter=new SearchRestaurants$RestaurantCategoryAdapter$FilterResults(this);
        }
        return filter;
    }

    /**
     * A static nested class holding the adapter, restaurant and position it was bound with, rather
     * than reading them again at click time.
     */
    static class RestaurantClickListener implements View.OnClickListener {

    	final SearchRestaurants$RestaurantCategoryAdapter adapter;

    	final RestaurantCompact restaurant;

    	final int childPosition;

    	/**
    	 * childPosition is the index inside the restaurant's category, not the index in the
    	 * flattened list.
    	 */
    	RestaurantClickListener(SearchRestaurants$RestaurantCategoryAdapter adapter, RestaurantCompact compact, int i) {
    		this.adapter = adapter;
    		restaurant = compact;
    		childPosition = i;
    	}

    	@Override
    	public void onClick(View v) {
    		// The click is ignored unless the activity's mRestaurantAdapter exists and its
    		// filtered list is non-null and non-empty.
    		if (adapter.searchRestaurants.mRestaurantAdapter == null
    				|| adapter.searchRestaurants.mRestaurantAdapter.filtered == null ||
    				adapter.searchRestaurants.mRestaurantAdapter.filtered.size() <= 0) {
    			return;
    		}

    		// Because && binds tighter than ||, this is the same positive-id or getIs_dominos() ==
    		// 1 test used when binding the row.
    		if (restaurant != null && restaurant.getId() > 0
    				|| restaurant != null && restaurant.getIs_dominos() == 1) {
    			try {
    				// For example, restaurant id 42 and stored uid 7 give the label
    				// "resid_42&userId_7". The uid is read with 0 as the fallback.
    				ZTracker.logGAEvent(adapter.searchRestaurants.mActivity,
    						"Online Ordering", "RestaurantSelectedFromHome",
    						"resid_" + restaurant.getId() + "&userId_" + adapter.searchRestaurants.prefs.getInt("uid", 0));
    			} catch (Exception e) {
    				// tracking failures must not block navigation
    			}

    			// Navigation receives the restaurant id, the getIs_dominos() value and the
    			// position within the category, and it runs even when logging failed.
    			adapter.searchRestaurants.navigateToRestaurantMenu(restaurant.getId(), restaurant.getIs_dominos(), childPosition);
    		}
    	}
    }
}
