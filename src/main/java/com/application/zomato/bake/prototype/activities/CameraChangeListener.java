/*
 * Adds the restaurant marker on the map's first camera change, then unhooks itself so later moves
 * do nothing; it reads and writes the activity's state through its parent.
 */
package com.application.zomato.bake.prototype.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

    final MapReadyListener parent;

    CameraChangeListener(MapReadyListener act) {
        parent = act;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (!parent.activity.markerPlaced) {
            // A 0,0 position counts as missing, so no marker is drawn for it.
            if ((parent.activity.restaurant != null) && ((parent.activity.restaurant.getLatitude() != 0) || (parent.activity.restaurant.getLongitude() != 0))) {
                parent.activity.addRestaurantMarker(parent.activity.restaurant.getLatitude(), parent.activity.restaurant.getLongitude(), parent.activity.restaurant.getName());
            }
            parent.activity.map.setOnCameraChangeListener(null);
        }
    }
}
