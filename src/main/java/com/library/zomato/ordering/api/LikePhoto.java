/*
 * Sets or unsets a like on a photo and reports it with the same type number it was given. The
 * arguments are the photo id, the type (203 sets, 204 unsets) and a third string stored as
 * groupId. UploadManager.likePhoto passes its res_id, value and from in those three positions. A
 * null result, from a request that threw, gives listeners a failure with no payload. Otherwise
 * every slot is logged and result[2] is passed on.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;

import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class LikePhoto extends AsyncTask<Object, Void, Object[]> {
    private String photoId;
    private int type;
    private String groupId;

    @Override
    protected Object[] doInBackground(Object... args) {
        photoId = (String) args[0];
        type = (int) args[1];
        groupId = (String) args[2];
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("photo_id", photoId);
        // Types other than 203 and 204 post no action field.
        if (type == 203) {
            postBuilder.add("action", "set");
        } else if (type == 204) {
            postBuilder.add("action", "unset");
        }
        // Null, rather than a failure array, marks a request that threw, and onPostExecute checks
        // for it first.
        Object[] result = null;
        try {
            String api_call = OrderSDK.getInstance().getApi_server() + "likephoto.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
            RequestBody requestBody = postBuilder.build();
            result = PostWrapper.postRequest(api_call, requestBody, PostWrapper.LIKEPHOTO, UploadManager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(Object[] result) {
        if (result == null) {
            for (UploadManagerCallback mCallback : UploadManager.callbacks) {
                mCallback.uploadFinished(type, UploadManager.prefs.getInt("uid", 0), 0, null, 0, false, photoId);
            }
            return;
        }
        for (int i = 0; i < result.length; i++) {
            ZUtil.ZLog("xxxonPostexecute", String.valueOf(result[i]));
        }
        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            mCallback.uploadFinished(type, UploadManager.prefs.getInt("uid", 0), 0, result[2], 0, !result[0].equals("failed"), photoId);
        }
    }
}
