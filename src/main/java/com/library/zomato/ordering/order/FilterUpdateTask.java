/*
 * Refreshes the cached filters for the fragment's city in the background. It requests the same URL
 * as FilterSearchTask and stores the response under FILTER_CATEGORY, without touching the
 * fragment's loaded data.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

class FilterUpdateTask extends AsyncTask<Void, Void, Boolean> {
	final SearchFilterFragment fragment;
	FilterUpdateTask(SearchFilterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		// Any exception is printed and swallowed, and the task always returns false.
		try {
			String url = OrderSDK.getInstance().getApi_server() + "delivery_get_search_filters.json?city_id="
					+ fragment.zapp.city_id + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
			// updating cache
			RequestWrapper.requestHttpThenCache(url, "FILTER_CATEGORY", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
