/*
 * Fetches the full details of the fragment's tab by id in the background. Back on the UI thread, a
 * valid result becomes the fragment's mTab, and initializeData then refreshTabInfo are called, in
 * that order.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZUtil;

class TabDetailsFragment$GetTabDetails extends AsyncTask<Void, Void, Void> {
    final TabDetailsFragment fragment;

    ZTab tab;

    TabDetailsFragment$GetTabDetails(TabDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void...params) {
        try {
            final String url =
                    OrderSDK.getInstance().getApi_server() + "tab.xml/" + this.fragment.mTabId + "?"
                            + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
            ZUtil.ZLog("url", url);
            // Any request or cast failure is printed and leaves tab null, which onPostExecute
            // treats as no result.
            this.tab = (ZTab) RequestWrapper.RequestHttp(url, "TAB_INFO", 86400);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // A fragment that has been detached gets no update.
        if (!this.fragment.isAdded()) {
            return;
        }
        // show tab details here

        if (this.tab != null && this.tab.getId() != null && this.tab.getId().trim().length() > 0) {
            // A tab with a null or blank id is ignored, so the data already on screen stays
            // unchanged.
            this.fragment.mTab = this.tab;

            this.fragment.initializeData();

            this.fragment.refreshTabInfo();
        }

    }
}
