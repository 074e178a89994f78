/*
 * Fetches the user's active ordering tabs off the main thread, then updates OrderStatusFragment.
 * On success it refreshes the local tab store, sets the CURRENTLY_OPEN_ORDER preference and hands
 * the tabs to displayOpenOrders; otherwise it fills the no-data panel with a reason. The
 * background step only decides success, and every view change happens in onPostExecute on the UI
 * thread. It is started from onActivityCreated and again by RetryClickListener, each time as a new
 * instance, because an AsyncTask can run only once.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.utils.ZUtil;

class OrderStatusFragment$GetAllUserActiveTabs extends AsyncTask<Void,Void,Boolean> {

    final OrderStatusFragment fragment;

    /**
     * Result shared by both steps. It starts as an empty collection, so onPostExecute still has an
     * object if the request throws before assigning it.
     */
    ZTabsCollection tabsCollection = new ZTabsCollection();

    OrderStatusFragment$GetAllUserActiveTabs(OrderStatusFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // The URL joins the API server base, the mint_tabs.xml path and the query string from
        // ZUtil.getVersionString.
        String url = OrderSDK.getInstance().getApi_server()+ "mint_tabs.xml?" + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
        ZUtil.ZLog("url", "" + url);
        try {
            tabsCollection = (ZTabsCollection) RequestWrapper.RequestHttp(url, "TABS_COLLECTION", -1);
            // Success needs a non-null collection with at least one ordering tab. A null result
            // and an empty list both return false, and onPostExecute tells the empty case apart
            // later.
            if (tabsCollection != null && tabsCollection.getOrderingTabs() != null && tabsCollection.getOrderingTabs().size() > 0)

            {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {

        // All UI work is skipped if the fragment was detached while the request ran, because its
        // views and resources may no longer be usable.
        if(fragment.isAdded()) {
            if (isSuccess) {
                // The server status must read "success", ignoring case; for any other status the
                // views are left as they are.
                if (tabsCollection.getStatus() != null && (tabsCollection.getStatus()).equalsIgnoreCase("success")) {
                    ZUtil.ZLog("TabCollection", "Response Success");

                    if (tabsCollection.getOrderingTabs() != null) {
                        ZUtil.ZLog("TabCollection", "Ordering Tabs");
                        OrderingTabStore orderingTabStore = new OrderingTabStore(fragment.mActivity);
                        // The store is cleared before the loop, so afterwards it holds exactly the
                        // tabs of this response.
                        orderingTabStore.clearTabStore();
                        if (!tabsCollection.getOrderingTabs().isEmpty()) {
                            // commit writes the flag synchronously, before the list is shown.
                            fragment.prefs.edit().putBoolean("CURRENTLY_OPEN_ORDER", true).commit();
                            for (ZTab zTab : tabsCollection.getOrderingTabs()) {
                                orderingTabStore.setTab(zTab);
                                if (zTab.getStatus() == 1) {

                                } else if (zTab.getStatus() == 2) {

                                }

                            }

                        }
                        fragment.displayOpenOrders(tabsCollection.getOrderingTabs());
                    } else {
                        fragment.prefs.edit().putBoolean("CURRENTLY_OPEN_ORDER", false).commit();
                    }

                }
            } else {

                // With no network connection, the panel shows the no-internet text whatever the
                // response was.
                if(!ZUtil.isNetworkAvailable(fragment.mActivity.getApplicationContext()))
                {
                    TextView noDataText = (TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text);
                    noDataText.setText(fragment.getResources().getString(R.string.no_internet_message));
                }
                else {
                    // A response with zero ordering tabs means no active orders rather than an
                    // error, so the retry button is hidden. A null collection or null list falls
                    // through to the generic try-again text.
                    if (tabsCollection != null && tabsCollection.getOrderingTabs() != null && tabsCollection.getOrderingTabs().size() == 0) {

                        TextView emptyIcon = (TextView) fragment.mGetView.findViewById(R.id.empty_icon_orders);
                        emptyIcon.setText(fragment.mActivity.getResources().getString(R.string.ordersdk_zicon_no_order));


                        TextView noDataText = (TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text);
                        noDataText.setText(fragment.mActivity.getResources().getString(R.string.no_active_orders));


                        View retryContainer = fragment.mGetView.findViewById(R.id.orders_no_data_retry_container);
                        retryContainer.setVisibility(View.GONE);

                    } else {
                        TextView noDataText = (TextView) fragment.mGetView.findViewById(R.id.orders_no_data_text);
                        noDataText.setText(fragment.getResources().getString(R.string.error_try_again));

                    }
                }
                // Every failure path ends here: the list and spinner are hidden and the no-data
                // panel is shown with the text set above.
                fragment.mGetView.findViewById(R.id.status_listview).setVisibility(View.GONE);
                fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
                fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.VISIBLE);
            }

        }
    }
}
