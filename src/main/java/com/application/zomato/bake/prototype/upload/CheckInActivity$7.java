package com.application.zomato.bake.prototype.upload;

import android.content.Intent;
import android.view.View;

import com.application.zomato.bake.prototype.Snippets.CheckIn;
import com.application.zomato.bake.prototype.activities.ShareAppActivity;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.restwla.app.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;

/**
 * Handles the post result: on success it stores the count, may open sharing and closes the screen;
 * on error it hides the overlay.
 */
class CheckInActivity$7 implements ZAsyncCallback {
    final CheckInActivity activity;

    @Override
    public void onSuccess(ZResult zresult) {
        // Must be set before hideProgress, which only fades once uploadFinished is true. It also
        // makes showNoContentMessage do nothing.
        activity.uploadFinished = true;
        activity.uploadProgress.hideProgress();
        activity.uploadProgress.showNoContentMessage();
        CheckIn checkIn = (CheckIn)zresult.getData();
        GlobalData globaldata = GlobalData.getInstance();
        Restaurant restaurant = globaldata.getRestaurant();
        // The new count is stored per restaurant id in GlobalData.
        globaldata.saveCheckinCount(restaurant.getId(), checkIn.getCheckInCount());
        // The share screen opens only when at least one of the three apps was found at the last
        // check.
        if(activity.facebookInstalled || activity.twitterInstalled || activity.whatsappInstalled)
        {
            Intent intent = new Intent(activity, ShareAppActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        }
        activity.finish();
    }

    @Override
    public void onError(ZError zerror) {
        // uploadFinished is still false here, so hideProgress leaves the
        // progress view as it is.
        activity.findViewById(R.id.progress_container).setVisibility(View.INVISIBLE);
        activity.uploadProgress.hideProgress();
    }

    CheckInActivity$7(CheckInActivity checkinactivity) {
        activity = checkinactivity;
    }
}
