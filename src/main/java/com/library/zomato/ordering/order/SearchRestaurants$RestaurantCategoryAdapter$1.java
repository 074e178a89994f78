package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.utils.ZTracker;

/**
 * Click handler for one restaurant row, bound to that restaurant and its child position.
 */
class SearchRestaurants$RestaurantCategoryAdapter$1 implements View.OnClickListener {

	final SearchRestaurants$RestaurantCategoryAdapter adapter;

	final RestaurantCompact restaurant;

	final int childPosition;

	SearchRestaurants$RestaurantCategoryAdapter$1(SearchRestaurants$RestaurantCategoryAdapter adapter, RestaurantCompact compact, int i) {
		this.adapter = adapter;
		restaurant = compact;
		childPosition = i;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the filtered list is missing or empty.
		if (adapter.searchRestaurants.mRestaurantAdapter == null
				|| adapter.searchRestaurants.mRestaurantAdapter.filtered == null ||
				adapter.searchRestaurants.mRestaurantAdapter.filtered.size() <= 0) {
			return;
		}

		// && binds tighter than ||, so a restaurant without a positive id still navigates when
		// getIs_dominos() returns 1.
		if (restaurant != null && restaurant.getId() > 0
				|| restaurant != null && restaurant.getIs_dominos() == 1) {
			try {
				ZTracker.logGAEvent(adapter.searchRestaurants.mActivity,
						"Online Ordering", "RestaurantSelectedFromHome",
						"resid_" + restaurant.getId() + "&userId_" + adapter.searchRestaurants.prefs.getInt("uid", 0));
			} catch (Exception e) {
				// tracking failures must not block navigation
			}

			adapter.searchRestaurants.navigateToRestaurantMenu(restaurant.getId(), restaurant.getIs_dominos(), childPosition);
		}
	}
}
