/*
 * Loads the search filters for the current city and shows the result on the fragment. The screen
 * is switched to a progress state, then the FILTER_CATEGORY cache is read on a worker thread, with
 * a network fetch when the cache is empty. If cached data was used, a FilterUpdateTask refreshes
 * the cache in the background. On the main thread it then either builds the filter views or shows
 * an empty state. Without a connection that empty state offers a retry, which runs this task
 * again.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.HashMap;

class FilterSearchTask extends AsyncTask<String, Void, Void> {

	final SearchFilterFragment fragment;

	FilterSearchTask(SearchFilterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Hides the filter list and any earlier no-results message while loading.
		fragment.mFilterLayout.findViewById(R.id.filter_scroll).setVisibility(
				View.GONE);
		fragment.mFilterLayout.findViewById(R.id.filters_progress_container)
				.setVisibility(View.VISIBLE);
		fragment.mFilterLayout.findViewById(R.id.no_results_container).setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Void doInBackground(String... arg0) {

		// Built the same way as in FilterUpdateTask, so both read and write the same cache entry.
		String url = OrderSDK.getInstance().getApi_server()
				+ "delivery_get_search_filters.json?city_id="
				+ fragment.zapp.city_id + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());

		fragment.categoryHashMap = (HashMap) RequestWrapper
				.RequestFromCache(url, "FILTER_CATEGORY", -1);

		// A null or empty cache result counts as a miss and triggers a network fetch that also
		// stores the response.
		if (fragment.categoryHashMap == null
				|| fragment.categoryHashMap.size() == 0) {
			ZUtil.ZLog("url",url);
			fragment.categoryHashMap =  (HashMap) RequestWrapper
					.requestHttpThenCache(url, "FILTER_CATEGORY", -1);
		} else {
			// Marks that stale cached data may be in use, so onPostExecute can ask for a
			// background refresh.
			fragment.updateFilters = true;
		}

		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Void result) {

		// The fragment may have been detached or its activity closed while the request ran;
		// touching views then is skipped.
		if(!fragment.isAdded() || fragment.mActivity.isFinishing()){
			return;
		}

		fragment.mFilterLayout.findViewById(R.id.filters_progress_container)
				.setVisibility(View.GONE);

		if (fragment.categoryHashMap != null && fragment.categoryHashMap.size() > 0) {

			if (fragment.updateFilters
					&& ZUtil.isNetworkAvailable(fragment.mActivity.getApplicationContext())) {
				// The refresh only rewrites the cache; what is on screen now keeps the data
				// already loaded.
				new FilterUpdateTask(fragment).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}

			// Runs filterCuisineIDs, then restores earlier choices through refillValues if
			// filterMap has entries, and only then calls setUpViews.
			fragment.filterCuisineIDs();

			if (fragment.filterMap != null && fragment.filterMap.size() > 0) {
				fragment.refillValues();
			}

			fragment.setUpViews();
		} else {
            View retryContainer;
			fragment.mFilterLayout.findViewById(R.id.no_results_container).setVisibility(View.VISIBLE);
			retryContainer = fragment.mFilterLayout.findViewById(R.id.retry_container);
			if (!ZUtil.isNetworkAvailable((fragment.mActivity.getApplicationContext()))) {
				((TextView) fragment.mFilterLayout.findViewById(R.id.empty_text))
						.setText(fragment.getResources().getString(R.string.no_internet_message));
				((TextView) fragment.mFilterLayout.findViewById(R.id.empty_icon))
						.setText("?");
				retryContainer.setVisibility(View.VISIBLE);
				// The retry button is a square a seventh of the width wide; a width of 1080 makes
				// it 154 by 154.
				retryContainer.getLayoutParams().height = fragment.width / 7;
				retryContainer.getLayoutParams().width = fragment.width / 7;
				fragment.mFilterLayout.findViewById(R.id.empty_text)
						.setPadding(fragment.width / 20, 0, fragment.width / 20, fragment.width / 20);
				retryContainer.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Starts a fresh task, because an AsyncTask instance can be executed only
						// once.
						new FilterSearchTask(fragment).execute();

					}
				});
			} else {
				// A connection exists but no filters came back, so there is nothing to retry.
				retryContainer.setVisibility(View.GONE);
				((TextView) fragment.mFilterLayout.findViewById(R.id.empty_icon))
						.setText("7");
				((TextView) fragment.mFilterLayout.findViewById(R.id.empty_text))
						.setText(fragment.getResources().getString(R.string.no_online_ordering_restaurants));
			}
		}

	}
}
