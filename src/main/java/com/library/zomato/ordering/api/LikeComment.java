/*
 * Likes or unlikes a commented entity on the server. The arguments are the comment id, action type
 * (1400 like, 1401 unlike), list position, entity type string and the id of the object the comment
 * belongs to. onPostExecute bundles slots 2 and 3 of the reply with the request fields into one
 * array for each callback. The position goes in the callback's id slot.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class LikeComment extends AsyncTask<Object, Void, Object[]> {
    private int type;
    private int commentId;
    private int position;
    private String what;
    private String callingObjectId;

    @Override
    protected Object[] doInBackground(Object... args) {
        // This preset has four slots. The callback payload reads slots 2 and 3, so a request that
        // throws still gives 0 and false there.
        Object[] result = new Object[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), 0, false};
        commentId = (int) args[0];
        type = (int) args[1];
        position = (int) args[2];
        what = (String) args[3];
        callingObjectId = (String) args[4];
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("entity_id", Integer.toString(commentId));
        postBuilder.add("entity_type", what);
        // A type other than 1400 or 1401 sends no action field at all.
        if (type == 1400)
            postBuilder.add("action", "LIKE");
        else if (type == 1401)
            postBuilder.add("action", "UNLIKE");
        try {
            String api_call = OrderSDK.getInstance().getApi_server() + "like.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
            RequestBody requestBody = postBuilder.build();
            result = PostWrapper.postRequest(api_call, requestBody, PostWrapper.LIKE_COMMENT, UploadManager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if (result[0].equals("failed"))
            Toast.makeText(UploadManager.context, (String) result[1], Toast.LENGTH_SHORT).show();
        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            // The payload order is: reply slot 2, entity type, owner object id, comment id, reply
            // slot 3.
            mCallback.uploadFinished(type, UploadManager.prefs.getInt("uid", 0), position, new Object[]{result[2], what, callingObjectId, commentId, result[3]}, 0, !result[0].equals("failed"), "");
        }
    }
}
