/*
 * Loads the user's saved addresses off the main thread and hands the result to the fragment.
 * doInBackground builds the request URL from the SDK's API server and a version string, stores the
 * parsed User directly in the fragment's user field, and returns true only when at least one
 * address came back. onPostExecute runs on the main thread, hides the spinner and calls
 * updateList, which reads that same user field.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.utils.ZUtil;

class GetAddressesTask extends AsyncTask<Void, Void, Boolean> {

    final UserAddressesFragment fragment;

    GetAddressesTask(final UserAddressesFragment frag) {
        fragment = frag;
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        String getAddressUrl = OrderSDK.getInstance().getApi_server() + "getuseraddresses.xml?" + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
        ZUtil.ZLog("url", "" + getAddressUrl);
        fragment.user = (User) RequestWrapper.RequestHttp(getAddressUrl, "UserData", 60 * 60 * 24);
        if (fragment.user == null || fragment.user.getAddresses() == null || fragment.user.getAddresses().size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The task can finish after the fragment is detached, and in that case its views must not
        // be touched.
        if (fragment.isAdded()) {
            fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            fragment.updateList(result);
        }
    }
}
