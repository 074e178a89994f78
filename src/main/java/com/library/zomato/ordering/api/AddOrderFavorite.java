/*
 * Sends a favorite "set" or "unset" request for one order tab on a pool thread, then reports the
 * outcome on the UI thread. doInBackground reads a tab id, an action flag and a ZTab from its
 * arguments, posts the first two and returns a three-slot result. onPostExecute copies the
 * server's favorite flag into the ZTab it was given and passes that tab to every registered
 * UploadManagerCallback. UploadManager.context and prefs must be set before execute.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZTab;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class AddOrderFavorite extends AsyncTask<Object, Void, Object[]> {
    String tabId;
    int type;
    ZTab tab = new ZTab();

    @Override
    protected Object[] doInBackground(Object... params) {
        tabId = (String) params[0];


        // params[1] picks both the callback type and the posted action: 1 gives 1701 and "set",
        // and any other value gives 1702 and "unset".
        type = (int) params[1] == 1 ? 1701 : 1702;

        String action = (int) params[1] == 1 ? "set" : "unset";
        tab = (ZTab) params[2];
        // This preset is returned unchanged if the request throws, so onPostExecute still finds a
        // failure status and a message for the toast.
        Object[] result = new Object[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), false};
        try {
            String api_call = OrderSDK.getInstance().getApi_server() + "favorite_order.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
            final FormBody.Builder postBuilder = new FormBody.Builder();
            postBuilder.add("tab_id", tabId);
            postBuilder.add("action", action);
            RequestBody requestBody = postBuilder.build();
            result = PostWrapper.postRequest(api_call, requestBody, PostWrapper.FAV_ORDER, UploadManager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }


    @Override
    protected void onPostExecute(Object[] result) {
        if (result[0].equals("failed"))
            Toast.makeText(UploadManager.context, (String) result[1], Toast.LENGTH_SHORT).show();
        else {
            // Only the favorite flag is copied across. Listeners get the tab the caller handed in,
            // not the ZTab from the reply.
            if ((result[2] != null) && (result[2] instanceof ZTab)) {
                tab.setFavorite(((ZTab) result[2]).isFavorite());
            }
        }

        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            mCallback.uploadFinished(type, UploadManager.prefs.getInt("uid", 0), 0, tab, 0, !result[0].equals("failed"), tabId);
        }
    }

}
