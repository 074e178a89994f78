/*
 * Holds one user's profile as a mutable bean: identity, display strings, social-account links,
 * activity counters, notification flags, ranking numbers and a list of saved delivery addresses.
 * The constructor fills defaults, so most string fields read as empty rather than null, the three
 * rank and level numbers start at -1, and phone country id starts at 1. Callers fill it through
 * setters or, inside this package, by writing the package-private fields directly, then read it
 * back through getters. Identity rests on id alone, which drives equals and hashCode, and toFollow
 * repackages a subset of the fields into a Follow.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so serializing an instance also writes every non-transient field, including the
 * addresses list and each UserAddress in it.
 */
public class User implements Serializable {
    /**
     * These and most other String fields start as empty strings, so their getters return "" rather
     * than null until a setter runs; the constructor assigns some of them the same empty value
     * again.
     */
    String Name = "", Phone = "", Level = "", City = "", Joining_date = "", Friendly_joining_date = "";
    String url = "", LargeImage = "", ThumbImage = "";
    String LevelColor="";
    String Email="",TwitterHandle="",WebsiteLink="",FacebookConnectFlag="",FacebookName="",PostToFacebookFlag="",twitterId="",twitterName="";
    long facebookId=0;
    String facebookProfileImage = "";
    /**
     * Unlike the surrounding strings, the three Google Plus fields, templateText and bio get no
     * default, so their getters return null until set.
     */
    String googlePlusId;
    String googlePlusName;
    String googlePlusProfileImage;
    /**
     * twitterPopupFlag starts at 1 while twitterStatus starts at 0; this class neither checks nor
     * limits either value.
     */
    int twitterStatus=0,twitterPopupFlag=1;
    String twitterProfileImage = "";
    String DateOfBirth="";
    /**
     * Counters start at 0 and their setters accept any int, negatives included; id 0 is also what
     * equals and hashCode see for a user whose id was never set.
     */
    int reviews_count = 0, favorites_count = 0, wishlist_count = 0, beenthere_count = 0, ratings_count = 0, following_count = 0, followers_count = 0, id = 0;
    /**
     * Booleans without an initializer here still start false by language rules, and the
     * constructor sets several of them to false again.
     */
    boolean ThumbExists,moreActivitiesAvailable,verifiedUser,followedByBrowser,followingBack,facebookPostPermission=false, mezzoSupportExists = false, paymentsFlag = false;;
    int photosCount, featuredReviewsCount;
    /**
     * The private fields on this and the next few lines can be reached only through accessors,
     * while the package-private fields around them can also be written directly by classes in the
     * same package.
     */
    private boolean followStatus = false;
    /**
     * Email and photo notification flags are plain ints set to 0 in the constructor; no range is
     * enforced on them.
     */
    private int followEmailFlag,reviewReplyEmailFlag,reviewFeaturedEmailFlag,reviewPhotoCommentFlag,reviewPhotoLikedFlag;
    int eligiblePoints;
    private String templateText;
	private int unreadNotificationsCount;
	private int unreadCount;
	private int totalLevels;
	/**
	 * rank and networkRank are -1 both here and after the constructor, which also sets levelNum to
	 * -1, so a fresh User reports -1 for all three until a setter runs, while points starts at 0.
	 */
	int points, levelNum, rank=-1, networkRank=-1;
    String vanityUrl;
    boolean isInvitedToZomato;
    int cityId;

    int instagramConnectFlag;
    String instagramAccessToken, instagramId, instagramUsername, instagramProfileImage;
    String bio;

    String journey_friendly_joining_date = "";
    
    private boolean isSubzoneExpert;
    private String subzoneExpertText;
    
    /**
     * Created empty in the constructor, so getAddresses returns a non-null list on a fresh
     * instance.
     */
    ArrayList<UserAddress> addresses;
    boolean isPhoneVerified;
    boolean isOnlineOrderingEnabled;
    /**
     * The constructor sets this to 1 rather than leaving it at 0.
     */
    int phoneCountryId;
    String deliveryAlias;

    public boolean isInvitedToZomato() {
        return isInvitedToZomato;
    }

