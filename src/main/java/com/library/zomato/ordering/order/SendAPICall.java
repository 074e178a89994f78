/*
 * Posts the contact form held by a ContactZomato to the "tabcontact.xml" endpoint off the main
 * thread. onPreExecute swaps the header's right icon for a progress bar. doInBackground sends
 * data, phone_number, tab_id and a fixed type, and keeps the status and message strings returned
 * by PostWrapper.postrequest. onPostExecute restores the header, shows the message as a toast,
 * closes the screen when the status is "success", and clears mAPICallRunning so another send can
 * start.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;

/**
 * API Call to contact zomato
 */
class SendAPICall extends AsyncTask<String, Void, Void> {
    final ContactZomato contactZomato;

    SendAPICall(ContactZomato contactZomato) {
        this.contactZomato = contactZomato;
    }

    /**
     * Written on the background thread and read in onPostExecute; both stay null when the request
     * throws.
     */
    String status, message;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        contactZomato.findViewById(R.id.header_button_right_icon).setVisibility(View.GONE);
        contactZomato.findViewById(R.id.header_button_progress_bar).setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // The URL is the SDK's API server, the endpoint path, then the version string as the
            // query.
            String url = OrderSDK.getInstance().getApi_server() + "tabcontact.xml?" + ZUtil.getVersionString(contactZomato.getApplicationContext());
            ZUtil.ZLog("url", url);

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("data", contactZomato.mConcernData);
            builder.add("phone_number", contactZomato.mPhoneNumber);
            builder.add("tab_id", contactZomato.mTabId);
            builder.add("type", "online_ordering");

            // Index 0 of the result holds the status and index 1 the message.
            String[] result = PostWrapper.postrequest(url, builder.build(), PostWrapper.ORDERING_CONTACT_US, contactZomato);
            status = result[0];
            message = result[1];

        } catch (Exception ex) {
            // Any failure leaves status and message null, so onPostExecute shows no toast and
            // keeps the screen open.
            ex.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // When the activity is finishing, no views are touched and no toast is shown.
        if (contactZomato.isFinishing()) {
            return;
        }
        contactZomato.findViewById(R.id.header_button_right_icon).setVisibility(View.VISIBLE);
        contactZomato.findViewById(R.id.header_button_progress_bar).setVisibility(View.GONE);
        if (message != null && message.length() > 0)
            Toast.makeText(contactZomato.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

        // The comparison ignores case, so "SUCCESS" also closes the screen.
        if (status != null && status.length() > 0 && status.equalsIgnoreCase("success")) {
            contactZomato.hideKeyBoard();
            contactZomato.finish();
        }
        // Cleared whatever the outcome, so the user can retry after a failed send.
        contactZomato.mAPICallRunning = false;
    }
}
