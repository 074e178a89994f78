/*
 * Holds one photo's details as a Serializable bean. These include image URLs, the uploading user
 * and restaurant, caption, comments and likes with their counts, size, timestamp, tag maps and
 * upload-source flags, plus per-view state such as selection and a like-in-progress flag. The
 * constructor fills every reference with an empty string, a new User or Restaurant, or an empty
 * list or map, so a new object's reference getters return non-null values. Equality and hashing
 * use only id, so two objects with the same id count as one photo in sets and maps, whatever their
 * other fields hold.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ZPhotoDetails implements Serializable
{
	
	private String id = "";
	private String url = "";
	private String thumbUrl = "";
	private User user;
	private Restaurant restaurant;
	private String caption;
	private String filterName;
	private String friendlyTime;
	private ArrayList<ZComment> comments;
	private ArrayList<ZLike> likes;
	private boolean isZomatoPhoto;
	private int commentsCount;
	private int likesCount;
	private boolean isLikedByUser;	
	private int photoWidth;
	private int photoHeight;
	private long timestamp;
	/**
	 * likeRunning and mSelected are plain flags with no logic attached; only their setters change
	 * them.
	 */
	private boolean likeRunning = false;
	
	private boolean mSelected = false;
	
	/**
	 * These counts start at -1 rather than 0, so an unset count stays distinguishable from a real
	 * count of zero; the constructor leaves them at -1.
	 */
	private int userPhotosCount = -1;
	private int restZomatoPhotosCount = -1;
	private int restUserPhotosCount = -1;
	
	
	/**
	 * Both tag maps are keyed by Integer and start empty in the constructor; their setters keep
	 * the given map reference.
	 */
	private HashMap<Integer, String> tagCaptionMap;
	private HashMap<Integer, String> tagWithMap;
	
	/**
	 * exists starts true from its initializer, and nothing in the constructor changes that.
	 */
	private boolean exists = true;
	
	private boolean isUserNewExpert = false;
	private String userNewExpertString = "";
	private int userNewExpertSubzoneId = 0;
	
	private String impression = "";
	
	private boolean isOwnerUpload = false;
    private boolean isInstagramUpload = false;
	
	
	public ZPhotoDetails ()
	{
		id = "";
		url = "";
		thumbUrl = "";
		
		// Fresh User and Restaurant objects mean getUser and getRestaurant return non-null objects
		// before any setter runs.
		user = new User ();
		restaurant = new Restaurant ();
		caption = "";
		filterName = "";
		friendlyTime = "";
		
		this.comments = new ArrayList<ZComment>();
		this.likes = new ArrayList<ZLike>();
		
		isZomatoPhoto = false;
		commentsCount = 0;
		likesCount = 0;
		isLikedByUser = false;
		photoWidth = 0;
		photoHeight = 0;
		exists = exists;
		
		
		tagCaptionMap = new HashMap<Integer, String>();
		tagWithMap = new HashMap<Integer, String>();
		
		isUserNewExpert = false;
		userNewExpertString = "";
		userNewExpertSubzoneId = 0;
		
		impression = "";
	}

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public User getUser() {
		return user;
	}
	
	/**
	 * Returns the same field as getUser; both names read one value.
	 */
	public User getuser() {
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	public Restaurant getRestaurant() {
		return restaurant;
	}
	
	
	/**
	 * Returns the same field as getRestaurant.
	 */
	public Restaurant getrestaurant() {
		return restaurant;
	}
	
	
	public void setRestaurant(Restaurant restaurant) {
		this.restaurant = restaurant;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getFilterName() {
		return filterName;
	}
	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
	public String getFriendlyTime() {
		return friendlyTime;
	}
	public void setFriendlyTime(String friendlyTime) {
		this.friendlyTime = friendlyTime;
	}
	public ArrayList<ZComment> getComments() {
		return comments;
	}
	public void setComments(ArrayList<ZComment> comments) {
		this.comments = comments;
	}
	public ArrayList<ZLike> getLikes() {
		return likes;
	}
	public void setLikes(ArrayList<ZLike> likes) {
		this.likes = likes;
	}
	public boolean isZomatoPhoto() {
		return isZomatoPhoto;
	}
	public void setZomatoPhoto(boolean userPhoto) {
		// The argument is stored as given, so true here makes isZomatoPhoto return true, whatever
		// the parameter's name.
		this.isZomatoPhoto = userPhoto;
	}
	/**
	 * commentsCount and likesCount are stored apart from the comments and likes lists; nothing
	 * keeps them equal to the list sizes.
	 */
	public int getCommentsCount() {
		return commentsCount;
	}
	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}
	public int getLikesCount() {
		return likesCount;
	}
	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}
	public boolean isLikedByUser() {
		return isLikedByUser;
	}
	public void setLikedByUser(boolean isLikedByUser) {
		this.isLikedByUser = isLikedByUser;
	}
	public int getPhotoWidth() {
		return photoWidth;
	}
	public void setPhotoWidth(int photoWidth) {
		this.photoWidth = photoWidth;
	}
	public int getPhotoHeight() {
		return photoHeight;
	}
	public void setPhotoHeight(int photoHeight) {
		this.photoHeight = photoHeight;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public boolean isLikeRunning() {
		return likeRunning;
	}
	
	public void setLikeRunning(boolean likeRunning) {
		this.likeRunning = likeRunning;
	}
	
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, and only ids are compared with String.equals: two objects
		// with id "12" but different captions are equal.
		return o != null && o instanceof ZPhotoDetails && id.equals(((ZPhotoDetails) o).getId());
	}

	@Override
	public int hashCode() {
		// Hashes only id, matching equals, and a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * The field mSelected is exposed under the names isSelected and setSelected.
	 */
	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		this.mSelected = selected;
	}

	public void setUserPhotosCount(int userPhotosCount) {
		this.userPhotosCount = userPhotosCount;
	}

	public int getUserPhotosCount() {
		return userPhotosCount;
	}

	public void setRestZomatoPhotosCount(int restZomatoPhotosCount) {
		this.restZomatoPhotosCount = restZomatoPhotosCount;
	}

	public int getRestZomatoPhotosCount() {
		return restZomatoPhotosCount;
	}

	public void setRestUserPhotosCount(int restUserPhotosCount) {
		this.restUserPhotosCount = restUserPhotosCount;
	}

	public int getRestUserPhotosCount() {
		return restUserPhotosCount;
	}

	public HashMap<Integer, String> getTagCaptionMap() {
		return tagCaptionMap;
	}

	public void setTagCaptionMap(HashMap<Integer, String> tagCaptionMap) {
		this.tagCaptionMap = tagCaptionMap;
	}

	public HashMap<Integer, String> getTagWithMap() {
		return tagWithMap;
	}

	public void setTagWithMap(HashMap<Integer, String> tagWithMap) {
		this.tagWithMap = tagWithMap;
	}

	public boolean isUserNewExpert() {
		return isUserNewExpert;
	}

	public void setUserNewExpert(boolean isUserNewExpert) {
		this.isUserNewExpert = isUserNewExpert;
	}

	public String getUserNewExpertString() {
		return userNewExpertString;
	}

	public void setUserNewExpertString(String userNewExpertString) {
		this.userNewExpertString = userNewExpertString;
	}

	public int getUserNewExpertSubzoneId() {
		return userNewExpertSubzoneId;
	}

	public void setUserNewExpertSubzoneId(int userNewExpertSubzoneId) {
		this.userNewExpertSubzoneId = userNewExpertSubzoneId;
	}

	public String getImpression() {
		return impression;
	}

	public void setImpression(String impression) {
		this.impression = impression;
	}

	/**
	 * @return the isOwnerUpload
	 */
	public boolean isOwnerUpload() {
		return isOwnerUpload;
	}

	/**
	 * @param isOwnerUpload the isOwnerUpload to set
	 */
	public void setIsOwnerUpload(boolean isOwnerUpload) {
		this.isOwnerUpload = isOwnerUpload;
	}

    /**
     * The matching setter is named setIsInstatramUpload, not after this getter, so search for that
     * spelling.
     */
    public boolean isInstagramUpload() {
        return isInstagramUpload;
    }

    public void setIsInstatramUpload(boolean isInstagramUpload) {
        this.isInstagramUpload = isInstagramUpload;
    }
}
