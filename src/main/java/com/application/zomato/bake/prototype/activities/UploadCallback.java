/*
 * Reports upload results for FilterPhotosActivity. Success shows a toast with the uploaded count,
 * and an error either shows its message or retries, depending on the error code.
 */
package com.application.zomato.bake.prototype.activities;

import android.widget.Toast;

import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.restwla.z822e5e89.R;

class UploadCallback implements ZAsyncCallback {

    final FilterPhotosActivity activity;

    UploadCallback(FilterPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ZResult result) {
        // The result data is cast to Integer, so it must hold the photo count.
        int count = (Integer) result.getData();
        Toast.makeText(activity, activity.getString(R.string.photo_uploaded_successfully, count), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(ZError error) {

        // Code 0 shows the error's own string resource. Any other code retries through the
        // activity's photoUploader with this same callback and photoCount.
        if (error.getCode() == 0) {
            Toast.makeText(activity, activity.getResources().getString(error.getErrorStringRes()), Toast.LENGTH_SHORT).show();
        } else {
            activity.photoUploader.execute3(activity.uploadCallback, activity.photoCount);
        }
        // Both error paths close the screen, and finish also removes this callback from
        // GlobalData.
        activity.finish();
    }
}
