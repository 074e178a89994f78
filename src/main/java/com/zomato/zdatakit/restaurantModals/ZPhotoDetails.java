/*
 * A serializable photo model in two layers. url, thumbUrl, caption and liked start as empty
 * strings or false and have matching getters and setters. The remaining details (counts, comments,
 * likes, tagged and with users, owner, restaurant, size, timestamp) start null or zero and are
 * written by setters. The timestamp is stored as a long but can be set from a long or from a
 * numeric string, and it is read back as a string.
 */
package com.zomato.zdatakit.restaurantModals;

import com.zomato.zdatakit.userModals.User;
import java.util.HashMap;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * One photo: the full image (url), its thumbnail, caption, and whether the user likes it.
 */
public class ZPhotoDetails implements Serializable {

    private String url = "";
    private String thumbUrl = "";
    private String caption = "";
    /**
     * Whether the current user likes the photo; it is false until setLiked runs.
     */
    private boolean liked = false;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    // Members the bake app's parsers and screens use.
    private boolean active;
    private ArrayList<ZComment> comments;
    private int commentsCount;
    private String filter;
    private String friendlyTime;
    private int height;
    /**
     * The photo id and the uploader id (userId) are strings here, unlike the int ids in the review
     * and event models.
     */
    private String id;
    private String impressions;
    private boolean instagram;
    private ArrayList<ZLike> likes;
    private int likesCount;
    private int order;
    private boolean ownerUpload;
    private Restaurant restaurant;
    /**
     * Both user maps are keyed by user id and stay null until their setters run.
     */
    private HashMap<Integer,String> taggedUsers;
    private long timestamp;
    private String type;
    private User user;
    private String userId;
    private int width;
    private HashMap<Integer,String> withUsers;
    private boolean zomatoPhoto;

    public void setActive(boolean value) {
        this.active = value;
    }

    public void setComments(ArrayList<ZComment> value) {
        this.comments = value;
    }

    public void setCommentsCount(int value) {
        this.commentsCount = value;
    }

    public void setFilter(String value) {
        this.filter = value;
    }

    public void setFriendlyTime(String value) {
        this.friendlyTime = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setImpressions(String value) {
        this.impressions = value;
    }

    public void setInstagram(boolean value) {
        this.instagram = value;
    }

    public void setLikes(ArrayList<ZLike> value) {
        this.likes = value;
    }

    public void setLikesCount(int value) {
        this.likesCount = value;
    }

    public void setOrder(int value) {
        this.order = value;
    }

    public void setOwnerUpload(boolean value) {
        this.ownerUpload = value;
    }

    public void setRestaurant(Restaurant value) {
        this.restaurant = value;
    }

    public void setTaggedUsers(HashMap<Integer,String> value) {
        this.taggedUsers = value;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * Null or empty text gives 0. Any other text must parse as a decimal long: "1765000000" stores
     * 1765000000, while "abc" or "12.5" throws NumberFormatException.
     */
    public void setTimestamp(String value) {
        this.timestamp = value == null || value.length() == 0 ? 0 : Long.parseLong(value);
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setUser(User value) {
        this.user = value;
    }

    public User getUser() {
        return user;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public void setWithUsers(HashMap<Integer,String> value) {
        this.withUsers = value;
    }

    public void setZomatoPhoto(boolean value) {
        this.zomatoPhoto = value;
    }

    /**
     * A photo with no size set reports 0 for both width and height.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the type field, which only setType writes.
     */
    public String getMenuType() {
        return type;
    }

    /**
     * Formats the stored long with String.valueOf, so an unset timestamp reads "0" and a value set
     * from "007" comes back as "7".
     */
    public String getTimestamp() {
        return String.valueOf(timestamp);
    }

    public String getUserId() {
        return userId;
    }
}
