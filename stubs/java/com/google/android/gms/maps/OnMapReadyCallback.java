/* Stand-in for Google Play services Maps (not served here): a small working map model. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
