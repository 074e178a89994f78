/*
 * Sends an edited comment text to the server. Only "photo_comment" is handled: it becomes type 901
 * and goes to edit_photo_comment.xml, with the photo id taken from the third argument. The
 * arguments are text, comment id, entity id, type and position, all strings. onPostExecute shows a
 * toast for any non-success message. It then gives each callback the position, the reply's comment
 * object and the parsed comment id.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZComment;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class PostEditedComment extends AsyncTask<String, Void, Object[]> {
    String comment;
    String commentId;
    String revId;
    String type;
    int position;
    int editType;


    @Override
    protected Object[] doInBackground(String... params) {
        comment = params[0];
        commentId = params[1];
        revId = params[2];
        type = params[3];
        // position must parse as an int, or the task throws before any request is made.
        position = Integer.parseInt(params[4]);
        if ("photo_comment".equals(type))
            editType = 901;
        final FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("comment", comment);
        postBuilder.add("comment_id", commentId);
        // The preset's third slot is an empty ZComment, so listeners get an object even when no
        // request is made.
        Object[] result = new Object[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), new ZComment()};
        // When editType is 0 (any type other than photo_comment), no case matches and the preset
        // failure is returned.
        switch (editType) {


            case 901:
                postBuilder.add("photo_id", "" + revId);
                try {
                    String api_call = OrderSDK.getInstance().getApi_server() + "edit_photo_comment.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
                    RequestBody requestBody = postBuilder.build();
                    result = PostWrapper.postRequest(api_call, requestBody, PostWrapper.EDIT_COMMENT, UploadManager.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object[] response) {

        if (!response[0].equals("success"))
            Toast.makeText(UploadManager.context, (String) response[1], Toast.LENGTH_SHORT).show();
        int type_ = 0;
        // For other types, type_ stays 0, and that is the number listeners receive.
        if (type.equals("photo_comment")) {
            type_ = 901;
            type = "" + editType;
        }

        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            // The slot order differs from DeleteComment: here position goes in the third slot and
            // the comment id in the fifth.
            mCallback.uploadFinished(type_, UploadManager.prefs.getInt("uid", 0), position, response[2], Integer.parseInt(commentId), !response[0].equals("failed"), revId);
        }
    }
}
