/*
 * Loads the first page of favourite order tabs (start=0, count=10) and sets the fragment up to
 * show it. onPreExecute switches to the progress view and doInBackground stores the response in
 * fragment.mTabsCollection. On success onPostExecute builds a new OrdersAdapter on that
 * collection's tab list, adds the footer when more pages exist and installs a scroll listener that
 * starts LoadMoreOrdersTask when the last row comes into view. On failure it shows the no-data
 * container with a message chosen by network state and by whether an empty list came back.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.utils.ZUtil;

class OrdersLoadTask extends AsyncTask<Void, Void, Boolean> {
	final FavoriteOrdersFragment fragment;
	OrdersLoadTask(FavoriteOrdersFragment fragment){
		this.fragment=fragment;
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		String url = OrderSDK.getInstance().getApi_server() + "alltabs.xml?type=ONLINE_ORDER&start=0&count=10&filter=favorite" +
				ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
		ZUtil.ZLog("url", url);
		// Assigned even when the request fails, so the collection is then null or empty.
		fragment.mTabsCollection = (ZTabsCollection) RequestWrapper.RequestHttp(url, "TABS_COLLECTION_ORDERING", 86400);
		// An empty list counts as a failure, so onPostExecute shows the empty state.
		if (fragment.mTabsCollection != null
				&& fragment.mTabsCollection.getOrderingTabs() != null
				&& fragment.mTabsCollection.getOrderingTabs().size() > 0)
			return true;
		else
			return false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.mGetView.findViewById(R.id.listview)
				.setVisibility(View.GONE);
		fragment.mGetView.findViewById(R.id.progress_container)
				.setVisibility(View.VISIBLE);
		fragment.mGetView.findViewById(R.id.orders_no_data_container)
				.setVisibility(View.GONE);
		fragment.mGetView.findViewById(R.id.empty_results_container)
				.setVisibility(View.GONE);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Nothing is touched once the fragment is detached.
		if (fragment.isAdded())
			if (result) {
				fragment.mOrdersAdapter = new OrdersAdapter(fragment,
						fragment.mActivity.getApplicationContext(),
						R.layout.ordering_completed_order_list_item,
						fragment.mTabsCollection.getOrderingTabs());
				fragment.ordersListView.setAdapter(fragment.mOrdersAdapter);
				// Reloads reuse the same footerView and list, so the count check keeps it from
				// being added twice.
				if(fragment.mTabsCollection.hasMore && fragment.ordersListView.getFooterViewsCount()==0)
					fragment.ordersListView.addFooterView(fragment.footerView);
				// set the multiple choice listener
				fragment.ordersListView.setChoiceMode(
						AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
				// Starts a page load when the last item is visible, e.g. 11 items with the first
				// visible at 5 and 6 visible gives 11 == 5 + 6; the loadMoreRunning and hasMore
				// checks stop repeated or useless requests.
				fragment.ordersListView.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
					                                 int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
					                     int firstVisibleItem,
					                     int visibleItemCount,
					                     int totalItemCount) {
						if (!fragment.loadMoreRunning && fragment.mTabsCollection!=null && fragment.mTabsCollection.hasMore && totalItemCount > 0
								&& totalItemCount == (firstVisibleItem + visibleItemCount))
							new LoadMoreOrdersTask(fragment)
		                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				});
				fragment.mGetView.findViewById(R.id.listview)
						.setVisibility(View.VISIBLE);
				fragment.mGetView.findViewById(R.id.progress_container)
						.setVisibility(View.GONE);
				fragment.mGetView.findViewById(R.id.orders_no_data_container)
						.setVisibility(View.GONE);
			} else {
				// With no network the no-internet message is shown and the retry button is left as
				// it was.
				if (!ZUtil.isNetworkAvailable(fragment.mActivity.getApplicationContext()))
					((TextView) fragment.mGetView
							.findViewById(R.id.orders_no_data_text))
							.setText(fragment.getResources().getString(
									R.string.no_internet_message));
				else{
					// A valid response with no tabs shows the empty-favourites icon and message
					// and hides retry; any other failure shows the try-again message.
					if (fragment.mTabsCollection != null && fragment.mTabsCollection.getOrderingTabs()!=null && fragment.mTabsCollection.getOrderingTabs().size() == 0){
						((TextView) fragment.mGetView.findViewById(R.id.empty_icon_orders))
								.setText("\uE0A5");
						((TextView) fragment.mGetView
								.findViewById(R.id.orders_no_data_text))
								.setText(fragment.mActivity.getResources().getString(
										R.string.empty_fav_orders));
						fragment.mGetView.findViewById(R.id.orders_no_data_retry_container).setVisibility(View.GONE);
					}else
						((TextView) fragment.mGetView
								.findViewById(R.id.orders_no_data_text))
								.setText(fragment.getResources().getString(
										R.string.error_try_again));
				}
				fragment.mGetView.findViewById(R.id.orders_no_data_container)
						.setVisibility(View.VISIBLE);
				fragment.mGetView.findViewById(R.id.listview)
						.setVisibility(View.GONE);
				fragment.mGetView.findViewById(R.id.progress_container)
						.setVisibility(View.GONE);
			}
	}

}
