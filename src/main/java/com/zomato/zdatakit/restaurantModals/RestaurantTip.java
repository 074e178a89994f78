/*
 * Stores one user tip about a restaurant as a serializable bean that callers fill through setters,
 * each storing its argument unchanged, with no getters or checks in this class.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * User Tips for a Restaurant
 */
public class RestaurantTip  implements Serializable
{
	String text;
	String author;
	int likes;
	boolean verified;
	/**
	 * Kept as text, not parsed, so whatever format the caller passes is stored unchanged.
	 */
	String date;
	int comments;
	public void setText(String text) {
		this.text = text;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setLikes(int likes) {
		this.likes = likes;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
		

    // Members the bake app's parsers and screens use.
    private int reviewId;
    private String thumb;
    private boolean thumbExists;
    private int userId;

    public void setReviewId(int value) {
        this.reviewId = value;
    }

    public void setThumb(String value) {
        this.thumb = value;
    }

    public void setThumbExists(boolean value) {
        this.thumbExists = value;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

    /**
     * Writes author, so setUserName and setAuthor overwrite each other and the last call wins.
     */
    public void setUserName(String value) {
        this.author = value;
    }
}
