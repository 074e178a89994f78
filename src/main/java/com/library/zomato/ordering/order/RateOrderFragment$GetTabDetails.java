/*
 * Fetches a tab by id in the background and hands it to the fragment on the main thread.
 * doInBackground fills the tab field from an HTTP request, and onPostExecute then sets the
 * fragment's tab and calls initializeData, which builds the rating screen.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * An Async task to fetch the details of the tab being rated
 */
class RateOrderFragment$GetTabDetails extends AsyncTask<Void, Void,Void> {
    ZTab tab;
    final RateOrderFragment fragment;

    RateOrderFragment$GetTabDetails(RateOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            String url = OrderSDK.getInstance()
                    .getApi_server() + "tab.xml/" + fragment.mTabId + "?" + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
            ZUtil.ZLog("url", url);

            // Any failure in the request or in the cast leaves tab null, and onPostExecute treats
            // that as no result.
            tab = (ZTab) RequestWrapper.RequestHttp(url, "TAB_INFO", 86400);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        if (fragment.isAdded()) {
            if (tab != null && tab.getId() != null && tab.getId().trim().length() > 0) {
                fragment.mTab = tab;
                fragment.initializeData();
            }
        }
    }
}
