/*
 * Fetches the next page of order tabs when the list is scrolled to its end and appends it to the
 * fragment's collection. onPreExecute raises loadMoreRunning and shows the footer spinner.
 * doInBackground requests ten tabs starting after those already held. onPostExecute merges them,
 * updates hasMore and drops the footer once paging is over.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.utils.ZUtil;

class OrderHistoryFragment$LoadMoreOrders extends AsyncTask<Void, Void, ZTabsCollection> {
final OrderHistoryFragment fragment;

OrderHistoryFragment$LoadMoreOrders(OrderHistoryFragment fragment2) {
        super();
        fragment = fragment2;
    }

    @Override
    protected void onPreExecute() {
        // Set on the main thread before the request starts, so further onScroll calls skip
        // launching a duplicate load.
        fragment.loadMoreRunning = true;
        if (fragment.isAdded() && fragment.footerView != null) {
            fragment.footerView.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }

    @Override
    protected ZTabsCollection doInBackground(Void... params) {
        try {
            OrderSDK settings = OrderSDK.getInstance();

            // The offset is the count already held: with 10 tabs loaded the request asks for
            // start=10&count=10, and with 20 loaded, start=20.
            String url = settings.getApi_server() + "alltabs.xml?type=ONLINE_ORDER&start=" + fragment.mTabsCollection.getOrderingTabs().size() + "&count=10" + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
            ZUtil.ZLog("url", url);
            ZTabsCollection intermedateCollection = (ZTabsCollection) RequestWrapper.RequestHttp(url, "TABS_COLLECTION_ORDERING", 24 * 60 * 60);

            if (intermedateCollection != null && intermedateCollection.getOrderingTabs() != null && intermedateCollection.getOrderingTabs().size() > 0) {
                return intermedateCollection;
            }
        } catch (Exception e) {
        }
        // An exception, a null response and an empty page all end up as null, which onPostExecute
        // treats as the end of the history.
        return null;
    }

    @Override
    protected void onPostExecute(ZTabsCollection intermedateCollection) {
        // Cleared before the isAdded check, so the flag cannot stay set if the fragment was
        // detached during the request.
        fragment.loadMoreRunning = false;
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.footerView != null) {
            fragment.footerView.setVisibility(View.GONE);
        }

        if (intermedateCollection == null) {
            fragment.mTabsCollection.hasMore = false;
        } else {
            fragment.mTabsCollection.getOrderingTabs().addAll(intermedateCollection.getOrderingTabs());
            // hasMore follows the newest page, so each response decides whether scrolling may
            // trigger another load.
            fragment.mTabsCollection.hasMore = intermedateCollection.hasMore;
            fragment.mOrdersAdapter.notifyDataSetChanged();
            fragment.mGetView.findViewById(R.id.listview).setVisibility(View.VISIBLE);
            fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            fragment.mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);
        }

        // With no more pages the footer spinner is removed; if that removal throws, the adapter is
        // set again and removal is repeated.
        if (!fragment.mTabsCollection.hasMore) {
            try {
                if (fragment.ordersListView != null && fragment.ordersListView.getFooterViewsCount() > 0 && fragment.footerView != null)
                    fragment.ordersListView.removeFooterView(fragment.footerView);
            } catch (Exception e) {
                fragment.ordersListView.setAdapter(fragment.mOrdersAdapter);
                fragment.ordersListView.removeFooterView(fragment.footerView);
                e.printStackTrace();
            }
        }
    }
}
