package com.application.zomato.bake.prototype.upload;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Configures the map once it is ready: gestures are on except tilt, and the zoom controls, compass
 * and my-location button are off.
 */
class CheckInActivity$3 implements OnMapReadyCallback {
    final CheckInActivity activity;

    @Override
    public void onMapReady(GoogleMap googlemap) {
        // The map can become ready after the activity is destroyed; it is then never stored.
        if(!activity.destroyed) {
            activity.map = googlemap;
            if(activity.map != null) {
                activity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                activity.map.getUiSettings().setAllGesturesEnabled(true);
                activity.map.getUiSettings().setZoomControlsEnabled(false);
                activity.map.getUiSettings().setTiltGesturesEnabled(false);
                activity.map.getUiSettings().setCompassEnabled(false);
                activity.map.getUiSettings().setMyLocationButtonEnabled(false);
                // The marker is placed on the first camera change, when the projection panCamera
                // relies on is available.
                activity.map.setOnCameraChangeListener(new CheckInActivity$3$1(this));
            }
        }
    }

    CheckInActivity$3(CheckInActivity checkinactivity) {
        activity = checkinactivity;
    }
}
