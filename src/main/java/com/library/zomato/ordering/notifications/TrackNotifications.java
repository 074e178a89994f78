/*
 * Posts a notification's group id to the API server's tracking endpoint on a background thread, on
 * behalf of DeepLinkRouter.
 */
package com.library.zomato.ordering.notifications;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;
import okhttp3.Response;

class TrackNotifications extends AsyncTask<String, Void, Void> {
    final DeepLinkRouter router;

    TrackNotifications(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // The query string comes from ZUtil.getVersionString, which is given the router's
            // application context.
            String url = OrderSDK.getInstance().getApi_server() + "track_notification.xml?" + ZUtil.getVersionString(router.getApplicationContext());
            ZUtil.ZLog("url", url);
            FormBody.Builder builder = new FormBody.Builder();
            // params[0] is the group id that DeepLinkRouter passes to executeOnExecutor; it is
            // sent under the form field name notification_id.
            builder.add("notification_id", params[0]);
            Response res = PostWrapper.getPostResponse(url, builder.build(), null);
            try {
                // Only the body is closed, to release the connection; the response content is
                // never read.
                res.body().close();
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
