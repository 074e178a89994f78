/*
 * Wraps a ZPhotoDetails so it can be passed as an Android Parcelable. writeToParcel sends width
 * and height as ints, then id, url, thumb url, caption, timestamp and user id as strings. The
 * Parcel constructor, which CREATOR calls, reads them back in that order into a new ZPhotoDetails.
 */
package com.application.zomato.bake.prototype.data.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

public class ZPhotoDetailParcelable implements Parcelable {
    private ZPhotoDetails photoDetails;

    public ZPhotoDetailParcelable(ZPhotoDetails pd) {
        photoDetails = pd;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only would put values into the wrong setters.
     */
    public ZPhotoDetailParcelable(Parcel in) {
        photoDetails = new ZPhotoDetails();
        photoDetails.setWidth(in.readInt());
        photoDetails.setHeight(in.readInt());
        photoDetails.setId(in.readString());
        photoDetails.setUrl(in.readString());
        photoDetails.setThumbUrl(in.readString());
        photoDetails.setCaption(in.readString());
        photoDetails.setTimestamp(in.readString());
        photoDetails.setUserId(in.readString());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(photoDetails.getWidth());
        dest.writeInt(photoDetails.getHeight());
        dest.writeString(photoDetails.getId());
        dest.writeString(photoDetails.getUrl());
        dest.writeString(photoDetails.getThumbUrl());
        dest.writeString(photoDetails.getCaption());
        dest.writeString(photoDetails.getTimestamp());
        dest.writeString(photoDetails.getUserId());

    }

    /**
     * Android looks up this static CREATOR field to rebuild objects and arrays of this type from a
     * Parcel.
     */
    public static final Creator<ZPhotoDetailParcelable> CREATOR
            = new Creator<ZPhotoDetailParcelable>() {
        public ZPhotoDetailParcelable createFromParcel(Parcel in) {
            return new ZPhotoDetailParcelable(in);
        }

        public ZPhotoDetailParcelable[] newArray(int size) {
            return new ZPhotoDetailParcelable[size];
        }
    };

    public ZPhotoDetails getPhotoDetails() {
        return photoDetails;
    }
}
