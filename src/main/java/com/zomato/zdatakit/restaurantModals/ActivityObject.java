/*
 * Serializable model for one activity entry, such as a titled item with an image, rating, location
 * and counts. Most text fields start as empty strings and numbers as zero, so an unset value reads
 * as "" or 0 rather than null. A second group of setters, used by parsers and screens, writes into
 * the same fields under other names, so two setters can overwrite one another.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class ActivityObject implements Serializable {
    String title = "";
    String subtitle = "";
    String category = "";
    String actionUrl = "";
    String imageUrl = "";
    double rating = 0;
    String description = "";
    String label = "";
    String icon = "";
    double latitude = 0;
    double longitude = 0;
    double score = 0;
    String tagline = "";
    int count = 0;
    private int flags = 0;
    String status = "";
    String code = "";
    String message = "";
    /**
     * These three fields are public, so callers can read or write them directly as well as through
     * the setters.
     */
    public int position = 0;
    public int index = 0;
    public boolean enabled = false;

    // Setters
    public void setEnabled(boolean isE) {
        this.enabled = isE;
    }
    public void setPosition(int p) {
        this.position = p;
    }
    public void setIndex(int i) {
        this.index = i;
    }
    public void setDescription(String d) {
        this.description = d;
    }
    public void setCount(int total) {
        this.count = total;
    }
    public void setRating(double r) {
        this.rating = r;
    }
    public void setTitle(String t) {
        this.title = t;
    }
    public void setSubtitle(String st) {
        this.subtitle = st;
    }
    public void setCategory(String c) {
        this.category = c;
    }
    public void setActionUrl(String au) {
        this.actionUrl = au;
    }
    public void setImageUrl(String iu) {
        this.imageUrl = iu;
    }


    // Members the bake app's parsers and screens use.
    private String id;
    private String ratingColor;
    private int reviewCount;
    private int reviewId;
    private boolean verified;

    /**
     * Writes the same count field as setCount, so whichever of the two runs last wins.
     */
    public void setFollowerCount(int value) {
        this.count = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Stores the name in title, the same field setTitle writes.
     */
    public void setName(String value) {
        this.title = value;
    }

    public void setRatingColor(String value) {
        this.ratingColor = value;
    }

    public void setReviewCount(int value) {
        this.reviewCount = value;
    }

    public void setReviewId(int value) {
        this.reviewId = value;
    }

    /**
     * Template text goes into description, so it replaces any value from setDescription.
     */
    public void setTemplateText(String value) {
        this.description = value;
    }

    /**
     * The thumb URL shares imageUrl with setImageUrl.
     */
    public void setThumb(String value) {
        this.imageUrl = value;
    }

    /**
     * The type is kept in category, the same field setCategory writes.
     */
    public void setType(String value) {
        this.category = value;
    }

    public void setVerified(boolean value) {
        this.verified = value;
    }
}
