package com.application.zomato.bake.prototype.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

/**
 * Actions several screens share.
 */
public class CommonActionsUtils {

    /**
     * Calls the number (dials it directly when direct is set and the call permission is held,
     * otherwise opens the dialer with it). False when no app could take the intent.
     */
    public static boolean callNumber(String number, boolean direct, Context context) {
        boolean canCall = direct && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
