/*
 * Holds one check-in record: ids, like and comment counts, a like flag, coordinates, time and
 * comment text, a tag map, the linked restaurant and a photo, all exposed through read-only
 * accessors. With no constructor, each field starts at Java's default (0, 0.0, false or null).
 */
package com.zomato.zdatakit.userModals;

import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.io.Serializable;
import java.util.HashMap;

public class CheckIn implements Serializable
{
    private int checkInId, likeCount, commentCount;
    private double latitude, longitude;
    private boolean liked;
    private String time, comment;
    private HashMap<Integer,String> tagMap;
    /**
     * Java serialization of a CheckIn throws NotSerializableException if a non-null restaurant or
     * photo is of a type that is not Serializable.
     */
    private Restaurant restaurant;
    private ZPhotoDetails photo;

    public HashMap<Integer, String> getTagMap() {
        // Returns the live map, not a copy, so changes the caller makes to it also change this
        // check-in.
        return tagMap;
    }

    public int getCheckInId() {
        return checkInId;
    }

    public String getComment(){
        return comment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isLiked(){
        return liked;
    }

    public double getLatitude(){
        return latitude;
    }

    public double getLongitude(){
        return longitude;
    }

    public ZPhotoDetails getPhoto(){
        return photo;
    }

    public Restaurant getRestaurant(){
        return restaurant;
    }

    public String getTime() {
        return time;
    }
}
