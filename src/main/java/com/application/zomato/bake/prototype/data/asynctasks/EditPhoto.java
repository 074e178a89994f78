/*
 * submit keeps the callback and, on a background AsyncTask, posts photo_id, action and caption to
 * photo_edit.xml through PostWrapper.post2. The response status array from PostStatus.read goes to
 * ZBaseTask's postStatusResult, which turns it into the callback. When offline it posts ZError(0)
 * before any request is built.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.utils.CommonLib;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Changes a photo the user posted: mode 1 sets its caption, mode 2 deletes it. Success hands back
 * the server's message; a refusal is ZError(2).
 */
public class EditPhoto extends ZBaseTask {

    Context context;
    String photoId;
    String caption;
    PostWrapper postWrapper;
    int mode;

    public EditPhoto(Context context, String photoId, String caption, PostWrapper postWrapper, int mode) {
        this.context = context;
        this.photoId = photoId;
        this.caption = caption;
        this.postWrapper = postWrapper;
        this.mode = mode;
    }

    /**
     * Runs on AsyncTask's default executor, unlike DownloadBitmap's thread pool.
     */
    public void submit(ZAsyncCallback callback) {
        this.callback = callback;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (CommonLib.isOffline(context)) {
                    ZAsyncCallbackHelper.postCallback(handler, EditPhoto.this.callback, false, null, new ZError(0));
                    return null;
                }
                HashMap<String, String> values = new HashMap<>();
                values.put("photo_id", String.valueOf(photoId));
                // Only mode 2 deletes; every other value, such as 1, sends "edit".
                values.put("action", mode == 2 ? "delete" : "edit");
                // A null caption is sent as an empty string, and the caption field is sent for
                // deletes too.
                values.put("caption", caption == null ? "" : caption);
                // status stays null when the post or the parsing throws, and that null is still
                // passed to postStatusResult.
                String[] status = null;
                Response response = null;
                try {
                    response = postWrapper.post2(CommonLib.apiUrl + "photo_edit.xml?" + CommonLib.buildCommonQuery(context), values);
                    status = PostStatus.read(CommonLib.getResponseStream(response));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the body even when parsing threw, as long as a
                    // response arrived.
                    if (response != null) {
                        response.body().close();
                    }
                }
                postStatusResult(status, null);
                return null;
            }
        }.execute();
    }
}
