/*
 * Stand-in for Play services' LocationRequest (not served here): how often updates are wanted.
 */
package com.google.android.gms.location;

public class LocationRequest {

    private long interval = 60000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public long getInterval() {
        return interval;
    }
}
