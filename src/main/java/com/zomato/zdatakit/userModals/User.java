package com.zomato.zdatakit.userModals;

import com.zomato.zdatakit.restaurantModals.NewsFeedCollection;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Profile record whose equality rests on userKey alone; see equals.
 */
public class User implements Serializable
{
    /**
     * phoneNumber and token have no initializer and stay null until their setters run.
     */
    private String firstName = "", lastName = "", phoneNumber;
    private String displayName = "",avatarUrl = "",city = "",country = "",gender = "",birthday = "",locality = "", token;
    String nickname, pendingNote, theme, language;
    private int age;

    /**
     * email and verified are public and also have setters; both routes write the same field.
     */
    public String email;
    public boolean verified, active;
    private ArrayList<ZPhotoDetails> photos;
    private ArrayList<Object> pinned;

    String bio;
    boolean notified, banned, hidden;
    boolean premium;
    private boolean notificationsEnabled, deleted,locked;
    /**
     * address starts empty, so getAddress returns null only after setAddress(null). sessionKey is
     * set to empty in the constructor.
     */
    private String address = "",sessionKey;
    private int karma,streak,dailyLimit,weeklyLimit,monthlyLimit,ratingSum,rankTier;

    /**
     * userId and the linked account ids start empty, not null.
     */
    String userId = "", mobile = "", facebookId = "", googleId = "", twitterId = "";
    long lastSeen;
    String coverUrl = "",headline = "",location = "", website = "";
    /**
     * level starts at 1, not 0.
     */
    int followersCount, level = 1;
    boolean privateProfile;
    String occupation = "", summary = "";

    /**
     * These lists are public and created empty, so callers can add to them without a null check.
     */
    public ArrayList<Follow> followerList = new ArrayList<>(), followingList = new ArrayList<>();
    public ArrayList<Wishlistitem> wishlist = new ArrayList<>(), savedItems = new ArrayList<>();
    public ArrayList<Object> activities = new ArrayList<>();
    public ArrayList<ReviewDetails> reviews = new ArrayList<>(),reviewDrafts = new ArrayList<>();
    public NewsFeedCollection newsFeed = new NewsFeedCollection();
    public ArrayList<Object> notifications = new ArrayList<>(),messages = new ArrayList<>();
    /**
     * photoCount, bookmarkCount, checkInCount, followCount and rank have setters but no getters
     * here, so they are read through these public fields.
     */
    public int reviewCount,photoCount, bookmarkCount, checkInCount, followCount,rank,votes,pointsBalance, sortOrder;
    private int userKey;

    int pending, reportCount, visits, cityId, priority, score;
    boolean suspended, subscribed;
    private ArrayList<Object> tags;
    String referrer,status;

    /**
     * Field initializers run before this body, so the values set here are the final ones.
     * displayName is assigned the same empty string again, cityId, sortOrder and priority end at
     * -1, and rankTier ends at 1.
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
        // These three start at -1, so a check for an unset value must compare against -1, not 0.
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

    /**
     * This is the value equals compares; it stays 0 until setUserKey runs.
     */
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
     * Writes pendingNote; the class has no field named slogan.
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

    /**
     * Equality ignores every field but userKey, including userId and email. Users never given a
     * key all hold 0 and so compare equal. Null or another type gives false.
     */
    @Override
    public boolean equals(Object obj) {

        boolean res = false;

        if(obj instanceof User)
        {
            if(((User) obj).getUserKey() == this.userKey)
                res = true;
        }

        return res;
    }
}
