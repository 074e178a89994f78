/*
 * A serializable review model that parsers fill through setters and screens read through getters.
 * The text fields start as empty strings and the tag, with and photo collections start empty, so a
 * fresh review returns no nulls from those getters. The thumbnail and the fields in the later
 * group (comments, id, counts, rating text, review time, timestamp, likes) start null or zero.
 * Some setters write the same field under different names, so differently named inputs end up in
 * one place.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One review: rating (with its colour), text, the users tagged in the text and those the writer
 * was with (user id to name), likes, impressions, photos, and for imported reviews the
 * Urbanspoon verdict and the blog URL.
 */
public class Review implements Serializable {

    /**
     * The rating is stored as given; nothing here checks its range.
     */
    private double rating;
    private String ratingColor = "";
    private String reviewText = "";
    private String reviewTimeFriendly = "";
    /** 1 positive, 2 negative, 0 none. */
    private int urbanspoonStatus;
    private String externalUrl = "";
    private String impressions = "";
    /**
     * setLikesCount, setLikes and setLikeCount all write this field, and whichever runs last wins;
     * getLikeCount reads it.
     */
    private int likesCount;
    /**
     * Written by setCommentsCount and read back by getCommentCount, whose name is singular.
     */
    private int commentsCount;
    private boolean likedByUser;
    private String thumbnail;
    /**
     * Both maps are keyed by user id. setTagStructMap and setUserTags replace the tag map
     * outright, so passing null makes getTagStructMap return null.
     */
    private HashMap<Integer, String> tagStructMap = new HashMap<>();
    private HashMap<Integer, String> withStructMap = new HashMap<>();
    /**
     * Starts as an empty list; setPhotos replaces the list rather than adding to it.
     */
    private ArrayList<ZPhotoDetails> photos = new ArrayList<>();

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * Hex colour of the rating, without "#".
     */
    public String getRatingColor() {
        return ratingColor;
    }

    public void setRatingColor(String ratingColor) {
        this.ratingColor = ratingColor;
    }

    public String getReviewText() {
        return reviewText;
    }

    /**
     * The review's text, as getReviewText.
     */
    public String getText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public String getReviewTimeFriendly() {
        return reviewTimeFriendly;
    }

    public void setReviewTimeFriendly(String reviewTimeFriendly) {
        this.reviewTimeFriendly = reviewTimeFriendly;
    }

    public int getUrbanspoonStatus() {
        return urbanspoonStatus;
    }

    public void setUrbanspoonStatus(int urbanspoonStatus) {
        this.urbanspoonStatus = urbanspoonStatus;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getImpressions() {
        return impressions;
    }

    public void setImpressions(String impressions) {
        this.impressions = impressions;
    }

    public int getCommentCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public int getLikeCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    /**
     * The kind of review, e.g. "BLOG_POST".
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Users tagged in the review text, by user id; the text names them as {uid:N}.
     */
    public HashMap<Integer, String> getTagStructMap() {
        return tagStructMap;
    }

    /**
     * Same effect as setUserTags: both assign tagStructMap.
     */
    public void setTagStructMap(HashMap<Integer, String> tagStructMap) {
        this.tagStructMap = tagStructMap;
    }

    /**
     * Users the writer was with, by user id.
     */
    public HashMap<Integer, String> getWithStructMap() {
        return withStructMap;
    }

    public void setWithStructMap(HashMap<Integer, String> withStructMap) {
        this.withStructMap = withStructMap;
    }

    public ArrayList<ZPhotoDetails> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<ZPhotoDetails> photos) {
        this.photos = photos;
    }

    // Members the bake app's parsers and screens use.
    private ArrayList<ZComment> comments;
    /**
     * Stays 0 until setId runs; the feedback test uses it to find the stored review row.
     */
    private int id;
    private int photosCount;
    private String ratingText;
    private String reviewTime;
    /**
     * A numeric time kept apart from the reviewTime and reviewTimeFriendly strings; none of the
     * three is derived from another.
     */
    private long timestamp;
    private ArrayList<ZLike> userLikes;

    public void setComments(ArrayList<ZComment> value) {
        this.comments = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    /**
     * Another name for setting likesCount, the same as setLikesCount and setLikeCount.
     */
    public void setLikes(int value) {
        this.likesCount = value;
    }

    public void setLikeCount(int value) {
        this.likesCount = value;
    }

    public void setPhotosCount(int value) {
        this.photosCount = value;
    }

    public void setRatingText(String value) {
        this.ratingText = value;
    }

    public void setReviewTime(String value) {
        this.reviewTime = value;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setUserLikes(ArrayList<ZLike> value) {
        this.userLikes = value;
    }

    /**
     * Writes tagStructMap, the map that getTagStructMap returns.
     */
    public void setUserTags(HashMap<Integer,String> value) {
        this.tagStructMap = value;
    }

    public int getId() {
        return id;
    }
}
