/*
 * Takes the map once it loads and, unless the activity is already destroyed, stores it on the
 * activity, makes it a fixed view with no gestures or controls, and registers the listener that
 * places the restaurant marker.
 */
package com.application.zomato.bake.prototype.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyListener implements OnMapReadyCallback {

    final ShareAppActivity activity;

    MapReadyListener(ShareAppActivity act) {
        activity = act;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Skipping after destruction keeps a late callback from touching a finished activity.
        if (!activity.destroyed) {
            activity.map = map;
            if (activity.map != null) {
                activity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                activity.map.getUiSettings().setAllGesturesEnabled(false);
                activity.map.getUiSettings().setZoomControlsEnabled(false);
                activity.map.getUiSettings().setTiltGesturesEnabled(false);
                activity.map.getUiSettings().setCompassEnabled(false);
                activity.map.getUiSettings().setMyLocationButtonEnabled(false);
                activity.map.setOnCameraChangeListener(new CameraChangeListener(this));
            }
        }
    }
}
