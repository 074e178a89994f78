package com.application.zomato.bake.prototype.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.application.zomato.bake.prototype.utils.CommonLib;

/**
 * Implements GCM handler
 *
 */
public class BakeGcmBroadcastReceiver extends WakefulBroadcastReceiver {

    // Executed after new message is received
    @Override
    public void onReceive(Context context, Intent intent) {

        CommonLib.logPair("GCM", "GCM broad cast receiver on receive testing..");
        // The received intent is reused and pointed at BakePushReceiver, so the service gets the
        // original GCM extras.
        ComponentName comp = new ComponentName(context.getPackageName(),
                BakePushReceiver.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // RESULT_OK marks the ordered broadcast as handled.
        setResultCode(Activity.RESULT_OK);
    }
}
