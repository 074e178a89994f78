/*
 * Adapter that binds each Restaurant to a row with its name, locality, loyalty icon and cashback
 * text, and opens that restaurant's menu when the row is tapped. It reads the fragment's inflater,
 * width, mActivity and prefs, so it can only be built after onActivityCreated;
 * GetLoyaltyRestaurants creates it in onPostExecute. Paddings and margins are fractions of the
 * screen width. A null restaurant or one whose id is not positive is drawn as a blank
 * LinearLayout.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;

import java.util.ArrayList;

class LoyaltyRestaurantsFragment$RestaurantAdapter extends ArrayAdapter<Restaurant> {
	/**
	 * The same list handed to super; kept here so getCount can treat null as empty.
	 */
	private ArrayList<Restaurant> items;
	int colorName, colorLocality;

	final LoyaltyRestaurantsFragment fragment;

	public LoyaltyRestaurantsFragment$RestaurantAdapter(LoyaltyRestaurantsFragment loyaltyRestaurantsFragment, Context context, int viewResourceId,
			ArrayList<Restaurant> items) {
		super(context, viewResourceId, items);
		fragment = loyaltyRestaurantsFragment;

		this.items = items;
		colorName = loyaltyRestaurantsFragment.getResources().getColor(R.color.ordersdk_zdhl3);
		colorLocality = loyaltyRestaurantsFragment.getResources().getColor(R.color.ordersdk_zhl_darkest);
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so getView is never called with an index into a null
		// list.
		if (items != null && !items.isEmpty()) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Restaurant restaurant = items.get(position);
		// Only reuse rows inflated from the restaurant snippet layout
		if (v == null || v.findViewById(R.id.restaurant_name) == null) {
			v = fragment.inflater.inflate(R.layout.ordering_loyalty_restaurant_snippet, null);
		}
		View choose_restaurant_list_parent = v.findViewById(R.id.choose_restaurant_list_parent);
		// Layout params are reset on every bind because the view may have been recycled.
		choose_restaurant_list_parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Only restaurants with a positive id get a populated row; navigateToRestaurantMenu also
		// ignores ids that are not positive.
		if (restaurant != null && restaurant.getId() > 0) {
			// For example, at a width of 1080 px the horizontal padding is 54 px and the vertical
			// padding is 27 + 13 = 40 px.
			choose_restaurant_list_parent.setPadding(fragment.width / 20, fragment.width / 40 + fragment.width / 80, fragment.width / 20,
					fragment.width / 40 + fragment.width / 80);
			TextView restaurantName = (TextView) v.findViewById(R.id.restaurant_name);
			TextView restaurantAddress = (TextView) v.findViewById(R.id.restaurant_locality);
			TextView cashbackEarned = (TextView) v.findViewById(R.id.cashback_earned);
			IconView loyaltyIconView = (IconView) v.findViewById(R.id.loyaltyIconView);

			loyaltyIconView.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams loyaltParams = (RelativeLayout.LayoutParams) loyaltyIconView.getLayoutParams();
			// At 1080 px this gives a 27 px top margin and a 21 px right margin, since integer
			// division rounds 21.6 down.
			loyaltParams.setMargins(0, fragment.width / 40, fragment.width / 50, 0);
			if (restaurant.getLoyalty() != null) {
				loyaltyIconView.setText(ZUtil.setLoyaltyIcon(fragment.mActivity, restaurant.getLoyalty().getLoyaltyCount()));
				// The icon is yellow when getLoyaltyDiscountAvailable() is 1 and green for any
				// other value.
				loyaltyIconView.setTextColor(restaurant.getLoyalty().getLoyaltyDiscountAvailable() == 1 ? fragment.getResources().getColor(
						R.color.ordersdk_zomato_yellow) : fragment.getResources().getColor(R.color.ordersdk_submit_green));
			} else {
				loyaltyIconView.setVisibility(View.GONE);
			}

			if (restaurant.getLoyalty() != null) {
				cashbackEarned.setVisibility(View.VISIBLE);
				cashbackEarned.setText(fragment.getResources().getString(R.string.cashback_earned) + ": "
						+ restaurant.getLoyalty().getLoyaltyDiscountText());
			} else {
				cashbackEarned.setVisibility(View.GONE);
			}

			restaurantName.setText(restaurant.getName());
			restaurantAddress.setText(restaurant.getLocality());

			restaurantName.setPadding(0, 0, fragment.width / 20, 0);
			restaurantAddress.setPadding(0, 0, fragment.width / 20, 0);

			// The listener is set again on every bind, so a recycled row opens the restaurant it
			// currently shows.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The user id comes from the "uid" preference, or 0 if it is absent;
						// tracking errors are swallowed so navigation still runs.
						ZTracker.logGAEvent(fragment.mActivity, "Online Ordering", "RestaurantSelectedFromLoyalty", "resid_"
								+ restaurant.getId() + "&" + "userId_" + fragment.prefs.getInt("uid", 0));
					} catch (Exception e) {
					}
					fragment.navigateToRestaurantMenu(restaurant.getId());
				}
			});
		} else {
			// A new blank view is returned instead of v, so the recycled snippet is not reused for
			// an invalid entry.
			v = new LinearLayout(fragment.mActivity);
		}
		return v;
	}
}
