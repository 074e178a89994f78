/*
 * Follows or unfollows a user on the server. The params are the user id and an action flag: 1 maps
 * to type 300 and "follow", and any other value maps to 301 and "unfollow". The type is stored so
 * that onPostExecute reports the same number that UploadManager.followUser sent in uploadStarted.
 * Listeners get result[2] as the payload.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.User;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class FollowUser extends AsyncTask<Integer, Void, Object[]> {
    int followedId;
    int type;

    @Override
    protected Object[] doInBackground(Integer... params) {

        // The preset carries an empty User, so a request that throws still gives listeners a User
        // object rather than null.
        Object[] result = new Object[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), new User()};
        followedId = params[0];
        type = params[1] == 1 ? 300 : 301;
        try {
            String api_call = OrderSDK.getInstance().getApi_server() + "follow.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
            final FormBody.Builder postBuilder = new FormBody.Builder();
            postBuilder.add("followed_id", Integer.toString(followedId));
            if (type == 300)
                postBuilder.add("action", "follow");
            else
                postBuilder.add("action", "unfollow");
            RequestBody requestBody = postBuilder.build();
            result = PostWrapper.postRequest(api_call, requestBody, PostWrapper.FOLLOW, UploadManager.context);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if (result[0].equals("failed"))
            Toast.makeText(UploadManager.context, (String) result[1], Toast.LENGTH_SHORT).show();
        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            mCallback.uploadFinished(type, UploadManager.prefs.getInt("uid", 0), followedId, result[2], 0, !result[0].equals("failed"), "");
        }
    }
}
