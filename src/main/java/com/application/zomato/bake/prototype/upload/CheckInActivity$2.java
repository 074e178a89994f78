package com.application.zomato.bake.prototype.upload;

import android.view.View;

import com.application.zomato.bake.prototype.permissions.PermissionChecks;

class CheckInActivity$2 implements View.OnClickListener {
    final CheckInActivity activity;

    @Override
    public void onClick(View v) {
        // The camera opens only when both the write and storage permissions are already held.
        if (PermissionChecks.checkWritePermission(activity)
                && PermissionChecks.checkStoragePermission(activity))
            activity.openCamera();
    }

    CheckInActivity$2(CheckInActivity checkinactivity) {
        activity = checkinactivity;
    }
}
