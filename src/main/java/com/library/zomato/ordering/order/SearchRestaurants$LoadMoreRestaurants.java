/*
 * Fetches the next page of restaurant suggestions for the SearchRestaurants list and merges it
 * into the screen's accumulated response. The constructor appends the app version string to the
 * given URL, and onPreExecute turns the list footer into a spinner. doInBackground requests the
 * page and appends it into suggestedRestaurantResponse. onPostExecute grows the result count
 * chosen by type, refreshes the list adapter, and then keeps the footer for more pages, shows a
 * retry text or hides it. loadingMoreRestaurants is set before the request and cleared when the
 * page is handled on an attached screen.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R$id;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse$RestaurantCategory;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

class SearchRestaurants$LoadMoreRestaurants extends
		AsyncTask<Void, Void, ArrayList<RestaurantSuggestionResponse$RestaurantCategory>> {

	final SearchRestaurants searchRestaurants;
	/**
	 * Starts as an empty response so onPostExecute still has an object if the request throws; a
	 * null return replaces it and sends onPostExecute to the offline or hide branch.
	 */
	RestaurantSuggestionResponse restaurantSuggestionResponse = new RestaurantSuggestionResponse();
	/**
	 * Compared with LOAD_MORE_TYPE_SEARCH to pick which count the page adds to.
	 */
	int type;
	String url = "";

	public SearchRestaurants$LoadMoreRestaurants(SearchRestaurants searchRestaurants, int type, String url) {
		this.searchRestaurants = searchRestaurants;
		this.type = type;
		this.url = url + ZUtil.getVersionString(searchRestaurants.mActivity.getApplicationContext());
	}

	@Override
	protected void onPreExecute() {
		if (searchRestaurants.isAdded()) {
			searchRestaurants.loadingMoreRestaurants = true;
			searchRestaurants.footerView.setVisibility(View.VISIBLE);
			searchRestaurants.footerView.findViewById(R$id.footer_retry_text)
					.setVisibility(View.GONE);
			searchRestaurants.footerView.findViewById(
					R$id.footer_progress_bar_small)
					.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}

	@Override
	protected ArrayList<RestaurantSuggestionResponse$RestaurantCategory> doInBackground(Void... params) {
		try {
			ZUtil.ZLog("url", url);

			restaurantSuggestionResponse = (RestaurantSuggestionResponse) RequestWrapper.RequestHttp(
					url, "ORDERING_SUGGESTIONS", 86400);

			if (restaurantSuggestionResponse != null) {
				// The page is merged into the running response with mSuggestedRestaurantsHashMap
				// passed along, and suggestedRestaurants is re-read from the merged response
				// rather than from this page.
				searchRestaurants.suggestedRestaurantResponse.appendResponse(restaurantSuggestionResponse, searchRestaurants.mSuggestedRestaurantsHashMap);
				searchRestaurants.suggestedRestaurants = searchRestaurants.suggestedRestaurantResponse
						.getCategories();
				searchRestaurants.cuisineIDs = restaurantSuggestionResponse.getCuisinesID();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The accumulated list is returned even when the request failed, so result in
		// onPostExecute reflects earlier pages, not only this one.
		return searchRestaurants.suggestedRestaurants;
	}

	@Override
	protected void onPostExecute(
			ArrayList<RestaurantSuggestionResponse$RestaurantCategory> result) {
		try {
			if (searchRestaurants.isAdded() && !searchRestaurants.destroyed) {
				searchRestaurants.loadingMoreRestaurants = false;
				if (restaurantSuggestionResponse != null
						&& result != null
						&& !result.isEmpty()) {
					// A page without a first category holding restaurants ends loading: offline
					// shows the retry text in place of the spinner, online hides the footer.
					if (restaurantSuggestionResponse
							.getCategories() == null
							|| restaurantSuggestionResponse
							.getCategories().size() <= 0 ||
							restaurantSuggestionResponse
									.getCategories().get(0).getRestaurants() == null) {
						if (!ZUtil.isNetworkAvailable(searchRestaurants.mActivity.getApplicationContext())) {
							if (searchRestaurants.footerView.getVisibility() != View.VISIBLE) {
								searchRestaurants.footerView.setVisibility(View.VISIBLE);
							}

							searchRestaurants.footerView.findViewById(R$id.footer_retry_text)
									.setVisibility(View.VISIBLE);
							searchRestaurants.footerView.findViewById(R$id.footer_progress_bar_small)
									.setVisibility(View.GONE);
						} else {
							searchRestaurants.footerView.setVisibility(View.GONE);
						}

						return;
					}

					// The new page's first-category size is added to the matching count, so 20
					// shown plus a page of 10 makes 30.
					if (type == searchRestaurants.LOAD_MORE_TYPE_SEARCH) {
						searchRestaurants.searchResultCount += restaurantSuggestionResponse
								.getCategories().get(0).getRestaurants().size();
					} else {
						searchRestaurants.suggestedResultCount += restaurantSuggestionResponse
								.getCategories().get(0).getRestaurants().size();
					}

					// The wrapper adapter is notified so the list redraws with the rows merged in
					// doInBackground.
					searchRestaurants.mRestaurantWrapperAdapter.notifyDataSetChanged();

					// The footer stays visible while the response reports more pages.
					if (restaurantSuggestionResponse.hasMore()) {
						searchRestaurants.footerView.setVisibility(View.VISIBLE);
					} else {
						searchRestaurants.footerView.setVisibility(View.GONE);
					}
				} else if (!ZUtil.isNetworkAvailable(searchRestaurants.mActivity.getApplicationContext())) {
					if (searchRestaurants.footerView.getVisibility() != View.VISIBLE) {
						searchRestaurants.footerView.setVisibility(View.VISIBLE);
					}
					searchRestaurants.footerView.findViewById(R$id.footer_retry_text)
							.setVisibility(View.VISIBLE);
					searchRestaurants.footerView.findViewById(
							R$id.footer_progress_bar_small)
							.setVisibility(View.GONE);
				} else {
					searchRestaurants.footerView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// Failures while updating views are printed and reported to Crashlytics instead of
			// propagating out of the UI callback.
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}
}
