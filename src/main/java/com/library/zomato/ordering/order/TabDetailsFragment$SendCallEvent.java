/*
 * Sends a one-off call-event request to the server off the main thread. The URL is built from the
 * action and restaurant id passed to execute, the stored user id, and the app's city and
 * coordinates. The response is ignored.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

class TabDetailsFragment$SendCallEvent extends AsyncTask<String, Void, Void> {
    final TabDetailsFragment fragment;

    TabDetailsFragment$SendCallEvent(final TabDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // array[0] is the action, array[1] the restaurant id
    @Override
    protected Void doInBackground(final String... array) {
        try {
            // A missing "uid" preference is sent as 0.
            final String url = OrderSDK.getInstance().getApi_server() + "call_event.xml?res_id=" + array[1] + "&user_id=" + this.fragment.prefs.getInt("uid", 0) + "&action=" + array[0] + "&city_id=" + this.fragment.zapp.city_id + "&lat=" + this.fragment.zapp.lat + "&lon=" + this.fragment.zapp.lon + ZUtil.getVersionString(this.fragment.mActivity.getApplicationContext());
            ZUtil.ZLog("url", url);
            RequestWrapper.fetchhttp(url);
        } catch (Exception ex) {
        }
        return null;
    }
}
