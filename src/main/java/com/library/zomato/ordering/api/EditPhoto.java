/*
 * Saves a photo's caption, restaurant id and tag string on the server and reports type 201. The
 * arguments come in that order, after the photo id. The result starts as null, so if the request
 * throws, onPostExecute tells listeners of a failure with no payload and returns early. Otherwise
 * result[2] is passed on as the payload.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class EditPhoto extends AsyncTask<String, Void, Object[]> {
    private String photoId;

    @Override
    protected Object[] doInBackground(String... args) {
        photoId = args[0];
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("photo_id", photoId);
        postBuilder.add("caption", args[1]);
        postBuilder.add("res_id", args[2]);
        postBuilder.add("with_tags", args[3]);
        ZUtil.ZLog("UploadManager", args[3]);
        // Null, rather than a failure array, marks a request that threw.
        Object[] result = null;
        try {
            String api_call = OrderSDK.getInstance().getApi_server() + "editphoto.xml?uuid=" + UploadManager.prefs.getString("app_id", "") + ZUtil.getVersionString(UploadManager.context);
            RequestBody requestBody = postBuilder.build();
            result = PostWrapper.postRequest(api_call, requestBody, PostWrapper.EDIT_PHOTO, UploadManager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(Object[] result) {
        if (result == null) {
            for (UploadManagerCallback mCallback : UploadManager.callbacks) {
                mCallback.uploadFinished(201, UploadManager.prefs.getInt("uid", 0), 0, null, 0, false, photoId);
            }
            return;
        }
        // A toast appears only for "failed". Any other status goes to the listeners below with a
        // success flag of true.
        if (result[0] != null) {
            if (result[0].equals("failed"))
                Toast.makeText(UploadManager.context, (String) result[1], Toast.LENGTH_SHORT).show();
        }
        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            mCallback.uploadFinished(201, UploadManager.prefs.getInt("uid", 0), 0, result[2], 0, !result[0].equals("failed"), photoId);
        }
    }
}
