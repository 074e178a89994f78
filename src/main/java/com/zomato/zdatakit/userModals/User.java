/*
 * Holds one user's profile, account flags, counters, social-account fields, and lists of
 * followers, wishlist items, reviews and other activity. Field initializers and the constructor
 * give most strings "", most counters 0, and a few fields sentinels of -1 or 1. Identity is the
 * int userKey alone: equals and hashCode read it, and setUserKey and setId both write it. Many
 * setters are aliases that write one shared field; for example, setCity and setCityName both fill
 * city, so whichever runs last decides what is stored. Some getters read fields other than the
 * ones similar-sounding setters write, such as getPhone versus setPhoneNumber.
 */
package com.zomato.zdatakit.userModals;

import com.zomato.zdatakit.restaurantModals.NewsFeedCollection;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable
{
    /**
     * firstName and lastName start as "", so their getters return "" before any setter runs.
     * phoneNumber starts null and is written only by setPhoneNumber, while getPhone reads the
     * separate phone field.
     */
    private String firstName = "", lastName = "", phoneNumber;
    /**
     * token has no initializer and is not set in the constructor, so it stays null until setToken.
     */
    private String displayName = "",avatarUrl = "",city = "",country = "",gender = "",birthday = "",locality = "", token;
    String nickname, pendingNote, theme, language;
    private int age;

    public String email;
    public boolean verified, active;
    private ArrayList<ZPhotoDetails> photos;
    private ArrayList<Object> pinned;

    String bio;
    boolean notified, banned, hidden;
    boolean premium;
    private boolean notificationsEnabled, deleted,locked;
    /**
     * address starts as "" through its initializer, while sessionKey gets "" only in the
     * constructor body.
     */
    private String address = "",sessionKey;
    private int karma,streak,dailyLimit,weeklyLimit,monthlyLimit,ratingSum,rankTier;

    /**
     * These ids start as "" rather than null, so getUserId returns "" until setUserId is called.
     */
    String userId = "", mobile = "", facebookId = "", googleId = "", twitterId = "";
    long lastSeen;
    String coverUrl = "",headline = "",location = "", website = "";
    /**
     * level starts at 1 through its initializer and followersCount at 0. setFollowersCount and
     * setNoOfFollowers both write followersCount.
     */
    int followersCount, level = 1;
    boolean privateProfile;
    String occupation = "", summary = "";

    /**
     * The public list fields are created with each User, so they start empty, not null, and
     * callers may read, mutate or replace them directly.
     */
    public ArrayList<Follow> followerList = new ArrayList<>(), followingList = new ArrayList<>();
    public ArrayList<Wishlistitem> wishlist = new ArrayList<>(), savedItems = new ArrayList<>();
    public ArrayList<Object> activities = new ArrayList<>();
    public ArrayList<ReviewDetails> reviews = new ArrayList<>(),reviewDrafts = new ArrayList<>();
    /**
     * Each new User also constructs its own NewsFeedCollection here.
     */
    public NewsFeedCollection newsFeed = new NewsFeedCollection();
    public ArrayList<Object> notifications = new ArrayList<>(),messages = new ArrayList<>();
    /**
     * These public counters start at 0, except sortOrder, which the constructor sets to -1.
     * reviewCount and photoCount can also be written through several alias setters.
     */
    public int reviewCount,photoCount, bookmarkCount, checkInCount, followCount,rank,votes,pointsBalance, sortOrder;
    /**
     * userKey is the sole identity: equals and hashCode read it, and both setUserKey and setId
     * write it.
     */
    private int userKey;

    int pending, reportCount, visits, cityId, priority, score;
    boolean suspended, subscribed;
    private ArrayList<Object> tags;
    String referrer,status;

    /**
     * Field initializers run before this body, so a field set in both places, like displayName,
     * ends with the body's value. The body sets cityId, sortOrder and priority to -1 and rankTier
     * to 1 instead of Java's default 0.
     */
    public User()
    {
        displayName = "";
        active = false;
        photos = new ArrayList<>();
        tags = new ArrayList<>();
        pending = 0;
        reportCount = 0;
        suspended = false;
        subscribed = false;
        karma = 0;
        streak = 0;
        dailyLimit = 0;
        weeklyLimit = 0;
        monthlyLimit = 0;
        visits = 0;
        // getCityId returns -1 until setCityId runs, which keeps an unset city apart from an id of
        // 0.
        cityId = -1;
        sortOrder = -1;
        priority = -1;
        referrer = "";
        ratingSum = 0;
        score = 0;
        notified = false;
        banned = false;
        hidden = false;
        premium = false;
        pendingNote = "";
        nickname = "";
        theme = "";
        language = "";
        bio = "";
        locked = false;
        sessionKey = "";
        pinned = new ArrayList<>();
        rankTier = 1;
        status = "";
    }

    // GETTERS

    public String getAddress() {
        // Returns "" unless setAddress stored another value, including null.
        return address;
    }

    public String getUserId() {
        return userId;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getVotes() {
        return votes;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getUserKey() {
        return userKey;
    }

    public String getLocality() {
        return locality;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isVerified() {
        // Reads the public verified field, which callers may also assign directly, so the result
        // is the last of setVerified or a direct write.
        return verified;
    }

    public int getCityId() {
        return cityId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isPrivateProfile() {
        return privateProfile;
    }

    public int getPointsBalance() {
        return pointsBalance;
    }

    // SETTERS

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The user's picture, as set by setAvatarUrl.
     */
    public String getImageUrl() {
        // Also returns the value from setThumb, setThumbUrl or setProfileImageThumb, because all
        // four setters write avatarUrl and the last call wins.
        return avatarUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setBookmarkCount(int bookmarkCount) {
        this.bookmarkCount = bookmarkCount;
    }

    public void setCheckInCount(int checkInCount) {
        this.checkInCount = checkInCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * setSlogan writes pendingNote, whose constructor default is "".
     */
    public void setSlogan(String pendingNote) {
        this.pendingNote = pendingNote;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setPrivateProfile(boolean privateProfile) {
        this.privateProfile = privateProfile;
    }

    public void setRankTier(int rankTier) {
        this.rankTier = rankTier;
    }

    public void setPointsBalance(int pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    // Booking-config user fields (ConfigParser writes them, SelectBooking reads them).
    private int phoneCountryId;
    /**
     * name and phone are separate from displayName and phoneNumber. getName returns null until
     * setName is called, even after setDisplayName, and getPhone ignores setPhoneNumber.
     */
    private String name, phone, templateText, phoneIsoCode;
    private boolean phoneVerified, onlineOrderingEnabled;

    public void setId(int id) {
        // Writes userKey exactly as setUserKey does, so it changes what equals and hashCode see.
        // Calling it on a User already held in a HashSet or used as a HashMap key leaves that
        // entry in the wrong bucket.
        this.userKey = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        // Reads the public email field, which has no initializer, so this returns null until
        // setEmail or a direct assignment.
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setTemplateText(String templateText) {
        this.templateText = templateText;
    }

    public void setOnlineOrderingEnabled(boolean onlineOrderingEnabled) {
        this.onlineOrderingEnabled = onlineOrderingEnabled;
    }

    public void setPhoneCountryId(int phoneCountryId) {
        this.phoneCountryId = phoneCountryId;
    }

    public void setPhoneIsoCode(String phoneIsoCode) {
        this.phoneIsoCode = phoneIsoCode;
    }

    @Override
    public boolean equals(Object obj) {

        boolean res = false;

        if(obj instanceof User)
        {
            // Only userKey matters. A User with userKey 42 equals another with userKey 42 but a
            // different name, and two Users never given a key both hold 0 and are equal.
            if(((User) obj).getUserKey() == this.userKey)
                res = true;
        }

        return res;
    }

    @Override
    public int hashCode() {
        // Returns userKey so that equal users hash alike; for example, userKey 42 hashes to 42.
        return userKey;
    }

    // Members the bake app's parsers and screens use.
    private int beenThereCount;
    private String blogLink;
    private int blogPostsCount;
    private String facebookConnectFlag;
    private String facebookName;
    private int favoritesCount;
    private boolean followed;
    private int followsCount;
    private String foodieColor;
    private String foodieLevel;
    private int foodieLevelNum;
    private String friendlyJoiningDateTime;
    private String friendlyJoiningDateTimeJourney;
    private String instagramAccessToken;
    private String instagramId;
    private String instagramProfileImage;
    private String instagramUserName;
    private String joiningDateTime;
    private String largeImageUrl;
    private boolean moreActivitiesAvailable;
    private int ratingsCount;
    private int wishlistsCount;
    private String postToFacebookFlag;
    private String profileUrl;
    private boolean subzoneExpert;
    private boolean thumbExists;
    private String twitterHandle;
    private String twitterName;
    private int twitterPopupFlag;
    private int twitterStatus;
    private String zomatoHandle;

    public void setBeenThereCount(int value) {
        this.beenThereCount = value;
    }

    public void setNoOfBeenThere(int value) {
        // Performs the same write as setBeenThereCount, so whichever of the two ran last sets
        // beenThereCount.
        this.beenThereCount = value;
    }

    public void setBlogLink(String value) {
        this.blogLink = value;
    }

    public void setBlogPostsCount(int value) {
        this.blogPostsCount = value;
    }

    public void setNoOfBlogPosts(int value) {
        // Alias of setBlogPostsCount; both write blogPostsCount.
        this.blogPostsCount = value;
    }

    public void setCityName(String value) {
        // Writes city, the same field setCity writes, and leaves cityId unchanged.
        this.city = value;
    }

    public void setDateOfBirth(String value) {
        // Writes birthday, the field shared with setBirthday.
        this.birthday = value;
    }

    public void setFacebookConnectFlag(String value) {
        this.facebookConnectFlag = value;
    }

    public void setFacebookName(String value) {
        this.facebookName = value;
    }

    public void setFavoritesCount(int value) {
        this.favoritesCount = value;
    }

    public void setNoOfFavorites(int value) {
        // Alias of setFavoritesCount; both write favoritesCount.
        this.favoritesCount = value;
    }

    public void setFollowed(boolean value) {
        this.followed = value;
    }

    public void setFollowsCount(int value) {
        this.followsCount = value;
    }

    public void setNoOfFollows(int value) {
        // Alias of setFollowsCount; both write followsCount.
        this.followsCount = value;
    }

    public void setFoodieColor(String value) {
        this.foodieColor = value;
    }

    public void setFoodieLevel(String value) {
        this.foodieLevel = value;
    }

    public void setFoodieLevelNum(int value) {
        this.foodieLevelNum = value;
    }

    public void setFriendlyJoiningDateTime(String value) {
        this.friendlyJoiningDateTime = value;
    }

    public void setFriendlyJoiningDateTimeJourney(String value) {
        this.friendlyJoiningDateTimeJourney = value;
    }

    public void setInstagramAccessToken(String value) {
        this.instagramAccessToken = value;
    }

    public void setInstagramId(String value) {
        this.instagramId = value;
    }

    public void setInstagramProfileImage(String value) {
        this.instagramProfileImage = value;
    }

    public void setInstagramUserName(String value) {
        this.instagramUserName = value;
    }

    public void setJoiningDateTime(String value) {
        this.joiningDateTime = value;
    }

    public void setLargeImageUrl(String value) {
        this.largeImageUrl = value;
    }

    public void setProfileImageLarge(String value) {
        // Writes largeImageUrl, as setLargeImageUrl does, and leaves avatarUrl, which getImageUrl
        // returns, untouched.
        this.largeImageUrl = value;
    }

    public void setMoreActivitiesAvailable(boolean value) {
        this.moreActivitiesAvailable = value;
    }

    public void setNoOfFollowers(int value) {
        // Writes followersCount, the field shared with setFollowersCount. The public followCount
        // and the private followsCount are different fields.
        this.followersCount = value;
    }

    public void setRatingsCount(int value) {
        this.ratingsCount = value;
    }

    public void setNoOfRatings(int value) {
        // Alias of setRatingsCount; both write ratingsCount.
        this.ratingsCount = value;
    }

    public void setReviewsCount(int value) {
        // setReviewsCount and setNoOfReviews both write the public reviewCount that setReviewCount
        // also sets, so getReviewCount returns whichever value was written last.
        this.reviewCount = value;
    }

    public void setNoOfReviews(int value) {
        this.reviewCount = value;
    }

    public void setNoOfWishlists(int value) {
        // setNoOfWishlists and setWishlistsCount both write wishlistsCount.
        this.wishlistsCount = value;
    }

    public void setWishlistsCount(int value) {
        this.wishlistsCount = value;
    }

    public void setPhotosCount(int value) {
        // Writes the public photoCount, the same field setPhotoCount writes.
        this.photoCount = value;
    }

    public void setPostToFacebookFlag(String value) {
        this.postToFacebookFlag = value;
    }

    public void setProfileUrl(String value) {
        this.profileUrl = value;
    }

    public void setSubzoneExpert(boolean value) {
        this.subzoneExpert = value;
    }

    public void setThumb(String value) {
        // setThumb, setThumbUrl and setProfileImageThumb all write avatarUrl, the field
        // setAvatarUrl writes and getImageUrl returns. None of them changes thumbExists.
        this.avatarUrl = value;
    }

    public void setThumbUrl(String value) {
        this.avatarUrl = value;
    }

    public void setProfileImageThumb(String value) {
        this.avatarUrl = value;
    }

    public void setThumbExists(boolean value) {
        this.thumbExists = value;
    }

    public void setTwitterHandle(String value) {
        this.twitterHandle = value;
    }

    public void setTwitterName(String value) {
        this.twitterName = value;
    }

    public void setTwitterPopupFlag(int value) {
        this.twitterPopupFlag = value;
    }

    public void setTwitterStatus(int value) {
        this.twitterStatus = value;
    }

    public void setUserName(String value) {
        // Writes displayName, so getDisplayName returns this value and it replaces anything set
        // earlier by setDisplayName.
        this.displayName = value;
    }

    public void setWebsiteLink(String value) {
        // Writes website, the field shared with setWebsite.
        this.website = value;
    }

    public void setZomatoHandle(String value) {
        this.zomatoHandle = value;
    }
}
