/*
 * Loads the bank list for the owning NetBankingFragment off the main thread and switches its
 * screen among progress, list and empty states. onPreExecute shows only the progress container.
 * doInBackground builds the banks URL from the SDK's API server plus a version string, stores the
 * returned list straight into the fragment's mBanks, and reports whether that list is non-empty.
 * onPostExecute acts only while the fragment is still added: it either shows the list and rebuilds
 * its rows through selectBankLayout, or shows the no-data container.
 */
package com.library.zomato.ordering.payments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

class NetBankingFragment$GetBanks extends AsyncTask<Void, Void, Boolean> {

    final NetBankingFragment fragment;

    NetBankingFragment$GetBanks(NetBankingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        fragment.mGetView.findViewById(R.id.bank_scroll_view).setVisibility(View.GONE);
        fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.GONE);
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String api = (new StringBuilder(String.valueOf(OrderSDK.getInstance().getApi_server()))).append("getbanks.xml?").append(ZUtil.getVersionString(fragment.mActivity.getApplicationContext())).toString();
        ZUtil.ZLog("url", api);
        // Writes the fragment's shared mBanks field from the worker thread; a null or empty result
        // makes the task report false.
        fragment.mBanks = (ArrayList)RequestWrapper.RequestHttp(api, "BANKS_LIST", 0x15180);
        if (fragment.mBanks != null && fragment.mBanks.size() > 0)
            return Boolean.valueOf(true);
        else
            return Boolean.valueOf(false);
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // A fragment detached while the request ran gets no view changes at all.
        if(fragment.isAdded()) {
            fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            if(result) {
                fragment.mGetView.findViewById(R.id.bank_scroll_view).setVisibility(View.VISIBLE); // show bank list
                fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.GONE); // close no_data_container
                fragment.selectBankLayout();

            } else {
                // The empty-state text shows the no-internet message only when no network is
                // available; otherwise it is blanked.
                if (!ZUtil.isNetworkAvailable(fragment.mActivity.getApplicationContext())) {
                    ((TextView) fragment.mGetView.findViewById(R.id.no_data_text)).setText(fragment.getResources().getString(R.string.no_internet_message));
                } else {
                    ((TextView) fragment.mGetView.findViewById(R.id.no_data_text)).setText("");
                }

                fragment.mGetView.findViewById(R.id.bank_scroll_view).setVisibility(View.GONE);
                fragment.mGetView.findViewById(R.id.no_data_container).setVisibility(View.VISIBLE);


            }
        }
    }
}
