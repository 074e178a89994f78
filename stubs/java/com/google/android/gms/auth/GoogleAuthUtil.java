/* Stand-in for Google Play services auth (not served here): tokens are not cached, so invalidating one does nothing. */
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static void invalidateToken(Context context, String token) {
    }
}
