/*
 * Reports whether the device runs API level Lollipop or higher, so callers can gate
 * version-specific calls.
 */
package com.zomato.ui.android.Utils;

import android.os.Build;

public class CommonLib {

    public static boolean isLollipopOrAbove() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }

        return false;
    }
}
