/*
 * Loads the first page of the order history off the main thread, then builds the list screen from
 * it. doInBackground fetches up to ten tabs, stores them straight into the fragment's
 * mTabsCollection, and returns whether any arrived. onPostExecute then does one of two things: it
 * wires an OrdersAdapter, the footer and a paging scroll listener onto the list, or it shows one
 * of three no-data messages. The paging it installs runs through
 * OrderHistoryFragment$LoadMoreOrders, which reads and updates the same mTabsCollection and
 * loadMoreRunning fields.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.utils.ZUtil;

class OrderHistoryFragment$GetOrdersList extends AsyncTask<Void, Void, Boolean> {

final OrderHistoryFragment fragment;

    OrderHistoryFragment$GetOrdersList(OrderHistoryFragment fragment2) {
        super();
        fragment = fragment2;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        OrderSDK settings = OrderSDK.getInstance();

        // The first page always starts at offset 0 with count 10; later pages use the number of
        // tabs already loaded as the start.
        String urlString = settings.getApi_server() + "alltabs.xml?type=ONLINE_ORDER&start=0&count=10" + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
        ZUtil.ZLog("url", urlString);

        // The result is written to the shared fragment field from the background thread, so
        // onPostExecute and the paging task read it there rather than from the return value.
        fragment.mTabsCollection = (ZTabsCollection) RequestWrapper.RequestHttp(urlString, "TABS_COLLECTION_ORDERING", 24 * 60 * 60);
        // True only for a non-null collection holding at least one tab; a null list and an empty
        // list both give false, and onPostExecute tells them apart.
        if (fragment.mTabsCollection != null && fragment.mTabsCollection.getOrderingTabs() != null && fragment.mTabsCollection.getOrderingTabs().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean hasData) {
        // Stops if the fragment is no longer attached, because every step below touches its views
        // and resources.
        if (!fragment.isAdded()) {
            return;
        }

        if (hasData) {
            // The adapter is given the list from getOrderingTabs(); LoadMoreOrders later appends
            // to getOrderingTabs() and calls notifyDataSetChanged on this adapter.
            fragment.mOrdersAdapter = new OrderHistoryFragment$OrdersAdapter(fragment, fragment.mActivity.getApplicationContext(), R.layout.ordering_completed_order_list_item, fragment.mTabsCollection.getOrderingTabs());

            fragment.ordersListView.setAdapter(fragment.mOrdersAdapter);

            // The footer-count check keeps a retried load from adding a second footer.
            if (fragment.mTabsCollection.hasMore && fragment.ordersListView.getFooterViewsCount() == 0) {
                fragment.ordersListView.addFooterView(fragment.footerView);
            }

            fragment.ordersListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (fragment.imgManager != null) {
                        fragment.imgManager.setScrollState(scrollState);
                    }
                }

                // Loads the next page once the end of the list is reached
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The total includes the footer. With 10 rows plus the footer the total is 11,
                    // so first 5 with 6 visible reaches 11 and starts one load, unless a load is
                    // already running or no more pages exist.
                    if (fragment.mTabsCollection.hasMore && firstVisibleItem + visibleItemCount >= totalItemCount && !fragment.loadMoreRunning) {
                        (new OrderHistoryFragment$LoadMoreOrders(fragment)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });

            fragment.mGetView.findViewById(R.id.listview).setVisibility(View.VISIBLE);
            fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            fragment.mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);
        } else {
            // Checked in order, so a missing network wins even when a cached response exists. A
            // collection with an empty tab list is a real empty history and hides the retry
            // button. Anything else, such as a null response or a null list, gets the try-again
            // text.
            if (!ZUtil.isNetworkAvailable(fragment.mActivity.getApplicationContext())) {
                ((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setText(fragment.getResources().getString(R.string.no_internet_message));
            } else if (fragment.mTabsCollection != null && fragment.mTabsCollection.getOrderingTabs() != null && fragment.mTabsCollection.getOrderingTabs().size() == 0) {
                ((TextView) fragment.mGetView.findViewById(R.id.empty_icon_orders)).setText(fragment.getResources().getString(R.string.ordersdk_zicon_cart));
                ((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setText(fragment.getResources().getString(R.string.empty_order_history));
                fragment.mGetView.findViewById(R.id.orders_no_data_retry_container).setVisibility(View.GONE);
            } else {
                ((TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text)).setText(fragment.getResources().getString(R.string.error_try_again));
            }

            fragment.mGetView.findViewById(R.id.listview).setVisibility(View.GONE);
            fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            fragment.mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.VISIBLE);
        }
    }
}
