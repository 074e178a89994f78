/*
 * Posts a new comment on a photo and, if the server accepts it, builds the ZComment that listeners
 * receive. doInBackground takes the pending comment, its list position as a string and the photo
 * id. onPostExecute first drops the pending entry from UploadManager.postingComment, which
 * addPhotoComment filled before starting the task. It then calls each callback with type 900 and
 * either a rebuilt comment with the server id and an author, or the original comment marked as
 * failed.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class AddPhotoComment extends AsyncTask<Object, Void, String[]> {
    String photoId;
    private int position;
    ZComment mComment = new ZComment();

    @Override
    protected String[] doInBackground(Object... args) {
        mComment = (ZComment) args[0];
        photoId = (String) args[2];
        // args[1] arrives as a string ("" + position in UploadManager.addPhotoComment) and must
        // parse as an int, or the task throws before any request is made.
        position = Integer.parseInt((String) args[1]);
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("photo_id", photoId);
        postBuilder.add("comment", mComment.getText());
        // The third slot carries the server's comment id, but it is read only when the status is
        // "success", so the empty preset value is never used.
        String[] result = new String[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), ""};
        try {
            String api_call = OrderSDK.getInstance().getApi_server() + "addphotocomment.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
            RequestBody requestBody = postBuilder.build();
            result = PostWrapper.postrequest(api_call, requestBody, PostWrapper.LIKEPHOTO, UploadManager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String[] result) {
        // The entry is removed before the status is checked, so a failed post is not left marked
        // as in flight.
        UploadManager.postingComment.remove(mComment.getId());
        if (result[0].equals("success")) {
            // A null id becomes "0", so the comment gets id 0 instead of failing the parse.
            String commentId = result[2] != null ? result[2] : "0";
            ZComment comment = new ZComment();
            comment.setText(mComment.getText());
            comment.setSource("android");
            // The timestamp is in Unix seconds: milliseconds divided by 1000 with the remainder
            // dropped, e.g. 5500 ms gives 5.
            comment.setTimestamp(System.currentTimeMillis() / 1000L);
            comment.setId(Integer.parseInt(commentId));
            comment.setCommentTagMap(mComment.getCommentTagMap());
            // The author comes from the cached user-details entry for the stored uid when it holds
            // a positive id. Otherwise a User is assembled from the uid, username and thumbUrl
            // preferences.
            User user = (User) RequestWrapper.RequestFromCache(OrderSDK.getInstance().getApi_server() + "userdetails.xml/" + UploadManager.prefs.getInt("uid", 0) + "?browser_id=" + UploadManager.prefs.getInt("uid", 0) + ZUtil.getVersionString(UploadManager.context), "UserData", 86400);
            if ((user != null) && (user.getId() > 0)) {
                comment.setUser(user);
            } else {
                user = new User();
                user.setId(UploadManager.prefs.getInt("uid", 0));
                user.setName(UploadManager.prefs.getString("username", ""));
                user.setThumbExists(true);
                user.setThumbImage(UploadManager.prefs.getString("thumbUrl", ""));
                comment.setUser(user);
            }

            for (UploadManagerCallback mCallback : UploadManager.callbacks) {
                mCallback.uploadFinished(900, UploadManager.prefs.getInt("uid", 0),comment.getId(),comment ,position, true, photoId);
            }
        } else {
            // On failure listeners still get the original pending comment, with id 0 and a success
            // flag of false.
            Toast.makeText(UploadManager.context, UploadManager.context.getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
            for (UploadManagerCallback mCallback : UploadManager.callbacks) {
                mCallback.uploadFinished(900, UploadManager.prefs.getInt("uid", 0), 0, mComment, position, false, photoId);
            }
        }

    }
}
