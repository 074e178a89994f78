package com.application.zomato.bake.prototype.upload;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.utils.ZCallBack;

/**
 * Runs when GlobalData calls back: it copies the restaurant and builds the form that depends on
 * it.
 */
class CheckInActivity$9 implements ZCallBack {
    final CheckInActivity activity;

    @Override
    public void onCallback() {
        activity.restaurant = GlobalData.getInstance().getRestaurant();
        activity.setupCheckinView();
    }

    CheckInActivity$9(CheckInActivity checkinactivity) {
        activity = checkinactivity;
    }
}
