/*
 * Marks a payment card as the default on the server and reports the result with type 1604.
 * UploadManager.setDefault passes an Integer id and the ZCard. The id is turned into a string for
 * the form, and onPostExecute parses it back for each callback. Each callback receives the card
 * object that was handed in, not data from the reply.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.payments.ZCard;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class FavoriteCard extends AsyncTask<Object, Void, Object[]> {
    String cardId;
    ZCard card;


    @Override
    protected Object[] doInBackground(Object... params) {
        cardId = String.valueOf(params[0]);
        card = (ZCard) params[1];
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("card_id", cardId);

        Object[] result = new Object[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), "EDIT"};
        String api_call = OrderSDK.getInstance().getApi_server() + "setcardasfavourite.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
        RequestBody requestBody = postBuilder.build();
        result = PostWrapper.postrequest(api_call, requestBody, PostWrapper.FAVORITE_CARD, UploadManager.context);
        return result;
    }

    @Override
    protected void onPostExecute(Object[] response) {
        if (!response[0].equals("success"))
            Toast.makeText(UploadManager.context, (String) response[1], Toast.LENGTH_SHORT).show();

        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            try {
                // Success here means a status of exactly "success", whereas DeleteCard reports
                // success for anything but "failed". Each callback runs in its own try so one
                // exception does not stop the rest.
                mCallback.uploadFinished(1604, UploadManager.prefs.getInt("uid", 0), Integer.parseInt(String.valueOf(cardId)), card, 0, response[0].equals("success"), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
