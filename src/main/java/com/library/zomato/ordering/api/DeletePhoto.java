/*
 * Deletes a photo on the server and reports it with type 202. UploadManager.deletePhoto passes
 * photo_id, restId and the action, and they land in position, deleteId and resId in that order.
 * deleteId is the value posted as photo_id. onPostExecute shows the reply message as a toast and
 * calls each callback with resId parsed to an int.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class DeletePhoto extends AsyncTask<String, Void, String[]> {
    private String position;
    private String deleteId;
    private String resId;

    @Override
    protected String[] doInBackground(String... args) {
        position = args[0];
        deleteId = args[1];
        resId = args[2];
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("photo_id", "" + deleteId);
        // This preset has only two slots, status and message, and onPostExecute reads both of
        // them.
        String[] result = new String[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect)};
        try {
            String api_call = OrderSDK.getInstance().getApi_server() + "deletephoto.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
            RequestBody requestBody = postBuilder.build();
            result = PostWrapper.postrequest(api_call, requestBody, PostWrapper.LIKEPHOTO, UploadManager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String[] result) {
        // The message is shown whether the delete succeeded or failed. resId holds the action as a
        // string and must parse as an int.
        Toast.makeText(UploadManager.context, result[1], Toast.LENGTH_SHORT).show();
        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            mCallback.uploadFinished(202, UploadManager.prefs.getInt("uid", 0), Integer.parseInt(resId), result[0], 0, !result[0].equals("failed"), deleteId);
        }
    }

}
