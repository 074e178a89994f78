package com.application.zomato.bake.prototype.upload;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CheckInActivity$3$1 implements GoogleMap.OnCameraChangeListener {
    final CheckInActivity$3 parent;

    @Override
    public void onCameraChange(CameraPosition cameraposition) {
        // places the restaurant marker once, on the first camera change
        if (!parent.activity.cameraPositioned) {
            // A restaurant at exactly 0,0 counts as having no location, so no marker is placed.
            if (parent.activity.restaurant != null && (parent.activity.restaurant.getLatitude() != 0.0D || parent.activity.restaurant.getLongitude() != 0.0D)) {
                parent.activity.showRestaurantOnMap(parent.activity.restaurant.getLatitude(), parent.activity.restaurant.getLongitude(), parent.activity.restaurant.getName());
            }
            // Removed after the first change even if no marker was placed, so a later restaurant
            // load does not add one here.
            parent.activity.map.setOnCameraChangeListener(null);
        }
    }

    CheckInActivity$3$1(CheckInActivity$3 checkinactivity_3) {
        parent = checkinactivity_3;
    }
}
