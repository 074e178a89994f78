/*
 * Sends one photo of an UploadObject per call, as a multipart form on an AsyncTask thread. The
 * constructor injects postWrapper through the application's BakeComponent. execute3 builds the
 * form for the photo at the given index, posts it with PostWrapper.postRequest and reads the
 * answer with PostStatus.read. It then passes the status to ZBaseTask.postStatusResult.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.userModals.SelectedPhoto;
import com.zomato.zdatakit.userModals.UploadObject;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the photos of an UploadObject one at a time (GlobalData.startUpload drives it). The
 * restaurant id travels in the object's quality field, where FilterPhotosActivity puts it. A photo
 * uploaded hands back how many are done (index + 1).
 */
public class UploadPhoto extends ZBaseTask {

    @Inject
    PostWrapper postWrapper;

    Context context;
    UploadObject uploadObject;

    public UploadPhoto(Context context, UploadObject uploadObject) {
        this.context = context;
        this.uploadObject = uploadObject;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    /** Uploads the photo at index. */
    public void execute3(ZAsyncCallback callback, final int index) {
        this.callback = callback;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // When offline, ZError(0) is posted without building the form, unless the task was
                // cancelled.
                if (CommonLib.isOffline(context)) {
                    if (!UploadPhoto.this.isCancelled())
                        ZAsyncCallbackHelper.postCallback(handler, UploadPhoto.this.callback, false, null, new ZError(0));
                    return null;
                }
                String[] status = null;
                try {
                    // An index outside photos throws inside the try, so it ends as ZError(-1) like
                    // any failed upload.
                    SelectedPhoto photo = uploadObject.photos.get(index);
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    body.addFormDataPart("res_id", String.valueOf(uploadObject.quality));
                    // A null caption leaves the caption part out; res_id and photo are always
                    // sent.
                    if (photo.getCaption() != null) {
                        body.addFormDataPart("caption", photo.getCaption());
                    }
                    File file = new File(photo.getImagePath());
                    // The part is always labelled image/jpeg and named after the file, whatever
                    // the file holds.
                    body.addFormDataPart("photo", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                    Response response = postWrapper.postRequest(CommonLib.apiUrl + "upload_photo.xml?" + CommonLib.buildCommonQuery(context), body.build());
                    try {
                        status = PostStatus.read(CommonLib.getResponseStream(response));
                    } finally {
                        // The body is closed even when reading the status throws, and that
                        // exception still reaches the outer catch.
                        response.body().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count is index plus one, so index 0 succeeds with ZResult(1); a cancelled
                // task posts nothing.
                postStatusResult(status, index + 1);
                return null;
            }
        }.execute();
    }
}
