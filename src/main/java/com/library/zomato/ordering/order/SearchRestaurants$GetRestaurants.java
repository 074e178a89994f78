/*
 * Runs one restaurant-suggestion search off the UI thread for the SearchRestaurants screen and
 * shows the outcome in its search tab. onPreExecute shows the search spinner. doInBackground
 * builds the request URL from the query and the screen's location, mode and filter state, fetches
 * it through RequestWrapper, and copies the returned categories into
 * searchRestaurants.searchedRestaurants. onPostExecute then chooses between the result list, the
 * empty view and the offline message. The task reads and writes SearchRestaurants fields directly
 * from both the worker and UI threads, including mSearchSuggestionAsyncRunning, currentUrl,
 * searchedRestaurantResponse and cuisineIDs.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R$id;
import com.library.zomato.ordering.R$string;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse$RestaurantCategory;
import com.library.zomato.ordering.utils.ZUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

class SearchRestaurants$GetRestaurants extends
		AsyncTask<String, Void, Boolean> {

	/**
	 * Owning screen whose fields and views this task reads and updates.
	 */
	final SearchRestaurants searchRestaurants;
	/**
	 * Query this task was started with, kept so onPostExecute can tell whether the search box
	 * still holds the same text.
	 */
	String queryString = "";
	ArrayList<RestaurantSuggestionResponse$RestaurantCategory> restaurantCategoryList;

	SearchRestaurants$GetRestaurants(SearchRestaurants searchRestaurants) {
		this.searchRestaurants = searchRestaurants;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		searchRestaurants.searchTabLayout.findViewById(R$id.searchProgressBar)
				.setVisibility(View.VISIBLE);
	}

	@Override
	protected Boolean doInBackground(
			String... arg0) {
		// Set on the worker thread and cleared only in onPostExecute, after the cancel and isAdded
		// checks pass.
		searchRestaurants.mSearchSuggestionAsyncRunning = true;

		// user_id is sent only for a stored uid above zero; the default 0 means no user, so the
		// parameter is left out.
		int uid = searchRestaurants.prefs.getInt("uid", 0);
		String userString = "";
		if (uid > 0) {
			userString = "&user_id=" + searchRestaurants.prefs.getInt("uid", 0);
		}

		String url = "";
		try {
			if (!arg0[0].equals("")) {
				queryString = arg0[0];
				// A positive delivery subzone id is sent along with the query and coordinates;
				// otherwise only the query and coordinates go. The query is URL-encoded as UTF-8,
				// so "pizza hut" becomes "pizza+hut".
				if (searchRestaurants.mDeliverySubzoneId > 0) {
					url = OrderSDK.getInstance().getApi_server() +
							"delivery_suggestions.xml?delivery_subzone_id="
							+ searchRestaurants.mDeliverySubzoneId + "&q="
							+ URLEncoder.encode(arg0[0], "UTF-8") + "&lat="
							+ searchRestaurants.zapp.lat + "&lon=" + searchRestaurants.zapp.lon + "&uuid="
							+ searchRestaurants.prefs.getString("app_id", "") + userString;
				} else {
					url = OrderSDK.getInstance().getApi_server() +
							"delivery_suggestions.xml?q="
							+ URLEncoder.encode(arg0[0], "UTF-8") + "&lat="
							+ searchRestaurants.zapp.lat + "&lon=" + searchRestaurants.zapp.lon + "&uuid="
							+ searchRestaurants.prefs.getString("app_id", "") + userString;
				}

				// mode is sent only when mMultipleModeAvail is 1, with isDelivery choosing between
				// delivery and pickup.
				if (searchRestaurants.mMultipleModeAvail == 1) {
					url += "&mode=" + (searchRestaurants.isDelivery ? "delivery" : "pickup");
				}

				// Each filter entry is appended as &key=value in the map's iteration order and as
				// given, so {cuisine=5} adds "&cuisine=5".
				if (searchRestaurants.filterMap != null) {
					String filterUrl = "";
					for (Map.Entry<String, String> entry : searchRestaurants.filterMap
							.entrySet()) {
						filterUrl = filterUrl + "&" + entry.getKey() + "=" + entry.getValue();
					}

					url = url + filterUrl;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// currentUrl keeps the URL before the version suffix; LoadMoreRestaurants appends that
		// suffix in its own constructor to whatever URL it receives.
		searchRestaurants.currentUrl = url;
		url += ZUtil.getVersionString(searchRestaurants.mActivity.getApplicationContext());
		ZUtil.ZLog("url", url);

		// A null return leaves the previous searchedRestaurantResponse and cuisineIDs in place and
		// makes the result false.
		RestaurantSuggestionResponse restaurantSuggestionResponse = (RestaurantSuggestionResponse) RequestWrapper.requestHttpThenCache(
				url, "ORDERING_SUGGESTIONS", 86400);

		restaurantCategoryList = null;
		if (restaurantSuggestionResponse != null) {
			searchRestaurants.searchedRestaurantResponse = restaurantSuggestionResponse;
			restaurantCategoryList = searchRestaurants.searchedRestaurantResponse.getCategories();

			searchRestaurants.cuisineIDs = searchRestaurants.searchedRestaurantResponse.getCuisinesID();
		}

		boolean res;
		// Success also needs a live network, so categories returned while offline still yield
		// false and lead onPostExecute to the offline message. On success the shared list is
		// cleared and refilled in the response's order.
		if (restaurantCategoryList != null
				&& ZUtil.isNetworkAvailable(
				searchRestaurants.mActivity.getApplicationContext())) {
			searchRestaurants.searchedRestaurants.clear();
			for (int i = 0; i < restaurantCategoryList.size(); i++) {
				searchRestaurants.searchedRestaurants.add(restaurantCategoryList.get(i));
			}

			res = true;
		} else {
			res = false;
		}

		return res;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A cancelled search or a screen no longer attached ends here before any view is touched.
		if (searchRestaurants.cancelSearch || !searchRestaurants.isAdded()) {
			return;
		}

		searchRestaurants.mSearchSuggestionAsyncRunning = false;

		if (result && searchRestaurants.isAdded()) {
			searchRestaurants.resetFilter();
			if (searchRestaurants.searchedRestaurants != null
					&& !searchRestaurants.searchedRestaurants.isEmpty()) {
				// The list is updated only if the query still matches the search box ignoring
				// case, so a slower reply for text the user has since changed does not replace it.
				if (queryString
						.equalsIgnoreCase(searchRestaurants.searchText
								.getText().toString())) {
					if (searchRestaurants.searchedRestaurantResponse
							.hasMore()) {
						searchRestaurants.footerView.setVisibility(View.VISIBLE);
					} else {
						searchRestaurants.footerView.setVisibility(View.GONE);
					}

					// searchResultCount starts from the first category's restaurants, e.g. 15
					// restaurants there gives 15; LoadMoreRestaurants adds each further page to
					// it.
					if (searchRestaurants.searchedRestaurants.size() > 0 &&
							searchRestaurants.searchedRestaurants.get(0).getRestaurants() != null) {
						searchRestaurants.searchResultCount = searchRestaurants.searchedRestaurants
								.get(0).getRestaurants().size();
					}

					searchRestaurants.setAdapter(restaurantCategoryList);
					searchRestaurants.searchTabLayout
							.findViewById(
									R$id.restaurant_list_layout)
							.setVisibility(View.VISIBLE);
					searchRestaurants.searchTabLayout
							.findViewById(
									R$id.no_results_container)
							.setVisibility(View.GONE);
				}
			} else {
				searchRestaurants.searchResultCount = 0;
				searchRestaurants.searchTabLayout
						.findViewById(
								R$id.restaurant_list_layout)
						.setVisibility(View.GONE);
				searchRestaurants.searchTabLayout
						.findViewById(
								R$id.no_results_container)
						.setVisibility(View.VISIBLE);
			}
		} else {
			// Failure path: the empty view replaces the list, showing the offline message when
			// there is no network and hiding the retry container otherwise.
			searchRestaurants.searchTabLayout.findViewById(
					R$id.no_results_container).setVisibility(
					View.VISIBLE);
			searchRestaurants.searchTabLayout
					.findViewById(
							R$id.restaurant_list_layout)
					.setVisibility(View.GONE);

			View retryView = searchRestaurants.searchTabLayout
					.findViewById(R$id.retry_container);
			if (!ZUtil
					.isNetworkAvailable(
							searchRestaurants.mActivity.getApplicationContext())) {
				((TextView) searchRestaurants.searchTabLayout
						.findViewById(R$id.empty_text))
						.setText(searchRestaurants.getResources().getString(
								R$string.no_internet_message));
				((TextView) searchRestaurants.searchTabLayout
						.findViewById(R$id.empty_icon))
						.setText("\u003f");
			} else {
				retryView.setVisibility(View.GONE);
				((TextView) searchRestaurants.searchTabLayout
						.findViewById(R$id.empty_icon))
						.setText("\u0037");
			}
		}

		// Whatever the outcome, pull-to-refresh and both progress indicators are stopped here.
		if (searchRestaurants.mAllPullToRefreshLayout != null) {
			searchRestaurants.mAllPullToRefreshLayout.setRefreshing(false);
		}

		searchRestaurants.searchTabLayout.findViewById(R$id.progress_container)
				.setVisibility(View.GONE);
		searchRestaurants.searchTabLayout.findViewById(R$id.searchProgressBar)
				.setVisibility(View.GONE);
	}
}
