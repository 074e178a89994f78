/*
 * Pairs a photo's details with a separate URL string, with no setters; both are returned exactly
 * as given, nulls included.
 */
package com.zomato.ui.android.CollectionViews;

import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

public class ZPhotoDisplayable {

    private ZPhotoDetails photoDetails;
    private String url;

    public ZPhotoDisplayable(ZPhotoDetails photoDetails, String url) {
        this.photoDetails = photoDetails;
        this.url = url;
    }

    public ZPhotoDetails getPhotoDetails() {
        return photoDetails;
    }

    public String getUrl() {
        return url;
    }
}
