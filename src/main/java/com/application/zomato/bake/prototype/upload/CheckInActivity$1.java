package com.application.zomato.bake.prototype.upload;

import android.content.Intent;
import android.view.View;

import com.application.zomato.bake.prototype.apps.MainApplication;

/**
 * Opens the full-size image view. The bitmap is handed over through the application object, not
 * the intent.
 */
class CheckInActivity$1 implements View.OnClickListener {
    final CheckInActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        ((MainApplication) activity.getApplication()).bitmap = activity.selectedBitmap;
        activity.startActivity(intent);
    }

    CheckInActivity$1(CheckInActivity checkinactivity) {
        activity = checkinactivity;
    }
}