    public void setInvitedToZomato(boolean isInvitedToZomato) {
        this.isInvitedToZomato = isInvitedToZomato;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getGooglePlusId() {
        return googlePlusId;
    }

    public void setGooglePlusId(String googlePlusId) {
        this.googlePlusId = googlePlusId;
    }

    public String getGooglePlusName() {
        return googlePlusName;
    }

    public void setGooglePlusName(String googlePlusName) {
        this.googlePlusName = googlePlusName;
    }

    public String getGooglePlusProfileImage() {
        return googlePlusProfileImage;
    }

    public void setGooglePlusProfileImage(String googlePlusProfileImage) {
        this.googlePlusProfileImage = googlePlusProfileImage;
    }

    public boolean isOnlineOrderingEnabled() {
		return isOnlineOrderingEnabled;
	}

	public void setOnlineOrderingEnabled(boolean isOnlineOrderingEnabled) {
		this.isOnlineOrderingEnabled = isOnlineOrderingEnabled;
	}

    public boolean isSubzoneExpert() {
		return isSubzoneExpert;
	}

	public void setSubzoneExpert(boolean isSubzoneExpert) {
		this.isSubzoneExpert = isSubzoneExpert;
	}

	public String getSubzoneExpertText() {
		return subzoneExpertText;
	}

	public void setSubzoneExpertText(String subzoneExpertText) {
		this.subzoneExpertText = subzoneExpertText;
	}

	public boolean isMoreActivitiesAvailable() {
		return moreActivitiesAvailable;
	}

	public void setMoreActivitiesAvailable(boolean moreActivitiesAvailable) {
		this.moreActivitiesAvailable = moreActivitiesAvailable;
	}

	/**
	 * getFavorites_count and getFavourites_count read the same field, and both setter spellings
	 * write it, so either spelling gives the same value.
	 */
	public int getFavorites_count() {
		return favorites_count;
	}

	public void setFavorites_count(int favorites_count) {
		this.favorites_count = favorites_count;
	}

	/**
	 * Field initializers run before this body, so for fields that have both, the value assigned
	 * here is the one a new instance ends up with; several assignments only repeat the declared
	 * default.
	 */
	public User() {
        Level = "";
        moreActivitiesAvailable = false;
        photosCount = 0;
        featuredReviewsCount = 0;
        followingBack = false;
        verifiedUser = false;
        url = "";
        Friendly_joining_date = "";
        followEmailFlag = 0;
        reviewReplyEmailFlag = 0;
        reviewFeaturedEmailFlag = 0;
        reviewPhotoCommentFlag = 0;
        reviewPhotoLikedFlag = 0;
        points = 0;
        levelNum = -1;
        rank = -1;
        networkRank = -1;
        vanityUrl = "";
        cityId = 0;
        instagramConnectFlag = 0;
        instagramAccessToken = "";
        instagramId = "";
        instagramUsername = "";
        instagramProfileImage = "";
        journey_friendly_joining_date = "";
        isSubzoneExpert = false;
        subzoneExpertText = "";
        addresses = new ArrayList<>();
        isOnlineOrderingEnabled = false;
        phoneCountryId = 1;

        deliveryAlias = "";
    }

    public boolean isThumbExists() {
        return ThumbExists;
    }

    public void setThumbExists(boolean thumbExists) {
        ThumbExists = thumbExists;
    }

    public String getLevelColor() {
        return LevelColor;
    }

    public void setLevelColor(String levelColor) {
        LevelColor = levelColor;
    }
    public int getWishlist_count() {
        return wishlist_count;
    }

    public int getBeenthere_count() {
        return beenthere_count;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTwitterHandle() {
        return TwitterHandle;
    }

    public void setTwitterHandle(String twitterHandle) {
        TwitterHandle = twitterHandle;
    }

    public String getWebsiteLink() {
        return WebsiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        WebsiteLink = websiteLink;
    }

    public String getFacebookConnectFlag() {
        return FacebookConnectFlag;
    }

    public void setFacebookConnectFlag(String facebookConnectFlag) {
        FacebookConnectFlag = facebookConnectFlag;
    }

    public String getFacebookName() {
        return FacebookName;
    }

    public void setFacebookName(String facebookName) {
        FacebookName = facebookName;
    }

    public String getPostToFacebookFlag() {
        return PostToFacebookFlag;
    }

    public void setPostToFacebookFlag(String postToFacebookFlag) {
        PostToFacebookFlag = postToFacebookFlag;
    }



    public String getTwitterName() {
        return twitterName;
    }

    public void setTwitterName(String twitterName) {
        this.twitterName = twitterName;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public int getTwitterStatus() {
        return twitterStatus;
    }

    public void setTwitterStatus(int twitterStatus) {
        this.twitterStatus = twitterStatus;
    }

    public int getTwitterPopupFlag() {
        return twitterPopupFlag;
    }

    public void setTwitterPopupFlag(int twitterPopupFlag) {
        this.twitterPopupFlag = twitterPopupFlag;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public void setFollowedByBrowser(boolean followedByBrowser) {
        this.followedByBrowser = followedByBrowser;
    }

    /**
     * toFollow reads this flag, not followStatus, when building a Follow.
     */
    public boolean getFollowedByBrowser() {
        return followedByBrowser;
    }

    /**
     * Returns the same field as get_level.
     */
    public String getLevelString(){
        return Level;
    }

    public int getFavourites_count() {
        return favorites_count;
    }

    public String get_name() {
        return Name;
    }

    public String get_phone() {
        return Phone;
    }

    public String get_level() {
        return Level;
    }

    public String get_city() {
        return City;
    }

    public String get_joining_date() {
        return Joining_date;
    }

    public String get_friendly_joining_date() {
        return Friendly_joining_date;
    }

    public String get_url() {
        return url;
    }

    public int getRank() {
        return rank;
    }

    public int getReviews_count() {
        return reviews_count;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public String get_large_image() {
        return LargeImage;
    }

    public String get_thumb_image() {
        return ThumbImage;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing id changes what equals and hashCode return, so set it before the instance is stored
     * in a hash-based collection.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * The lower-case setrank writes the same field getRank reads; there is no setRank spelling.
     */
    public void setrank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setJoining_date(String joiningDate) {
        Joining_date = joiningDate;
    }

    public void setFriendly_joining_date(String friendlyJoiningDate) {
        Friendly_joining_date = friendlyJoiningDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLargeImage(String largeImage) {
        LargeImage = largeImage;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public void setReviews_count(int reviews_count) {
        this.reviews_count = reviews_count;
    }

    /**
     * Writes the same field as setFavorites_count.
     */
    public void setFavourites_count(int favorites_count) {
        this.favorites_count = favorites_count;
    }

    public void setWishlist_count(int wishlist_count) {
        this.wishlist_count = wishlist_count;
    }

    public void setBeenthere_count(int beenthere_count) {
        this.beenthere_count = beenthere_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public long getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(long facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookProfileImage() {
        return facebookProfileImage;
    }

    public void setFacebookProfileImage(String facebookProfileImage) {
        this.facebookProfileImage = facebookProfileImage;
    }

    public String getTwitterProfileImage() {
        return twitterProfileImage;
    }

    public void setTwitterProfileImage(String twitterProfileImage) {
        this.twitterProfileImage = twitterProfileImage;
    }

    public int getPhotosCount() {
        return photosCount;
    }

    public void setPhotosCount(int photosCount) {
        this.photosCount = photosCount;
    }

    public boolean isFollowingBack() {
        return followingBack;
    }

    public void setFollowingBack(boolean followingBack) {
        this.followingBack = followingBack;
    }

    public boolean isVerifiedUser() {
        return verifiedUser;
    }

    public void setVerifiedUser(boolean verifiedUser) {
        this.verifiedUser = verifiedUser;
    }

    public int getFollowEmailFlag() {
        return followEmailFlag;
    }

    public void setFollowEmailFlag(int followEmailFlag) {
        this.followEmailFlag = followEmailFlag;
    }

    public int getReviewReplyEmailFlag() {
        return reviewReplyEmailFlag;
    }

    public void setReviewReplyEmailFlag(int reviewReplyEmailFlag) {
        this.reviewReplyEmailFlag = reviewReplyEmailFlag;
    }

    public int getReviewFeaturedEmailFlag() {
        return reviewFeaturedEmailFlag;
    }

    public void setReviewFeaturedEmailFlag(int reviewFeaturedEmailFlag) {
        this.reviewFeaturedEmailFlag = reviewFeaturedEmailFlag;
    }

    public int getReviewPhotoCommentFlag() {
        return reviewPhotoCommentFlag;
    }

    public void setReviewPhotoCommentFlag(int reviewPhotoCommentFlag) {
        this.reviewPhotoCommentFlag = reviewPhotoCommentFlag;
    }

    public int getReviewPhotoLikedFlag() {
        return reviewPhotoLikedFlag;
    }

    public void setReviewPhotoLikedFlag(int reviewPhotoLikedFlag) {
        this.reviewPhotoLikedFlag = reviewPhotoLikedFlag;
    }

    /**
     * Two users are equal whenever their ids match, whatever their other fields hold; null or any
     * non-User gives false because instanceof fails. For example, two freshly built instances both
     * have id 0 and compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User)o).getId() == this.id;
    }

    /**
     * Returns the id itself, so users that are equal, and therefore share an id, always hash
     * alike; if id changes while an instance sits in a HashSet or HashMap key, lookups for it stop
     * finding it.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public String getTemplateText() {
        return templateText;
    }

    public void setTemplateText(String templateText) {
        this.templateText = templateText;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Kept separately from followedByBrowser; toFollow passes only that other flag.
     */
    public boolean getFollowStatus() {
        return followStatus;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setNetworkRank(int networkRank) {
        this.networkRank = networkRank;
    }

    public int getNetworkRank() {
        return networkRank;
    }

    public void setEligiblePoints(int eligiblePoints) {
        this.eligiblePoints = eligiblePoints;
    }

    public int getEligiblePoints() {
        return eligiblePoints;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Writes the private totalLevels field, which is read only through getTotalFoodieLevels.
     */
    public void setTotalFoodieLevels(int totalLevels) {
        this.totalLevels = totalLevels;
    }

	public int getTotalFoodieLevels() {
		return totalLevels;
	}

    public String getVanityUrl() {
        return vanityUrl;
    }

    public void setVanityUrl(String vanityUrl) {
        this.vanityUrl = vanityUrl;
    }

    public boolean hasFacebookPostPermission() {
        return facebookPostPermission;
    }

    public void setFacebookPostPermission(boolean facebookPostPermission) {
        this.facebookPostPermission = facebookPostPermission;
    }

    public int getInstagramConnectFlag() {
        return instagramConnectFlag;
    }

    public void setInstagramConnectFlag(int instagramConnectFlag) {
        this.instagramConnectFlag = instagramConnectFlag;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public String getInstagramAccessToken() {
        return instagramAccessToken;
    }

    public void setInstagramAccessToken(String instagramAccessToken) {
        this.instagramAccessToken = instagramAccessToken;
    }

    public String getInstagramUsername() {
        return instagramUsername;
    }

    public void setInstagramUsername(String instagramUsername) {
        this.instagramUsername = instagramUsername;
    }

    public String getInstagramProfileImage() {
        return instagramProfileImage;
    }

    public void setInstagramProfileImage(String instagramProfileImage) {
        this.instagramProfileImage = instagramProfileImage;
    }

    public void setMezzoSupportExists(boolean mezzoSupportExists) {
        this.mezzoSupportExists = mezzoSupportExists;
    }

    /**
     * Reads mezzoSupportExists, the field set by setMezzoSupportExists.
     */
    public boolean isMezzoSupported() {
        return mezzoSupportExists;
    }

    public void setPaymentsFlag(boolean paymentsFlag) {
        this.paymentsFlag = paymentsFlag;
    }

    public boolean isPaymentsFlag() {
        return paymentsFlag;
    }

    public String getJourney_friendly_joining_date() {
        return journey_friendly_joining_date;
    }

    public void setJourney_friendly_joining_date(String journey_friendly_joining_date) {
        this.journey_friendly_joining_date = journey_friendly_joining_date;
    }

    public int getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }

    public void setUnreadNotificationsCount(int unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * user's addresses.
     */
    public ArrayList<UserAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<UserAddress> addresses) {
        // Stores the reference as given, so later changes a caller makes to that list show up
        // here, and passing null makes getAddresses return null.
        this.addresses = addresses;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerified;
    }

    public void setPhoneVerified(boolean isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    public int getPhoneCountryId() {
        return phoneCountryId;
    }

    public void setPhoneCountryId(int phoneCountryId) {
        this.phoneCountryId = phoneCountryId;
    }

    public String getDeliveryAlias() {
        return deliveryAlias;
    }

    public void setDeliveryAlias(String deliveryAlias) {
        this.deliveryAlias = deliveryAlias;
    }

    /**
     * Builds fresh arrays from the current field values on each call, so reassigning fields on
     * this User later does not change the values already handed to a returned Follow.
     */
    public Follow toFollow() {
        // Values are passed by position: Name, an empty string, Level, City, Joining_date,
        // Friendly_joining_date, then LevelColor; reordering them changes which value lands at
        // each index, and Phone, url and LargeImage are not passed.
        String strings[] = {Name, "", Level, City, Joining_date, Friendly_joining_date, LevelColor};
        // Positions are followers_count, reviews_count, then id; the other counters are left out.
        int integers[] = {followers_count, reviews_count, id};
        Follow follow = new Follow(strings, integers, getFollowedByBrowser(), isVerifiedUser());
        // The thumbnail is passed through a setter rather than in the arrays.
        follow.setThumbUrl(ThumbImage);
        return follow;
    }
}
