package com.application.zomato.bake.prototype.upload;

import com.application.zomato.bake.prototype.data.asynctasks.PostCheckIn;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.utils.ZCallBack;

/**
 * Holds the upload until GlobalData runs its callbacks, then posts it and reports to the given
 * ZAsyncCallback.
 */
class CheckInActivity$8 implements ZCallBack {
    final CheckInActivity activity;
    final ZUploadObject uploadObject;
    final ZAsyncCallback callback;

    @Override
    public void onCallback() {
        (new PostCheckIn(activity, uploadObject)).submit(callback);
    }

    CheckInActivity$8(CheckInActivity checkinactivity, ZUploadObject zuploadobject, ZAsyncCallback zasynccallback) {
        activity = checkinactivity;
        uploadObject = zuploadobject;
        callback = zasynccallback;
    }
}
