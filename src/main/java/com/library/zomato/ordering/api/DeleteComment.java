/*
 * Deletes a comment on the server. Only the "photo_comment" type is sent: it becomes type 902 and
 * goes to delete_photo_comment.xml with the comment id and photo id. doInBackground takes the
 * entity id, comment id, type and list position as strings. onPostExecute shows a toast for any
 * non-success message and gives each callback the parsed comment id and position.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class DeleteComment extends AsyncTask<String, Void, Object[]> {
    String deleteId;
    String commentId;
    String type;
    String position;
    int type_;


    @Override
    protected Object[] doInBackground(String... args) {

        deleteId = args[0];
        commentId = args[1];
        type = args[2];
        position = args[3];


        // For any other type, type_ stays 0. The switch below then matches nothing and the preset
        // failure result is returned without a request.
        if ("photo_comment".equals(type))
            type_ = 902;


        final FormBody.Builder postBuilder = new FormBody.Builder();
        String api_call;
        RequestBody requestBody;
        postBuilder.add("comment_id", commentId);
        Object[] result = new Object[]{"failed", UploadManager.context.getResources().getString(R.string.could_not_connect), "EDIT"};
        switch (type_) {

            case 902:
                postBuilder.add("photo_id", "" + deleteId);
                try {
                    ZUtil.ZLog("zphoto", "in delete photo comment");
                    api_call = OrderSDK.getInstance().getApi_server() + "delete_photo_comment.xml?uuid=" + UploadManager.prefs.getString("app_id", "");
                    requestBody = postBuilder.build();
                    result = PostWrapper.postrequest(api_call, requestBody, PostWrapper.DELETE_COMMENT, UploadManager.context);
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
        // Here type is overwritten with "902", but the callback below reads type_, not type.
        if (type_ == 902) {
            type = "" + type_;
        }

        for (UploadManagerCallback mCallback : UploadManager.callbacks) {
            ZUtil.ZLog("zphoto", type_);
            // commentId and position must be numeric strings. parseInt throws otherwise, and the
            // callback loop stops at that listener.
            mCallback.uploadFinished(type_, UploadManager.prefs.getInt("uid", 0), Integer.parseInt(commentId), response[0], Integer.parseInt(position), !response[0].equals("failed"), deleteId);
        }
    }
}
