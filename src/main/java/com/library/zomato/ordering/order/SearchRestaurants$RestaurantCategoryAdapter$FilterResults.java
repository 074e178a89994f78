/*
 * Narrows the restaurant adapter's rows to names matching the typed text and hands the matches
 * back to the adapter as its single category. performFiltering copies adapter.objects and keeps
 * name matches, ordered so names whose first word matches come before names matched on a later
 * word. publishResults stores the matches in adapter.filtered and adapter.categories and tells the
 * list's sticky-header wrapper adapter to redraw.
 */
package com.library.zomato.ordering.order;

import android.widget.Filter;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.views.StickyHeaderWrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class SearchRestaurants$RestaurantCategoryAdapter$FilterResults extends Filter {
	final SearchRestaurants$RestaurantCategoryAdapter adapter;

	SearchRestaurants$RestaurantCategoryAdapter$FilterResults(SearchRestaurants$RestaurantCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		int i = 0, j = 0;
		// Lower the query string
		final CharSequence lc_query = constraint == null ? null : constraint.toString().toLowerCase(Locale.getDefault());

		FilterResults results = new FilterResults();

		// A null or empty query skips matching and publishes adapter.objects itself, with its full
		// size as the count.
		if (lc_query != null && lc_query.toString().length() > 0) {
			ArrayList<RestaurantCompact> combined = new ArrayList<>();
			ArrayList<RestaurantCompact> group1 = new ArrayList<>();
			ArrayList<RestaurantCompact> group2 = new ArrayList<>();


			synchronized (this) {
				group2.addAll(adapter.objects);
			}

			// A query containing a space must prefix the whole lowercased name, so "pizza h" keeps
			// "Pizza Hut" but not "Hot Pizza Hut".
			if (lc_query.toString().contains(" ")) {
				for (i = 0, j = group2.size(); i < j; i++) {
					final RestaurantCompact restaurantCompact = group2.get(i);
					final String lc_value = restaurantCompact.getName().toLowerCase(Locale.getDefault());

					if (lc_value.startsWith((String) lc_query)) {
						group1.add(restaurantCompact);
					}
				}
			} else {
				// Otherwise each word of the name is tried in turn. First-word matches are
				// inserted at insertAt to stay ahead in their original order, later-word matches
				// are appended, and the break adds a name at most once. For "pi" over Pizza Hut,
				// Hot Pizza, Pita Place the order becomes Pizza Hut, Pita Place, Hot Pizza.
				int insertAt = 0;
				for (i = 0, j = group2.size(); i < j; i++) {
					final RestaurantCompact restaurantCompact = group2.get(i);
					final String lc_value = restaurantCompact.getName();

					String[] splitName = lc_value.split(" ");
					if (splitName != null && splitName.length > 0) {
						for (int k = 0; k < splitName.length; k++) {
							if (splitName[k].toLowerCase(Locale.getDefault()).startsWith((String) lc_query)) {
								if (k == 0) {
									group1.add(insertAt, restaurantCompact);
									insertAt++;
								} else {
									group1.add(restaurantCompact);
								}

								break;
							}
						}
					} else if (lc_value.toLowerCase(Locale.getDefault()).startsWith((String) lc_query)) {
						group1.add(insertAt, restaurantCompact);
						insertAt++;
					}
				}
			}

			combined.addAll(group1);
			results.count = combined.size();
			results.values = combined;
		} else {
			// add all objects
			synchronized (this) {
				results.values = adapter.objects;
				results.count = adapter.objects.size();
			}
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence arg0, FilterResults results) {
		try {
			// values is the combined list or adapter.objects, both lists of RestaurantCompact,
			// which the cast relies on.
			adapter.filtered = (ArrayList<RestaurantCompact>) results.values;
			// The rows are drawn from categories, so the matches become its one category.
			RestaurantSuggestionResponse.RestaurantCategory matches = new RestaurantSuggestionResponse.RestaurantCategory();
			matches.setRestaurants(adapter.filtered);
			adapter.categories = new ArrayList<RestaurantSuggestionResponse.RestaurantCategory>(Collections.singletonList(matches));
			// Both branches notify the wrapper adapter, so the list redraws even when nothing
			// matched.
			if (results.count > 0) {
				((StickyHeaderWrapperExpandableListAdapter) adapter.searchRestaurants.mRestaurantList.
						getExpandableListAdapter()).notifyDataSetChanged();
			} else {
				((StickyHeaderWrapperExpandableListAdapter) adapter.searchRestaurants.mRestaurantList.
						getExpandableListAdapter()).notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Errors from the cast or from the list adapter are printed and reported to
			// Crashlytics instead of propagating.
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}
}
