/*
 * Deletes a saved payment card on the server and reports the result to listeners with type 1602.
 * UploadManager.deleteCard announces the start and passes the id as a string. doInBackground posts
 * the id. onPostExecute shows a toast for any non-success message and calls each callback with the
 * id parsed back to an int.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class DeleteCard extends AsyncTask<String, Void, Object[]> {
    String cardId;


    @Override
    protected Object[] doInBackground(String... params) {
        cardId = params[0];
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("card_id", cardId);

        Object[] result = new Object[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), "EDIT"};
        String api_call = OrderSDK.getInstance().getApi_server() + "removecard.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
        RequestBody requestBody = postBuilder.build();
        result = PostWrapper.postrequest(api_call, requestBody, PostWrapper.DELETE_CARD, UploadManager.context);
        return result;
    }

    @Override
    protected void onPostExecute(Object[] response) {

        if (!response[0].equals("success"))
            Toast.makeText(UploadManager.context, (String) response[1], Toast.LENGTH_SHORT).show();

        // Each callback runs inside its own try, so an exception in one listener, or a cardId that
        // does not parse, does not stop the remaining listeners from being called.
        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            try {
                mCallback.uploadFinished(1602, UploadManager.prefs.getInt("uid", 0), Integer.parseInt(cardId), response[0], 0, !response[0].equals("failed"), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
