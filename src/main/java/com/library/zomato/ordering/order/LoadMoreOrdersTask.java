/*
 * Fetches the next page of favourite order tabs and appends it to the fragment's collection. The
 * start offset is the current tab count and count is 10, so with 10 tabs loaded the request asks
 * for start=10. loadMoreRunning brackets each run so the scroll listener does not start another.
 * An empty or failed page sets hasMore to false, and once hasMore is false the footer is removed
 * from the list.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.utils.ZUtil;

class LoadMoreOrdersTask extends AsyncTask<Void, Void, ZTabsCollection> {
	final FavoriteOrdersFragment fragment;
	LoadMoreOrdersTask(FavoriteOrdersFragment fragment){
		this.fragment=fragment;
	}
	@Override
	protected void onPreExecute() {
		// Set before the request; onPostExecute clears it even when the fragment is no longer
		// added.
		fragment.loadMoreRunning = true;
		if (fragment.isAdded() && fragment.footerView != null)
			fragment.footerView.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	@Override
	protected ZTabsCollection doInBackground(Void... params) {
		try {
			// The offset is read on the background thread from the list the adapter shows.
			ZTabsCollection restaurantCollection = (ZTabsCollection) RequestWrapper
					.RequestHttp(OrderSDK.getInstance().getApi_server()
									+ "alltabs.xml?type=ONLINE_ORDER&start=" + fragment.mTabsCollection.getOrderingTabs().size() +
									"&count=10&filter=favorite" + ZUtil.getVersionString(
											fragment.mActivity.getApplicationContext()),
							"TABS_COLLECTION_ORDERING", 86400);
			// An empty page is reported as null, just like a failure.
			if (restaurantCollection != null
					&& restaurantCollection.getOrderingTabs() != null
					&& restaurantCollection.getOrderingTabs().size() > 0) {

				return restaurantCollection;
			} else
				return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ZTabsCollection restaurantCollection) {
		fragment.loadMoreRunning = false;
		if (fragment.isAdded()) {
			if (fragment.footerView != null)
				fragment.footerView.setVisibility(View.GONE);
			if (restaurantCollection != null) {
				// Appended to the list the adapter holds, so notifyDataSetChanged shows the new
				// rows.
				fragment.mTabsCollection.getOrderingTabs().addAll(restaurantCollection.getOrderingTabs());
				fragment.mTabsCollection.hasMore = restaurantCollection.hasMore;
				fragment.mOrdersAdapter.notifyDataSetChanged();
				fragment.mGetView.findViewById(R.id.listview)
						.setVisibility(View.VISIBLE);
				fragment.mGetView.findViewById(R.id.progress_container)
						.setVisibility(View.GONE);
				fragment.mGetView.findViewById(R.id.orders_no_data_container)
						.setVisibility(View.GONE);
			} else
				fragment.mTabsCollection.hasMore = false;
			// The footer is dropped only while it is still attached and no more pages remain.
			if (!fragment.mTabsCollection.hasMore && fragment.ordersListView != null
					&& fragment.ordersListView.getFooterViewsCount() > 0
					&& fragment.footerView != null)
				fragment.ordersListView.removeFooterView(fragment.footerView);
		}
	}

}
