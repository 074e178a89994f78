package com.zomato.ui.android.beacon;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.zomato.ui.android.EmptyStates.NoContentView;

/**
 * Holds the host's Application, set once at start, for code that has no Context of its own.
 */
public class BeaconUtils {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        return NoContentView.decodeSampledBitmap(res, resId, reqWidth, reqHeight);
    }
}
