/*
 * Holds one check-in as a serializable value object: its rating, text, like and comment counts,
 * location, photo, restaurant, user, comment and like lists, and a separate check-in count. Every
 * field starts with a non-null default (zero, false, empty string, a new object or an empty list),
 * so a fresh instance reads as empty instead of null. Setters exist for only some fields, and the
 * only getter is the one for the check-in count.
 */
package com.application.zomato.bake.prototype.Snippets;

import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZComment;
import com.zomato.zdatakit.restaurantModals.ZLike;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.userModals.User;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckIn implements Serializable{

	private int checkInId = 0;
	private int rating = 0;
	private String text = "";
	private int likeCount = 0;
	private int commentCount = 0;
	private boolean liked = false;
	private boolean bookmarked = false;
	private double latitude = 0.0;
	private double longitude = 0.0;
	/**
	 * The photo, restaurant and user start as new empty objects, so they stay non-null until a
	 * setter stores something else; setPhoto stores its argument as given, so passing null
	 * replaces the default.
	 */
	private ZPhotoDetails photo = new ZPhotoDetails();
	private Restaurant restaurant = new Restaurant();
	private User user = new User();
	/**
	 * Comments and likes start as empty lists rather than null.
	 */
	private ArrayList<ZComment> comments = new ArrayList<>();
	private ArrayList<ZLike> likes = new ArrayList<>();
	private int checkInCount = 0;
	/**
	 * A new check-in starts visible; only setVisible changes that.
	 */
	private boolean visible = true;
	private String title = "";

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setCheckInId(int checkInId) {
		this.checkInId = checkInId;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public void setPhoto(ZPhotoDetails photo) {
		this.photo = photo;
	}

	public int getCheckInCount() {
		return checkInCount;
	}

	public void setCheckInCount(int checkInCount) {
		this.checkInCount = checkInCount;
	}


}
