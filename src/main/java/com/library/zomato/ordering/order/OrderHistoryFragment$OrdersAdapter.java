/*
 * Binds each order tab to a history row: date, total, restaurant name and place, delivery status
 * and rating, and a thumbnail loaded through the fragment's image manager. Sizes and paddings are
 * fractions of the fragment's screen width. Because rows are recycled, most view properties a row
 * can change are set again on each bind. Tabs without a usable id are hidden instead of drawn, and
 * a tap opens the detail screen for that tab.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.views.RoundedImageView;
import com.library.zomato.ordering.views.ZRatingBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

class OrderHistoryFragment$OrdersAdapter extends ArrayAdapter<ZTab> {

    /**
     * Kept so getCount and getView read the tab list directly, the same reference handed to the
     * ArrayAdapter constructor.
     */
    private ArrayList<ZTab> items;
final OrderHistoryFragment fragment;

    public OrderHistoryFragment$OrdersAdapter(OrderHistoryFragment fragment2, Context context, int textViewResourceId, ArrayList<ZTab> items2) {
        super(context, textViewResourceId, items2);
        fragment = fragment2;
        items = items2;
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ZTab orderTab = items.get(position);
        // A recycled view without an order_date child is not a row of this layout, so a fresh row
        // is inflated in its place.
        if (v == null || v.findViewById(R.id.order_date) == null) {
            LayoutInflater vi = fragment.inflater;

            v = vi.inflate(R.layout.ordering_completed_order_list_item, null);
        }
        // Tabs that are null or have a blank id get a GONE row that still occupies their position.
        if (orderTab != null && orderTab.getId() != null && orderTab.getId().trim().length() > 0) {
            // Made visible again because a recycled view may have been hidden by an earlier blank
            // tab.
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
            // Padding is width/20 on the left, top and right, for example 54 pixels on a
            // 1080-pixel-wide screen, with none at the bottom.
            v.findViewById(R.id.container).setPadding(fragment.width / 20, fragment.width / 20, fragment.width / 20, 0);
            TextView dateTextView = (TextView) v.findViewById(R.id.order_date);
            TextView priceTextView = (TextView) v.findViewById(R.id.order_price_text);
            TextView resNameTextView = (TextView) v.findViewById(R.id.order_restaurant_name);
            TextView resAddressTextView = (TextView) v.findViewById(R.id.order_restaurant_address);
            TextView statusTextView = (TextView) v.findViewById(R.id.order_status);

            RelativeLayout statusContainer = (RelativeLayout) v.findViewById(R.id.status_container);

            ViewGroup imgContainer = (ViewGroup) v.findViewById(R.id.restaurant_image_container);
            imgContainer.getLayoutParams().width = fragment.mImageSize;
            imgContainer.getLayoutParams().height = fragment.mImageSize;

            ((RelativeLayout.LayoutParams) statusContainer.getLayoutParams()).setMargins(0, fragment.width / 40, 0, fragment.width / 40);

            v.findViewById(R.id.restaurant_image_progress_bar).setVisibility(View.GONE);

            RoundedImageView imageView = (RoundedImageView) v.findViewById(R.id.restaurant_image);
            imageView.getLayoutParams().width = fragment.mImageSize;
            imageView.getLayoutParams().height = fragment.mImageSize;
            imageView.setLayoutWidth(fragment.mImageSize);
            imageView.setLayoutHeight(fragment.mImageSize);
            imageView.setOval(false);
            imageView.setType(2);
            imageView.setImageBitmap(null);
            // Cleared first so a recycled row does not keep the previous row's image URL; it is
            // set again only when this tab has a thumbnail.
            imageView.setTag("");
            if (orderTab.getRestaurant() != null && orderTab.getRestaurant().getThumbimage() != null && orderTab.getRestaurant().getThumbimage().length() > 0) {
                imageView.setTag(orderTab.getRestaurant().getThumbimage());
                // Requested at width/6 square, for example 180 by 180 on a 1080-pixel screen,
                // while the view itself is mImageSize, width/8 or 135.
                fragment.setImageFromUrl(orderTab.getRestaurant().getThumbimage(), null, imageView, "photos", fragment.width / 6, fragment.width / 6, true);
            }
            // width/160 uses integer division: a width of 1080 gives 6, not 6.75.
            resNameTextView.setPadding(fragment.width / 40, fragment.width / 160, 0, 0);
            resAddressTextView.setPadding(fragment.width / 40, fragment.width / 160, 0, 0);
            priceTextView.setPadding(0, fragment.width / 160, 0, 0);

            ((LinearLayout.LayoutParams) v.findViewById(R.id.big_sep).getLayoutParams()).setMargins(0, fragment.width / 40, 0, 0);

            statusTextView.setText(orderTab.getDeliveryLabel());
            // Status 6 gets green; status 7, status 8 or a payment status of 0 gets red;
            // everything else gets yellow. Status 6 is tested first, so it stays green even when
            // the payment status is 0.
            if (orderTab.getStatus() == 6) {
                statusTextView.setTextColor(fragment.getResources().getColor(R.color.ordersdk_submit_green));
            } else if (orderTab.getStatus() == 7 || orderTab.getStatus() == 8 || orderTab.getPaymentStatus() == 0) {
                statusTextView.setTextColor(fragment.getResources().getColor(R.color.ordersdk_zomato_red_actual));
            } else {
                statusTextView.setTextColor(fragment.getResources().getColor(R.color.ordersdk_zomato_yellow));
            }

            ZRatingBar ratingBar = (ZRatingBar) v.findViewById(R.id.delivery_exp_rating);
            // Shown only for status 6 with a non-zero rating; every other case hides both the
            // label and the bar, so a recycled row cannot keep an old rating.
            if (orderTab.getStatus() == 6 && orderTab.getYourDeliveryRating() != 0f) {
                v.findViewById(R.id.delivery_exp_text).setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(orderTab.getYourDeliveryRating(), true);
            } else {
                v.findViewById(R.id.delivery_exp_text).setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }

            Calendar date = Calendar.getInstance(Locale.getDefault());
            // The stored timestamp is multiplied by 1000 to give milliseconds, so it is kept in
            // seconds.
            date.setTimeInMillis(orderTab.getCreatedTimestamp() * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());

            String todayDate = "";
            // Orders created today show the localized today string; all others use "MMM dd", a
            // short month name and a two-digit day in the default locale.
            if (DateUtils.isToday(date.getTimeInMillis())) {
                todayDate = fragment.getResources().getString(R.string.today);
            } else {
                todayDate = sdf.format(date.getTime());
            }

            dateTextView.setText(todayDate + "  -  ");
            priceTextView.setText(fragment.getPriceString(orderTab.getCurrency(), orderTab.getTotalCost()) + "  -  ");

            if (orderTab.getRestaurant() != null) {
                resNameTextView.setText(orderTab.getRestaurant().getName());
                resAddressTextView.setText(orderTab.getRestaurant().getLocality() + ", " + orderTab.getRestaurant().getCity());
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Tracking failures are swallowed so the tap still opens the details
                        // screen.
                        ZTracker.logGAScreen(fragment.getActivity(), "Online Ordering-Order Details From Me Tab");
                    } catch (Exception e) {

                    }
                    // The container activity receives the tab id plus three fixed extras: source
                    // "history", hideStatus true and TabDetailsFragment true.
                    Intent orderIntent = new Intent(fragment.mActivity, ZFragmentContainerActivity.class);
                    orderIntent.putExtra("tabId", orderTab.getId());
                    orderIntent.putExtra("source", "history");
                    orderIntent.putExtra("hideStatus", true);
                    orderIntent.putExtra("TabDetailsFragment", true);
                    fragment.startActivity(orderIntent);
                }
            });
        } else {
            v.setVisibility(View.GONE);
        }
        return v;
    }
}
