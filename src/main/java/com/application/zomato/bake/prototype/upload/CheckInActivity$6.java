package com.application.zomato.bake.prototype.upload;

import android.view.View;

import com.restwla.app.R;

/**
 * Removes the photo from the form and shows the add-photo control again.
 * selectedBitmap itself is left set.
 */
class CheckInActivity$6 implements View.OnClickListener {
    final CheckInActivity activity;

    @Override
    public void onClick(View v) {
        activity.checkinImage.setVisibility(View.GONE);
        activity.findViewById(R.id.checkin_image_remove).setVisibility(View.GONE);
        activity.findViewById(R.id.checkin_image_edit).setVisibility(View.GONE);
        activity.findViewById(R.id.checkin_add_image_container).setVisibility(View.VISIBLE);
    }

    CheckInActivity$6(CheckInActivity checkinactivity) {
        activity = checkinactivity;
    }
}
