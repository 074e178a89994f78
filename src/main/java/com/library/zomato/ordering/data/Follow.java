package com.library.zomato.ordering.data;

import java.io.Serializable;

/**
 * The Class Follow.
 */
public class Follow implements Serializable{
	
	/** The follower_count. */
	private int follower_count = 0;
	
	/** The reviews_count. */
	private int reviews_count = 0;
	
	/** The id. */
	private int id = 0;
	
	/** The name. */
	private String name = "";
	
	/** The email. */
	private String email = "";
	
	/** The level. */
	private String level = "";
	
	/** The friendly_joining_date. */
	private String friendly_joining_date = "";
	
	/** The joining_date. */
	private String joining_date = "";
	
	/** The city. */
	private String city = "";
	
	/** The is followed. */
	private boolean isFollowed = false;
	
	/** The is verified. */
	private boolean isVerified = false;
	
	/** The blogs_count. */
	private int blogs_count = 0;
	
	/** The thumb url. */
	private String thumbUrl = "";
	
	/** The is follow running. */
	private boolean followRunning;
	
	/** The level color. */
	private String levelColor = "";
	
	
	/**
	 * Gets the level color.
	 *
	 * @return the level color
	 */
	public String getLevelColor(){
		return levelColor;
	}
	
	/**
	 * Sets the level color.
	 *
	 * @param levelColor the new level color
	 */
	public void setLevelColor(String levelColor){
		this.levelColor = levelColor;
	}
	
	/**
	 * Instantiates a new follow.
	 *
	 * @param strData the string data
	 * @param intData the int data
	 * @param boolData the bool data
	 * @param isVerified the verified flag
	 */
	public Follow(String[] strData, int[] intData, boolean boolData, boolean isVerified){
		// strData must hold at least 7 entries in this order: name, email, level, city, joining
		// date, friendly joining date, level colour. With fewer, this throws
		// ArrayIndexOutOfBoundsException.
		this.name = strData[0];
		this.email = strData[1];
		this.level = strData[2];
		this.city = strData[3];
		this.joining_date = strData[4];
		this.friendly_joining_date = strData[5];
		this.levelColor = strData[6];
		
		// intData needs at least 3 entries: follower count, reviews count, id.
		this.follower_count = intData[0];
		this.reviews_count = intData[1];
		this.id = intData[2];
		// A fourth entry is optional. Without it, blogs_count keeps its default of 0.
		if(intData.length > 3){
			this.blogs_count = intData[3];
		}
		
		this.isFollowed = boolData;
		this.isVerified = isVerified;
		// thumbUrl is always reset to empty here, so it must be set afterwards.
		this.thumbUrl = "";		
	}
	
	/**
	 * Instantiates a new follow.
	 */
	public Follow(){
	}
	
	/**
	 * Sets the follower count.
	 *
	 * @param fCount the new follower count
	 */
	public void setFollowerCount(int fCount) {
		// Only the count changes; nothing else is recalculated.
		this.follower_count = fCount;
	}

	/**
	 * Gets the thumb url.
	 *
	 * @return the thumb url
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}
	
	/**
	 * Sets the thumb url.
	 *
	 * @param thumbUrl the new thumb url
	 */
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Gets the _follower_count.
	 *
	 * @return the _follower_count
	 */
	public int get_follower_count() {
		return follower_count;
	}
	
	/**
	 * Gets the _reviews_count.
	 *
	 * @return the _reviews_count
	 */
	public int get_reviews_count() {
		return reviews_count;
	}

	/**
	 * Gets the _id.
	 *
	 * @return the _id
	 */
	public int get_id() {
		return id;
	}

	/**
	 * Gets the _name.
	 *
	 * @return the _name
	 */
	public String get_name() {
		return name;
	}

	/**
	 * Gets the _email.
	 *
	 * @return the _email
	 */
	public String get_email() {
		return email;
	}

	/**
	 * Gets the _level.
	 *
	 * @return the _level
	 */
	public String get_level() {
		return level;
	}

	/**
	 * Gets the _city.
	 *
	 * @return the _city
	 */
	public String get_city() {
		return city;
	}

	/**
	 * Gets the _joining_date.
	 *
	 * @return the _joining_date
	 */
	public String get_joining_date() {
		return joining_date;
	}

	/**
	 * Gets the _friendly_joining_date.
	 *
	 * @return the _friendly_joining_date
	 */
	public String get_friendly_joining_date() {
		return friendly_joining_date;
	}
	
	/**
	 * Sets the checks if is followed.
	 *
	 * @param isfollowed the new checks if is followed
	 */
	public void setIsFollowed(boolean isfollowed){
		isFollowed = isfollowed;
	}
	
	/**
	 * Gets the checks if is followed.
	 *
	 * @return the checks if is followed
	 */
	public boolean get_isFollowed(){
		return isFollowed;
	}
	
	@Override
    public boolean equals(Object other) {
        // Two Follow objects are equal when their ids match, whatever their other fields hold. A
        // subclass instance can also equal a plain Follow.
        if (other instanceof Follow)
        {
        	Follow follow = (Follow) other;
        	return this.id == follow.get_id();
        }
        return false;
    }

	@Override
    public int hashCode() {
        return id;
    }

	/**
	 * Checks if is verified.
	 *
	 * @return true, if is verified
	 */
	public boolean isVerified() {
		return isVerified;
	}

	/**
	 * Sets the verified.
	 *
	 * @param isVerified the new verified
	 */
	public void setVerified(boolean isVerified) {
		this.isVerified = isVerified;
	}

	/**
	 * @return the followRunning
	 */
	public boolean isFollowRunning() {
		return followRunning;
	}
	
	/**
	 * @param followRunning the followRunning to set
	 */
	public void setFollowRunning(boolean followRunning) {
		this.followRunning = followRunning;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the blogs_count.
	 *
	 * @return the blogs_count
	 */
	public int getBlogs_count() {
		return blogs_count;
	}

	/**
	 * Sets the blogs_count.
	 *
	 * @param blogs_count the new blogs_count
	 */
	public void setBlogs_count(int blogs_count) {
		this.blogs_count = blogs_count;
	}
}
