/* Stand-in for Google Play services Maps (not served here): a small working map model. */
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private String title;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * This is always false, because this stub has no showInfoWindow, unlike the Google Maps
     * Marker.
     */
    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
