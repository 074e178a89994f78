/*
 * Holds one restaurant's data as a serializable bean: parsers fill it field by field through
 * setters, and screens read it back through getters, with little logic in between. Field
 * initializers and the constructor give most strings "" and most lists an empty ArrayList, so
 * those getters return non-null values before any setter runs. Fields declared with no default,
 * such as name, statusText, fullAddress and menuTypes, start as null, false or 0. Many getters
 * read a field under a different name, and a few setters are overloads that parse text or turn a
 * boolean into an int. Two instances are equal when their ids match.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Restaurant implements Serializable
{
	/**
	 * Shared by all instances; it lists each value from 1 to 7 once, starting at 2 and wrapping
	 * round to 1.
	 */
	public static final int[] dayOrder = new int[] {2, 3, 4, 5, 6, 7, 1};
	/**
	 * From isOpen through fullAddress no field has an initializer and the constructor sets none of
	 * them, so each starts at the Java default: false, 0, or null for menuTypes, dressCode,
	 * brunchPrices, collections, disclaimer and fullAddress.
	 */
	private boolean isOpen;
	private int deliveryFee;
	private int minDeliveryTime;
	private int averageCost;
	private boolean isPermanentlyClosed;
	private ArrayList<RestaurantMenuType> menuTypes;
	private int currencyPosition;
	private int countryId;
	private String dressCode;
	private int minCost;
	private int maxCost;
	private ArrayList<BrunchPriceDetails> brunchPrices;
	private ArrayList<ZCollection> collections;
	private int rank;
	private boolean isSearchable;
	private String disclaimer;
	private int orderCount;
	private boolean isOrderingEnabled;
	private boolean isPickupEnabled;
	private boolean isDineInEnabled;
	private int position;
	private String fullAddress;
	private ZOffer offer = new ZOffer();
	private String subtitle = "";
	private String tagline = "";
	private boolean reservable = false;
	private boolean bookable = false;
	private boolean isWishlisted = false;
	private boolean isBeenThere = false;
	private int minRating = 0;
	private int maxRating = 0;
	private String ratingColor = "";
	private int ratingIndex = 0;
	/**
	 * These two have package access instead of private, so other classes in this package can touch
	 * them without the setters; the constructor assigns 0 to both again, matching their
	 * initializers.
	 */
	int priceRange = 0;
	int rankScore = 0;
	/**
	 * Public and replaced wholesale by setPhotos, so the list a caller holds may be the initial
	 * empty one or whichever list was last passed in; changes made through either reference are
	 * shared.
	 */
	public ArrayList<ZPhotoDetails> photos = new ArrayList<>();
	private boolean isFavourite = false;
	private int id = 0;
	private String address = "";
	private String locality = "";
	private String cityName = "";
	/**
	 * Starts empty; setAllDayTimings stores the caller's list itself and getAllDayTimings hands
	 * back that same object, with no copying either way.
	 */
	private ArrayList<AllDayTiming> allDayTimings = new ArrayList<>();
	private double averageRating = 0.0;
	private String areaName = "";
	private String cuisines = "";
	private int reviewCount = 0;
	private double latitude = 0.0;
	private double longitude = 0.0;
	private double deliveryRadius = 0.0;
	private double distance = 0.0;
	private double ratingValue = 0.0;
	private String statusLabel = "Unknown";
	/**
	 * Boxed values, but they start at 0.0 and the only writers here take a primitive double, so
	 * getMinPrice and getMaxPrice can unbox them without meeting null.
	 */
	private Double minPrice = 0.0;
	private Double maxPrice = 0.0;
	private String timingText = "";
	private String timeNote = "";
	private String phone = "";
	private String website = "";
	private boolean hasOnlineOrder = false;
	private boolean hasReviews = false;
	private boolean hasMenu = false;
	private boolean hasCoupons = false;
	private boolean isTop = false;
	private boolean isVisible = false;
	private boolean isSponsored = false;
	private boolean isFeatured = false;
	private boolean isNew = false;
	private boolean isVeg = false;
	private boolean hasDelivery = false;
	private boolean isClosed = false;
	private String emailAddress = "";
	private String shortAddress = "";
	private double costForOne = 0.0;
	private String zipcode = "";
	private String landmark = "";
	private String thumbUrl = "";
	private String featuredImage = "";
	private String menuUrl = "";
	/**
	 * A list form of the cuisines, kept apart from the single cuisines string; setting one never
	 * updates the other.
	 */
	private ArrayList<String> cuisineList = new ArrayList<>();
	private int voteCount = 0;
	private int checkinCount = 0;
	private int bookmarkCount = 0;
	/**
	 * Plain strings, distinct from highlightItems, which holds HighlightItem objects and is what
	 * getHighlights and getHighlightItems return.
	 */
	private ArrayList<String> highlights = new ArrayList<>();
	private ArrayList<String> establishmentTypes = new ArrayList<>();
	private int cityId = 0;
	private int sortOrder = 0;
	private int filterCount = 0;
	private int sortCount = 0;
	private int topCount = 0;
	/**
	 * From hasAlert through isNewRestaurant the fields are declared without values and get their
	 * starting state in the constructor, so a field added to this block without a matching
	 * constructor line starts as null, false or 0.
	 */
	private boolean hasAlert;
	private boolean isActive;
	private String caption;
	private String heading;
	private boolean hasWifi;
	private boolean hasParking;
	private boolean hasAc;
	private boolean hasLiveMusic;
	private boolean showDetails;
	private boolean hasBar;
	private boolean isAvailable;
	private boolean isSmoking;
	private boolean isLiked;
	private float discountRate;
	private String discountText;
	private String mapUrl;
	private boolean isVerified;
	private String deliveryNote;
	private String orderUrl;
	private boolean isDelivering;
	private boolean hasTakeaway;
	private boolean isPromoted;
	private boolean isTrending;
	private boolean isAdvertised;
	private boolean isRecommended;
	private String menuLink;
	private boolean hasWaitlist;
	private boolean hasPayTm;
	private boolean isCashOnly;
	private boolean isDeliverable;
	private boolean isPromoEnabled;
	private String sponsorName;
	private String menuLabel;
	private String ribbonText;
	private boolean hasOffers;
	private int pageNumber;
	private String pageTitle;
	private boolean isReviewable;
	private ArrayList<HighlightItem> highlightItems;
	private boolean hasDiscount;
	private String bannerLink;
	private String bannerText;
	private String bannerImage;
	private String bannerSubtext;
	private String bannerBadge;
	private boolean isBookmarked;
	private boolean isVisited;
	private String offerText;
	private int offerCount;
	private String eventText;
	private int eventCount;
	private ArrayList<ZPromo> promos;
	private String secondaryName;
	private String brandName;
	private String ownerName;
	private ArrayList<DailyMenu> dailyMenus;
	private String menuTitle;
	private String menuSubtitle;
	private ArrayList<TextMenu> textMenus;
	private String menuNote;
	private boolean isMenuEnabled;
	private ArrayList<Object> extraItems;
	private boolean hasTableBooking;
	private boolean hasOnlineBooking;
	private ZMenuInfo menuInfo;
	private String deeplink;
	private String shareUrl;
	private String shareText;
	private Review review;
	private String establishment;
	private ArrayList<ZPhotoDetails> coverPhotos;
	private ArrayList<ReviewDetails> userReviews;
	private ArrayList<ReviewDetails> popularReviews;
	private ArrayList<ReviewDetails> friendReviews;
	private ArrayList<Discount> discounts;
	private int discountCount;
	private ArrayList<RestaurantBuffetDetails> buffetDetails;
	private ArrayList<Metro> metros;
	private String metroName;
	private Recommendations recommendations;
	private ArrayList<RestaurantTip> tips;
	private boolean isClaimed;
	private boolean isPremium;
	private ArrayList<ReviewDetails> reviews;
	private ArrayList<ReviewDetails> moreReviews;
	private ArrayList<ZEvent> events;
	private Loyalty loyalty;
	private String loyaltyText;
	private String loyaltyTitle;
	private String currency;
	private boolean isWhitelabel;
	private String whitelabelTitle;
	private String whitelabelSubtitle;
	private String whitelabelImage;
	private boolean bannerVisible;
	private String primaryColor;
	private String secondaryColor;
	private String accentColor;
	private String logoUrl;
	private String headerImageUrl;
	private String appName;
	private String footerText;
	private ArrayList<WhitelabelBanner> whitelabelBanners;
	private boolean serviceAvailable;
	private int photoTotal;
	private boolean isNewRestaurant;

	/**
	 * Field initializers run before this body, so any field given a value in both places ends with
	 * the one assigned here. Flags mostly start false and strings "", with a few exceptions:
	 * isActive, showDetails and isReviewable start true, pageNumber starts at 1, and
	 * recommendations is left null while the other lists and the nested menuInfo, review and
	 * loyalty objects are created fresh for each instance.
	 */
	public Restaurant()
	{
		this.isVisible = false;
		this.isTop = false;
		this.isSponsored = false;
		this.isFeatured = false;
		this.hasOnlineOrder = false;
		this.isNew = false;
		this.hasAlert = false;
		// Starts true, unlike the flags around it, so a new Restaurant counts as active until
		// setActive(false) is called.
		this.isActive = true;
		this.caption = "";
		this.heading = "";
		this.hasWifi = false;
		this.hasParking = false;
		this.hasAc = false;
		this.hasLiveMusic = false;
		this.showDetails = true;
		this.hasBar = false;
		this.isAvailable = false;
		this.isSmoking = false;
		this.isLiked = false;
		this.discountRate = 0.0F;
		this.discountText = "";
		this.mapUrl = "";
		this.isVerified = false;
		this.deliveryNote = "";
		this.orderUrl = "";
		this.isDelivering = false;
		this.hasTakeaway = false;
		this.isPromoted = false;
		this.isTrending = false;
		this.isAdvertised = false;
		this.isRecommended = false;
		this.menuLink = "";
		this.hasWaitlist = false;
		this.hasPayTm = false;
		this.isCashOnly = false;
		this.isDeliverable = false;
		this.isPromoEnabled = false;
		this.sponsorName = "";
		this.menuLabel = "";
		this.ribbonText = "";
		this.hasOffers = false;
		// Pages count from 1 here, so an object never given setPageNumber reports page 1 rather
		// than 0.
		this.pageNumber = 1;
		this.pageTitle = "";
		this.isReviewable = true;
		this.highlightItems = new ArrayList<>();
		this.hasDiscount = false;
		this.bannerLink = "";
		this.bannerText = "";
		this.bannerImage = "";
		this.bannerSubtext = "";
		this.bannerBadge = "";
		this.isBookmarked = false;
		this.isVisited = false;
		this.offerText = "";
		this.offerCount = 0;
		this.eventText = "";
		this.eventCount = 0;
		this.promos = new ArrayList<>();
		this.secondaryName = "";
		this.brandName = "";
		this.priceRange = 0;
		this.ownerName = "";
		this.rankScore = 0;
		this.dailyMenus = new ArrayList<>();
		this.menuTitle = "";
		this.menuSubtitle = "";
		this.textMenus = new ArrayList<>();
		this.menuNote = "";
		this.isMenuEnabled = false;
		this.extraItems = new ArrayList<>();
		this.hasTableBooking = false;
		this.hasOnlineBooking = false;
		// Building these nested objects here means callers can use menuInfo, review and loyalty
		// right after construction without a null check, until a setter such as setReview stores
		// something else.
		this.menuInfo = new ZMenuInfo();
		this.deeplink = "";
		this.shareUrl = "";
		this.shareText = "";
		this.shareUrl = "";
		this.shareText = "";
		this.review = new Review();
		this.establishment = "";
		this.coverPhotos = new ArrayList<>();
		this.userReviews = new ArrayList<>();
		this.popularReviews = new ArrayList<>();
		this.friendReviews = new ArrayList<>();
		this.discounts = new ArrayList<>();
		this.discountCount = 0;
		this.buffetDetails = new ArrayList<>();
		this.metros = new ArrayList<>();
		this.metroName = "";
		// Left null, unlike the lists around it, so code reading recommendations must allow for
		// null until setRecommendations runs.
		this.recommendations = null;
		this.tips = new ArrayList<>();
		this.isClaimed = false;
		this.isPremium = false;
		// reviews and moreReviews must exist before addReview is called; both are created here and
		// no setter in this class replaces reviews.
		this.reviews = new ArrayList<>();
		this.moreReviews = new ArrayList<>();
		this.events = new ArrayList<>();
		this.loyalty = new Loyalty();
		this.loyaltyText = "";
		this.loyaltyTitle = "";
		this.currency = "";
		this.isWhitelabel = false;
		this.whitelabelTitle = "";
		this.whitelabelSubtitle = "";
		this.whitelabelImage = "";
		this.bannerVisible = false;
		this.primaryColor = "";
		this.secondaryColor = "";
		this.accentColor = "";
		this.logoUrl = "";
		this.headerImageUrl = "";
		this.appName = "";
		this.footerText = "";
		// Created here so addWhitelabelBanner has a list to append to on a new object.
		this.whitelabelBanners = new ArrayList<>();
		this.serviceAvailable = false;
		this.photoTotal = 0;
		this.isNewRestaurant = false;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes items changes this
	 * restaurant's cover photos.
	 */
	public ArrayList<ZPhotoDetails> getCoverPhotos() {
		return coverPhotos;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setMenuEnabled(boolean menuEnabled) {
		this.isMenuEnabled = menuEnabled;
	}

	/**
	 * Stores the caller's list by reference; later changes the caller makes to it show here too,
	 * and a null argument is stored as given.
	 */
	public void setTextMenus(ArrayList<TextMenu> textMenus) {
		this.textMenus = textMenus;
	}

	public void setMenuTitle(String menuTitle) {
		this.menuTitle = menuTitle;
	}

	public void setMenuSubtitle(String menuSubtitle) {
		this.menuSubtitle = menuSubtitle;
	}

	public void setDailyMenus(ArrayList<DailyMenu> dailyMenus) {
		this.dailyMenus = dailyMenus;
	}

	/**
	 * Replaces the list as given; the cuisines string from setCuisines is not rebuilt from it.
	 */
	public void setCuisineList(ArrayList<String> cuisineList) {
		this.cuisineList = cuisineList;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setRankScore(int rankScore) {
		this.rankScore = rankScore;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setPriceRange(int priceRange) {
		this.priceRange = priceRange;
	}

	public String getSecondaryName() {
		return this.secondaryName;
	}

	public void setSecondaryName(String secondaryName) {
		this.secondaryName = secondaryName;
	}

	public void setOfferText(String offerText) {
		this.offerText = offerText;
	}

	public void setOfferCount(int offerCount) {
		this.offerCount = offerCount;
	}

	public void setEventText(String eventText) {
		this.eventText = eventText;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public void setBookmarked(boolean isBookmarked) {
		this.isBookmarked = isBookmarked;
	}

	public void setHasDiscount(boolean hasDiscount) {
		this.hasDiscount = hasDiscount;
	}

	public void setBannerText(String bannerText) {
		this.bannerText = bannerText;
	}

	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	public void setBannerLink(String bannerLink) {
		this.bannerLink = bannerLink;
	}

	public ArrayList<HighlightItem> getHighlightItems() {
		return highlightItems;
	}

	public void setHighlightItems(ArrayList<HighlightItem> highlightItems) {
		this.highlightItems = highlightItems;
	}

	public void setMenuLabel(String menuLabel) {
		this.menuLabel = menuLabel;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}

	public void setCheckinCount(int checkinCount) {
		this.checkinCount = checkinCount;
	}

	public void setBookmarkCount(int bookmarkCount) {
		this.bookmarkCount = bookmarkCount;
	}

	public void setHasCoupons(boolean hasCoupons) {
		this.hasCoupons = hasCoupons;
	}

	public void setHasReviews(boolean hasReviews) {
		this.hasReviews = hasReviews;
	}

	public void setHasMenu(boolean hasMenu) {
		this.hasMenu = hasMenu;
	}

	public void setPromoEnabled(boolean isPromoEnabled) {
		this.isPromoEnabled = isPromoEnabled;
	}

	public void setRecommended(boolean isRecommended) {
		this.isRecommended = isRecommended;
	}

	public void setDeliverable(boolean isDeliverable) {
		this.isDeliverable = isDeliverable;
	}

	public void setCashOnly(boolean isCashOnly) {
		this.isCashOnly = isCashOnly;
	}

	public void setHasWaitlist(boolean hasWaitlist) {
		this.hasWaitlist = hasWaitlist;
	}

	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public void setAdvertised(boolean isAdvertised) {
		this.isAdvertised = isAdvertised;
	}

	public void setPromoted(boolean isPromoted) {
		this.isPromoted = isPromoted;
	}

	/**
	 * Only sets the number; adding to the reviews or userReviews lists does not change it, and
	 * setting it does not touch those lists.
	 */
	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCuisines() {
		return cuisines;
	}

	public void setCuisines(String cuisine) {
		this.cuisines = cuisine;
	}

	public int getMinDeliveryTime() {
		return minDeliveryTime;
	}

	public void setMinDeliveryTime(int minDeliveryTime) {
		this.minDeliveryTime = minDeliveryTime;
	}

	public void setDeliveryFee(int deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public void setDeliveryNote(String deliveryNote) {
		this.deliveryNote = deliveryNote;
	}

	public void setOrderUrl(final String orderUrl) {
		this.orderUrl = orderUrl;
	}

	// Any text other than "false" counts as true
	public void setDelivering(String value) {
		// The argument must not be null, since equals is called on it. The match is exact and
		// case-sensitive, so "False", "0" or "no" all set the flag to true.
		this.isDelivering = !value.equals("false");
	}

	public void setHasTakeaway(String value) {
		// Same exact match on "false" as setDelivering; setTakeaway(boolean) further down writes
		// this same field, so whichever is called last decides it.
		this.hasTakeaway = !value.equals("false");
	}

	public void setVerified(String value) {
		// Exact, case-sensitive test: "true", "yes" and "FALSE" all mark the restaurant verified,
		// and a null argument throws NullPointerException.
		this.isVerified = !value.equals("false");
	}

	public boolean isVerified() {
		return isVerified;
	}

	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public void setDiscountRate(float discountRate) {
		this.discountRate = discountRate;
	}

	public void setSmoking(boolean isSmoking) {
		this.isSmoking = isSmoking;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public void setHasBar(String value) {
		// Text form of the hasBar setter, with the same exact "false" rule; the boolean overload
		// at the end of the class writes the same field.
		this.hasBar = !value.equals("false");
	}

	public void setShowDetails(boolean showDetails) {
		this.showDetails = showDetails;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setHasWifi(boolean hasWifi) {
		this.hasWifi = hasWifi;
	}

	public void setHasParking(boolean hasParking) {
		this.hasParking = hasParking;
	}

	public void setHasAc(boolean hasAc) {
		this.hasAc = hasAc;
	}

	public void setHasLiveMusic(boolean hasLiveMusic) {
		this.hasLiveMusic = hasLiveMusic;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	/**
	 * The value is read back through isOpenNow.
	 */
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean isHasAlert() {
		return hasAlert;
	}

	public void setHasAlert(boolean hasAlert) {
		this.hasAlert = hasAlert;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double d) {
		this.distance = d;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getFeaturedImage() {
		return featuredImage;
	}

	public void setFeaturedImage(String featuredImage) {
		this.featuredImage = featuredImage;
	}

	public void setVeg(boolean isVeg) {
		this.isVeg = isVeg;
	}

	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	public void setHasDelivery(boolean hasDelivery) {
		this.hasDelivery = hasDelivery;
	}

	public ArrayList<AllDayTiming> getAllDayTimings() {
		return allDayTimings;
	}

	public void setAllDayTimings(ArrayList<AllDayTiming> allDayTimings) {
		this.allDayTimings = allDayTimings;
	}

	public String getLocality() {
		return locality;
	}

	public String getCityName() {
		return cityName;
	}

	public int getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the same field as getRating; both see what setAverageRating stored, while
	 * setRatingValue writes the separate ratingValue field.
	 */
	public double getAverageRating() {
		return this.averageRating;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public void setRatingValue(double ratingValue) {
		this.ratingValue = ratingValue;
	}

	public void setCityName(final String cityName) {
		this.cityName = cityName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The one writer of averageRating in this class, so it drives both getAverageRating and
	 * getRating.
	 */
	public void setAverageRating(double rating) {
		this.averageRating = rating;
	}

	// Restaurant tags read by the booking kit's BookingDetailParser.
	private String name;
	/**
	 * No field in this block has an initializer and the constructor sets none of them. The
	 * strings, including name, statusText, obpUrl and knownFor, are therefore null until their
	 * setters run, and getName, getStatusText, getObpUrl and getKnownFor return null for an
	 * unfilled object.
	 */
	private String mobilePhoneDisplay;
	private double averageCostForTwo;
	private int statusId;
	private String statusText;
	private boolean tempClosedFlag;
	private boolean openingSoonFlag;
	private int useNumericCft;
	private boolean mezzoSupport;
	private String obpUrl;
	private String ratingText;
	private boolean hasPrimaryPartnerDiscount;
	private boolean hasSecondaryPartnerDiscount;
	private String primaryPartnerDiscountDetail;
	private String secondaryPartnerDiscountDetail;
	/**
	 * Stored as an int: setHasMyReview(int) keeps any number given, while the boolean overload
	 * stores only 1 or 0.
	 */
	private int hasMyReview;
	private int photoCount;
	private int platformPhotoCount;
	private int userPhotoCount;
	private boolean menuFlag;
	private String templateText;
	private String knownFor;
	private boolean openTabSupport;
	private boolean hasOnlineDelivery;
	private boolean isDeliveringNow;
	private int isPartnerChain;

	public String getName() {
		return name;
	}

	public String getObpUrl() {
		return obpUrl;
	}

	/**
	 * The restaurant's thumbnail, as set by setThumbUrl.
	 */
	public String getImageUrl() {
		return thumbUrl;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobilePhoneDisplay(String mobilePhoneDisplay) {
		this.mobilePhoneDisplay = mobilePhoneDisplay;
	}

	public void setAverageCostForTwo(double averageCostForTwo) {
		this.averageCostForTwo = averageCostForTwo;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setTempClosedFlag(boolean tempClosedFlag) {
		this.tempClosedFlag = tempClosedFlag;
	}

	public void setOpeningSoonFlag(boolean openingSoonFlag) {
		this.openingSoonFlag = openingSoonFlag;
	}

	public void setUseNumericCft(int useNumericCft) {
		this.useNumericCft = useNumericCft;
	}

	public void setMezzoSupport(boolean mezzoSupport) {
		this.mezzoSupport = mezzoSupport;
	}

	public void setObpUrl(String obpUrl) {
		this.obpUrl = obpUrl;
	}

	public void setRatingText(String ratingText) {
		this.ratingText = ratingText;
	}

	public void setHasPrimaryPartnerDiscount(boolean hasPrimaryPartnerDiscount) {
		this.hasPrimaryPartnerDiscount = hasPrimaryPartnerDiscount;
	}

	public void setHasSecondaryPartnerDiscount(boolean hasSecondaryPartnerDiscount) {
		this.hasSecondaryPartnerDiscount = hasSecondaryPartnerDiscount;
	}

	public void setPrimaryPartnerDiscountDetail(String primaryPartnerDiscountDetail) {
		this.primaryPartnerDiscountDetail = primaryPartnerDiscountDetail;
	}

	public void setSecondaryPartnerDiscountDetail(String secondaryPartnerDiscountDetail) {
		this.secondaryPartnerDiscountDetail = secondaryPartnerDiscountDetail;
	}

	public void setHasMyReview(int hasMyReview) {
		this.hasMyReview = hasMyReview;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public void setPlatformPhotoCount(int platformPhotoCount) {
		this.platformPhotoCount = platformPhotoCount;
	}

	public void setUserPhotoCount(int userPhotoCount) {
		this.userPhotoCount = userPhotoCount;
	}

	public void setMenuFlag(boolean menuFlag) {
		this.menuFlag = menuFlag;
	}

	public void setTemplateText(String templateText) {
		this.templateText = templateText;
	}

	public void setKnownFor(String knownFor) {
		this.knownFor = knownFor;
	}

	public void setOpenTabSupport(boolean openTabSupport) {
		this.openTabSupport = openTabSupport;
	}

	public void setHasOnlineDelivery(boolean hasOnlineDelivery) {
		// Feeds hasOnlineOrdering; setHasOnlineOrder writes a different field, hasOnlineOrder.
		this.hasOnlineDelivery = hasOnlineDelivery;
	}

	public void setIsDeliveringNow(boolean isDeliveringNow) {
		// Feeds both isAcceptingOrders and isOnlineOrderingOpen; setDelivering(String) sets the
		// separate isDelivering field, which neither of those reads.
		this.isDeliveringNow = isDeliveringNow;
	}

	public void setIsPartnerChain(int isPartnerChain) {
		this.isPartnerChain = isPartnerChain;
	}

	public double getMinPrice() {
		return this.minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public double getMaxPrice() {
		return this.maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	/**
	 * Returns the raw text exactly as setTimingText stored it; splitTimings returns the same text
	 * cut at each colon.
	 */
	public String getTiming() {
		return timingText;
	}

	/**
	 * splitTimings calls equals on this field, so it expects non-null text here; the field starts
	 * as "".
	 */
	public void setTimingText(final String timingText) {
		this.timingText = timingText;
	}

	public String getTimeNote() {
		return timeNote;
	}

	public void setTimeNote(String timeNote) {
		this.timeNote = timeNote;
	}

	/**
	 * Splits the timing text at each ':' separator.
	 */
	public String[] splitTimings()
	{
		String[] timings;
		String times = this.timingText;

		// An empty text gives a zero-length array rather than an array with one empty entry; if
		// timingText is null this call throws NullPointerException.
		if (!times.equals(""))
		{
			// Counts the colons by deleting every other character, then sizes the array at one
			// more than that. For "10am:11pm" the replace leaves ":", so parts is 1 and the array
			// has 2 slots.
			int parts = times.replaceAll("[^:]", "").length();
			timings = new String[parts + 1];

			// StringTokenizer skips empty tokens, so doubled, leading or trailing colons yield
			// fewer tokens than slots: "a::b" has 2 colons and 3 slots but only the tokens "a" and
			// "b".
			StringTokenizer timingTokens = new StringTokenizer(this.timingText, ":");
			for (int i = 0; i <= parts; i++)
			{
				// Stops filling once tokens run out, so in that case the last slots stay null
				// instead of the loop throwing NoSuchElementException.
				if (timingTokens.hasMoreTokens())
				timings[i] = timingTokens.nextToken();
			}
		} else
		{
			timings = new String[]{};
		}
		return timings;
	}

	public void setHasOnlineOrder(boolean hasOnlineOrder) {
		this.hasOnlineOrder = hasOnlineOrder;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setSponsored(boolean isSponsored) {
		this.isSponsored = isSponsored;
	}

	public void setFeatured(boolean isFeatured) {
		this.isFeatured = isFeatured;
	}

	public void setEmailAddress(String email) {
		this.emailAddress = email;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public boolean hasOffers() {
		return hasOffers;
	}

	public void setHasOffers(boolean hasOffers) {
		this.hasOffers = hasOffers;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public void setPremium(boolean isPremium) {
		this.isPremium = isPremium;
	}

	public boolean isPremium() {
		return isPremium;
	}

	public boolean isClaimed() {
		return isClaimed;
	}

	public void setClaimed(boolean isClaimed) {
		this.isClaimed = isClaimed;
	}

	@Override
	public boolean equals(Object o) {
		// Compares ids alone, so two objects with the same id are equal even if every other field
		// differs, and two new objects still at the default id 0 are equal as well. A null
		// argument fails the instanceof test and gives false.
		return o instanceof Restaurant && ((Restaurant) o).getId() == id;
	}

	@Override
	public int hashCode() {
		// Uses the id as the hash so equal objects share a hash code. Set the id before putting
		// the object in a HashSet or using it as a HashMap key; changing it with setId afterwards
		// leaves it filed under the old hash.
		return id;
	}

	public void setDressCode(String dressCode) {
		this.dressCode = dressCode;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setMinCost(int minCost) {
		this.minCost = minCost;
	}

	public void setMaxCost(int maxCost) {
		this.maxCost = maxCost;
	}

	public void setBrunchPrices(ArrayList<BrunchPriceDetails> brunchPrices) {
		this.brunchPrices = brunchPrices;
	}

	public void setTagline(String tagline) {
		this.tagline = tagline;
	}

	public void setReviewable(boolean isReviewable) {
		this.isReviewable = isReviewable;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setFilterCount(int filterCount) {
		this.filterCount = filterCount;
	}

	public void setSortCount(int sortCount) {
		this.sortCount = sortCount;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public void setPermanentlyClosed(boolean isPermanentlyClosed) {
		this.isPermanentlyClosed = isPermanentlyClosed;
	}

	public boolean isBeenThere() {
		return isBeenThere;
	}

	public void setBeenThere(boolean isBeenThere) {
		this.isBeenThere = isBeenThere;
	}

	public void setMinRating(int minRating) {
		this.minRating = minRating;
	}

	public void setMaxRating(int maxRating) {
		this.maxRating = maxRating;
	}

	public void setRatingColor(String ratingColor) {
		this.ratingColor = ratingColor;
	}

	public String getRatingColor() {
		return ratingColor;
	}

	public boolean isWishlisted() {
		return isWishlisted;
	}

	/**
	 * The city's name, as set by setCityName.
	 */
	public String getCity() {
		return cityName;
	}

	public void setRatingIndex(int ratingIndex) {
		this.ratingIndex = ratingIndex;
	}

	public void setCollections(ArrayList<ZCollection> collections) {
		this.collections = collections;
	}

	public ArrayList<ZPromo> getPromos() {
		return promos;
	}

	public void setPromos(ArrayList<ZPromo> promos) {
		this.promos = promos;
	}

	public void setMenuLink(String menuLink) {
		this.menuLink = menuLink;
	}

	public void setMenuTypes(ArrayList<RestaurantMenuType> menuTypes) {
		this.menuTypes = menuTypes;
	}

	public boolean hasTableBooking() {
		return hasTableBooking;
	}

	public void setHasTableBooking(boolean hasTableBooking) {
		this.hasTableBooking = hasTableBooking;
	}

	public boolean hasOnlineBooking() {
		return hasOnlineBooking;
	}

	public void setHasOnlineBooking(boolean hasOnlineBooking) {
		this.hasOnlineBooking = hasOnlineBooking;
	}

	public int getAverageCost() {
		return averageCost;
	}

	public void setAverageCost(int averageCost) {
		this.averageCost = averageCost;
	}

	/**
	 * Replaces the Review built in the constructor; the argument is stored as given, null
	 * included.
	 */
	public void setReview(Review review) {
		this.review = review;
	}

	public String getEstablishment() {
		return establishment;
	}

	public void setEstablishment(String establishment) {
		this.establishment = establishment;
	}

	public ArrayList<ZEvent> getEvents() {
		return events;
	}

	/**
	 * Stores the caller's list; getEvents then returns that same object.
	 */
	public void setEvents(ArrayList<ZEvent> events) {
		this.events = events;
	}

	/**
	 * Appends to the list created in the constructor. No check for duplicates is made, so adding
	 * the same details twice stores it twice, and reviewCount is not changed.
	 */
	public void addReview(ReviewDetails details) {
		reviews.add(details);
	}

	public void setCoverPhotos(ArrayList<ZPhotoDetails> coverPhotos) {
		this.coverPhotos = coverPhotos;
	}

	public void setRecommendations(Recommendations recommendations) {
		this.recommendations = recommendations;
	}

	public void setMetros(ArrayList<Metro> metros) {
		this.metros = metros;
	}

	public void setMetroName(String metroName) {
		this.metroName = metroName;
	}

	/**
	 * Appends to discounts; discountCount is a separate field and does not change here.
	 */
	public void addDiscount(Discount discount) {
		discounts.add(discount);
	}

	/**
	 * Appends to userReviews, created in the constructor; the popularReviews, friendReviews and
	 * reviews lists are untouched.
	 */
	public void addUserReview(ReviewDetails details) {
		userReviews.add(details);
	}

	public void setTips(ArrayList<RestaurantTip> tips) {
		this.tips = tips;
	}

	public void setBuffetDetails(ArrayList<RestaurantBuffetDetails> buffetDetails) {
		this.buffetDetails = buffetDetails;
	}

	public String getCurrency() {
		return currency;
	}

	public int getCurrencyPosition() {
		return currencyPosition;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public void setDineInEnabled(boolean isDineInEnabled) {
		this.isDineInEnabled = isDineInEnabled;
	}

	public boolean isOrderingEnabled() {
		return isOrderingEnabled;
	}

	public void setOrderingEnabled(boolean isOrderingEnabled) {
		this.isOrderingEnabled = isOrderingEnabled;
	}

	public boolean isPickupEnabled() {
		return isPickupEnabled;
	}

	public void setPickupEnabled(boolean isPickupEnabled) {
		this.isPickupEnabled = isPickupEnabled;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

	/**
	 * Same value as getAverageRating.
	 */
	public double getRating() {
		return averageRating;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setWhitelabel(boolean isWhitelabel) {
		this.isWhitelabel = isWhitelabel;
	}

	public void setWhitelabelTitle(String whitelabelTitle) {
		this.whitelabelTitle = whitelabelTitle;
	}

	public void setWhitelabelSubtitle(String whitelabelSubtitle) {
		this.whitelabelSubtitle = whitelabelSubtitle;
	}

	public String getWhitelabelImage() {
		return whitelabelImage;
	}

	public void setWhitelabelImage(String whitelabelImage) {
		this.whitelabelImage = whitelabelImage;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getHeaderImageUrl() {
		return headerImageUrl;
	}

	public void setHeaderImageUrl(String headerImageUrl) {
		this.headerImageUrl = headerImageUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public boolean isBannerVisible() {
		return bannerVisible;
	}

	public void setBannerVisible(boolean bannerVisible) {
		this.bannerVisible = bannerVisible;
	}

	public String getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(String primaryColor) {
		this.primaryColor = primaryColor;
	}

	public String getSecondaryColor() {
		return secondaryColor;
	}

	public void setSecondaryColor(String secondaryColor) {
		this.secondaryColor = secondaryColor;
	}

	public String getAccentColor() {
		return accentColor;
	}

	public void setAccentColor(String accentColor) {
		this.accentColor = accentColor;
	}

	// Only banners that pass their own check are kept
	public void addWhitelabelBanner(WhitelabelBanner banner) {
		// Calls isValid on the banner, so a null banner throws. The list must also be non-null,
		// which holds after construction but not after setWhitelabelBanners(null).
		if (banner.isValid()) {
			whitelabelBanners.add(banner);
		}
	}

	/**
	 * Swaps in the caller's list without running isValid on its entries, so banners supplied here
	 * are kept whether or not they would pass the check addWhitelabelBanner applies.
	 */
	public void setWhitelabelBanners(ArrayList<WhitelabelBanner> whitelabelBanners) {
		this.whitelabelBanners = whitelabelBanners;
	}

	public ArrayList<WhitelabelBanner> getWhitelabelBanners() {
		return whitelabelBanners;
	}

	public String getFooterText() {
		return footerText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public boolean isServiceAvailable() {
		return serviceAvailable;
	}

	public void setServiceAvailable(boolean serviceAvailable) {
		this.serviceAvailable = serviceAvailable;
	}

	public int getPhotoTotal() {
		return photoTotal;
	}

	public void setPhotoTotal(int photoTotal) {
		this.photoTotal = photoTotal;
	}

	// One particular restaurant id is always treated as new
	public boolean isNewRestaurant() {
		// The ?: covers the whole || expression, so the result is just the stored flag or the id
		// match; calling setNewRestaurant(false) cannot make that one id report false.
		return isNewRestaurant || id == 302115 ? true : false;
	}

	public void setNewRestaurant(boolean isNewRestaurant) {
		this.isNewRestaurant = isNewRestaurant;
	}

	public boolean isSearchable() {
		return isSearchable;
	}

	public void setSearchable(boolean isSearchable) {
		this.isSearchable = isSearchable;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	// Restaurant tags read by the bake app's RestaurantParser and values its screens show.
	private String aboutMe = "";
	/**
	 * Unlike the block above, these fields carry their defaults as initializers: every string
	 * starts as "", booleans false and numbers 0. The exceptions are checkinEnabled, which starts
	 * true, and expertReviews, which starts as an empty list.
	 */
	private String aboutUsImage = "";
	private String aboutUsVideo = "";
	private String aboutUsText = "";
	private boolean acceptsCreditCards;
	private boolean ad;
	private String bannerIcon = "";
	private boolean barByob;
	private boolean barWineAndBeer;
	private boolean barWineOnly;
	private String brunchDescription = "";
	private int brunchEndTime;
	private int brunchStartTime;
	private String brunchTitle = "";
	private String buffetDetailsText = "";
	private String citibankDiscountDetail = "";
	private String emiratesDiscountDetail = "";
	private boolean hasCitibankDiscount;
	private boolean hasEmiratesDiscount;
	private boolean collapsed;
	private float costOfBeer;
	private int countryIsdCode;
	private String dailyMenuStartTime = "";
	private String dailyMenuEndTime = "";
	private String dishString = "";
	private String editorReview = "";
	private int entityId;
	private String entityType = "";
	private String favorite = "";
	private String fbFeedUrl = "";
	private String twitterFeedUrl = "";
	private String instagramFeedUrl = "";
	private boolean halal;
	private String happyHourDetails = "";
	private boolean hasAboutUs;
	private boolean hasCoordinates;
	private boolean hasHealthInfo;
	private boolean hasO2Delivery;
	private boolean hasO2Pickup;
	private boolean hasSheesha;
	private boolean hasSmokingArea;
	private boolean hasWhitelabelLoyalty;
	private String healthRating = "";
	private String healthSource = "";
	private String healthText = "";
	private String highlightDish = "";
	private boolean mealCoupon;
	private String mealCouponString = "";
	private String menuTypesString = "";
	private String metroNoun = "";
	private String mezzoBookingTime = "";
	private int mezzoNumberOfBookings;
	private int mezzoOrderId;
	private int mezzoPartySize;
	private int myReviewsCount;
	private int networkReviewsCount;
	private boolean nightlife;
	private int notificationCount;
	private boolean obp;
	private String otherOutletsString = "";
	private int otherReviewsCount;
	private int outletsCount;
	private String reservationText = "";
	private String searchParamsChain = "";
	private boolean servesNonVeg;
	private boolean servesVeg;
	private boolean serviceCharge;
	private String shareLink = "";
	private boolean showAboutMe;
	private boolean showDetailedRatings;
	private boolean showRating;
	private boolean showTestimonials;
	private String speedDial = "";
	private boolean sportsBar;
	private boolean stagEntry;
	private int testimonialsCount;
	private boolean textMenuFlag;
	private int topReviewsCount;
	private int userCheckinCount;
	private double userRating;
	private String userRatingColor = "";
	private boolean vat;
	private String whitelabelBannerImage = "";
	private String whitelabelOutletLocation = "";
	private String wishlist = "";
	private int zomatoPhotoCount;
	/**
	 * Because this starts true, isCheckInOpen returns true and isCheckinDisabled false until
	 * setCheckinEnabled(false) is called.
	 */
	private boolean checkinEnabled = true;
	private ArrayList<ReviewDetails> expertReviews = new ArrayList<>();

	public void setAboutMe(String aboutMe) {
		this.aboutMe = aboutMe;
	}

	public void setAboutUsImage(String aboutUsImage) {
		this.aboutUsImage = aboutUsImage;
	}

	public void setAboutUsVideo(String aboutUsVideo) {
		this.aboutUsVideo = aboutUsVideo;
	}

	public void setAboutUsText(String aboutUsText) {
		this.aboutUsText = aboutUsText;
	}

	public void setAcceptsCreditCards(boolean acceptsCreditCards) {
		this.acceptsCreditCards = acceptsCreditCards;
	}

	public void setAd(boolean ad) {
		this.ad = ad;
	}

	public void setBannerIcon(String bannerIcon) {
		this.bannerIcon = bannerIcon;
	}

	public void setBarByob(boolean barByob) {
		this.barByob = barByob;
	}

	public void setBarWineAndBeer(boolean barWineAndBeer) {
		this.barWineAndBeer = barWineAndBeer;
	}

	public void setBarWineOnly(boolean barWineOnly) {
		this.barWineOnly = barWineOnly;
	}

	public void setBrunchDescription(String brunchDescription) {
		this.brunchDescription = brunchDescription;
	}

	public void setBrunchEndTime(int brunchEndTime) {
		this.brunchEndTime = brunchEndTime;
	}

	public void setBrunchStartTime(int brunchStartTime) {
		this.brunchStartTime = brunchStartTime;
	}

	public void setBrunchTitle(String brunchTitle) {
		this.brunchTitle = brunchTitle;
	}

	public void setCitibankDiscountDetail(String citibankDiscountDetail) {
		this.citibankDiscountDetail = citibankDiscountDetail;
	}

	public void setEmiratesDiscountDetail(String emiratesDiscountDetail) {
		this.emiratesDiscountDetail = emiratesDiscountDetail;
	}

	public void setHasCitibankDiscount(boolean hasCitibankDiscount) {
		this.hasCitibankDiscount = hasCitibankDiscount;
	}

	public void setHasEmiratesDiscount(boolean hasEmiratesDiscount) {
		this.hasEmiratesDiscount = hasEmiratesDiscount;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public void setCostOfBeer(float costOfBeer) {
		this.costOfBeer = costOfBeer;
	}

	public void setCountryIsdCode(int countryIsdCode) {
		this.countryIsdCode = countryIsdCode;
	}

	public void setDailyMenuStartTime(String dailyMenuStartTime) {
		this.dailyMenuStartTime = dailyMenuStartTime;
	}

	public void setDailyMenuEndTime(String dailyMenuEndTime) {
		this.dailyMenuEndTime = dailyMenuEndTime;
	}

	public void setDishString(String dishString) {
		this.dishString = dishString;
	}

	public void setEditorReview(String editorReview) {
		this.editorReview = editorReview;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public void setFbFeedUrl(String fbFeedUrl) {
		this.fbFeedUrl = fbFeedUrl;
	}

	public void setTwitterFeedUrl(String twitterFeedUrl) {
		this.twitterFeedUrl = twitterFeedUrl;
	}

	public void setInstagramFeedUrl(String instagramFeedUrl) {
		this.instagramFeedUrl = instagramFeedUrl;
	}

	public void setHalal(boolean halal) {
		this.halal = halal;
	}

	public void setHappyHourDetails(String happyHourDetails) {
		this.happyHourDetails = happyHourDetails;
	}

	public void setHasAboutUs(boolean hasAboutUs) {
		this.hasAboutUs = hasAboutUs;
	}

	public void setHasCoordinates(boolean hasCoordinates) {
		this.hasCoordinates = hasCoordinates;
	}

	public void setHasHealthInfo(boolean hasHealthInfo) {
		this.hasHealthInfo = hasHealthInfo;
	}

	public void setHasO2Delivery(boolean hasO2Delivery) {
		this.hasO2Delivery = hasO2Delivery;
	}

	public void setHasO2Pickup(boolean hasO2Pickup) {
		this.hasO2Pickup = hasO2Pickup;
	}

	public void setHasSheesha(boolean hasSheesha) {
		this.hasSheesha = hasSheesha;
	}

	public void setHasSmokingArea(boolean hasSmokingArea) {
		this.hasSmokingArea = hasSmokingArea;
	}

	public void setHasWhitelabelLoyalty(boolean hasWhitelabelLoyalty) {
		this.hasWhitelabelLoyalty = hasWhitelabelLoyalty;
	}

	public void setHealthRating(String healthRating) {
		this.healthRating = healthRating;
	}

	public void setHealthSource(String healthSource) {
		this.healthSource = healthSource;
	}

	public void setHealthText(String healthText) {
		this.healthText = healthText;
	}

	public void setHighlightDish(String highlightDish) {
		this.highlightDish = highlightDish;
	}

	public void setMealCoupon(boolean mealCoupon) {
		this.mealCoupon = mealCoupon;
	}

	public void setMealCouponString(String mealCouponString) {
		this.mealCouponString = mealCouponString;
	}

	public void setMenuTypesString(String menuTypesString) {
		this.menuTypesString = menuTypesString;
	}

	public void setMetroNoun(String metroNoun) {
		this.metroNoun = metroNoun;
	}

	public void setMezzoBookingTime(String mezzoBookingTime) {
		this.mezzoBookingTime = mezzoBookingTime;
	}

	public void setMezzoNumberOfBookings(int mezzoNumberOfBookings) {
		this.mezzoNumberOfBookings = mezzoNumberOfBookings;
	}

	public void setMezzoOrderId(int mezzoOrderId) {
		this.mezzoOrderId = mezzoOrderId;
	}

	public void setMezzoPartySize(int mezzoPartySize) {
		this.mezzoPartySize = mezzoPartySize;
	}

	public void setMyReviewsCount(int myReviewsCount) {
		this.myReviewsCount = myReviewsCount;
	}

	public void setNetworkReviewsCount(int networkReviewsCount) {
		this.networkReviewsCount = networkReviewsCount;
	}

	public void setNightlife(boolean nightlife) {
		this.nightlife = nightlife;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	public void setObp(boolean obp) {
		this.obp = obp;
	}

	public void setOtherOutletsString(String otherOutletsString) {
		this.otherOutletsString = otherOutletsString;
	}

	public void setOtherReviewsCount(int otherReviewsCount) {
		this.otherReviewsCount = otherReviewsCount;
	}

	public void setOutletsCount(int outletsCount) {
		this.outletsCount = outletsCount;
	}

	public void setReservationText(String reservationText) {
		this.reservationText = reservationText;
	}

	public void setSearchParamsChain(String searchParamsChain) {
		this.searchParamsChain = searchParamsChain;
	}

	public void setServesNonVeg(boolean servesNonVeg) {
		this.servesNonVeg = servesNonVeg;
	}

	public void setServesVeg(boolean servesVeg) {
		this.servesVeg = servesVeg;
	}

	public void setServiceCharge(boolean serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setShowAboutMe(boolean showAboutMe) {
		this.showAboutMe = showAboutMe;
	}

	public void setShowDetailedRatings(boolean showDetailedRatings) {
		this.showDetailedRatings = showDetailedRatings;
	}

	public void setShowRating(boolean showRating) {
		this.showRating = showRating;
	}

	public void setShowTestimonials(boolean showTestimonials) {
		this.showTestimonials = showTestimonials;
	}

	public void setSpeedDial(String speedDial) {
		this.speedDial = speedDial;
	}

	public void setSportsBar(boolean sportsBar) {
		this.sportsBar = sportsBar;
	}

	public void setStagEntry(boolean stagEntry) {
		this.stagEntry = stagEntry;
	}

	public void setTestimonialsCount(int testimonialsCount) {
		this.testimonialsCount = testimonialsCount;
	}

	public void setTopReviewsCount(int topReviewsCount) {
		this.topReviewsCount = topReviewsCount;
	}

	/**
	 * Kept apart from checkinCount, which is what getCheckinCount returns.
	 */
	public void setUserCheckinCount(int userCheckinCount) {
		this.userCheckinCount = userCheckinCount;
	}

	/**
	 * Read back by getUserRating; averageRating, behind getRating, is a separate value.
	 */
	public void setUserRating(double userRating) {
		this.userRating = userRating;
	}

	public void setUserRatingColor(String userRatingColor) {
		this.userRatingColor = userRatingColor;
	}

	public void setVat(boolean vat) {
		this.vat = vat;
	}

	public void setWhitelabelBannerImage(String whitelabelBannerImage) {
		this.whitelabelBannerImage = whitelabelBannerImage;
	}

	public void setWhitelabelOutletLocation(String whitelabelOutletLocation) {
		this.whitelabelOutletLocation = whitelabelOutletLocation;
	}

	public void setWishlist(String wishlist) {
		this.wishlist = wishlist;
	}

	public void setZomatoPhotoCount(int zomatoPhotoCount) {
		this.zomatoPhotoCount = zomatoPhotoCount;
	}

	public void setCheckinEnabled(boolean value) {
		this.checkinEnabled = value;
	}

	/**
	 * Sets textMenuFlag only; it is unrelated to setTextMenus, which replaces the textMenus list.
	 */
	public void setTextMenu(boolean value) {
		this.textMenuFlag = value;
	}

	/**
	 * Overloaded by argument type: a String goes to buffetDetailsText, while
	 * setBuffetDetails(ArrayList) replaces the buffetDetails list, and neither affects the other.
	 */
	public void setBuffetDetails(String value) {
		this.buffetDetailsText = value;
	}

	/**
	 * Writes the same field as setHighlightItems, so whichever runs last wins, and getHighlights
	 * and getHighlightItems both return it; the list of strings named highlights is not touched.
	 */
	public void setHighlights(ArrayList<HighlightItem> value) {
		this.highlightItems = value;
	}

	/**
	 * Boolean counterpart of setHasTakeaway(String), writing the same field without any text
	 * check.
	 */
	public void setTakeaway(boolean value) {
		this.hasTakeaway = value;
	}

	/**
	 * Replaces the list of type strings; the single establishment string from setEstablishment is
	 * a separate field.
	 */
	public void setEstablishmentTypes(ArrayList<String> value) {
		this.establishmentTypes = value;
	}

	public void setPhotos(ArrayList<ZPhotoDetails> value) {
		this.photos = value;
	}

	/**
	 * Returns the number from setStatusId; the statusLabel field, which starts as "Unknown", plays
	 * no part in it.
	 */
	public int getStatus() {
		return statusId;
	}

	public String getStatusText() {
		return statusText;
	}

	/**
	 * Backed by tempClosedFlag, so it is independent of isClosed and isPermanentlyClosed, each of
	 * which reads its own field.
	 */
	public boolean isTemporarilyClosed() {
		return tempClosedFlag;
	}

	public boolean isPermanentlyClosed() {
		return isPermanentlyClosed;
	}

	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Always the opposite of isCheckInOpen, since both read checkinEnabled.
	 */
	public boolean isCheckinDisabled() {
		return !checkinEnabled;
	}

	public boolean isCheckInOpen() {
		return checkinEnabled;
	}

	/**
	 * False until setOpen(true) runs, since isOpen has no initializer.
	 */
	public boolean isOpenNow() {
		return isOpen;
	}

	/**
	 * Reads hasOnlineDelivery, set by setHasOnlineDelivery, not the hasOnlineOrder field that
	 * setHasOnlineOrder writes.
	 */
	public boolean hasOnlineOrdering() {
		return hasOnlineDelivery;
	}

	/**
	 * Returns the same flag as isDeliveryAvailable, hasO2Delivery from setHasO2Delivery, which
	 * differs from the fields behind hasOnlineOrdering and isDeliveryEnabled.
	 */
	public boolean isOnlineOrderingEnabled() {
		return hasO2Delivery;
	}

	/**
	 * isDeliveryEnabled and hasDelivery read the one field, so they always agree.
	 */
	public boolean isDeliveryEnabled() {
		return hasDelivery;
	}

	public boolean hasDelivery() {
		return hasDelivery;
	}

	/**
	 * Same flag as isOnlineOrderingOpen: isDeliveringNow from setIsDeliveringNow.
	 */
	public boolean isAcceptingOrders() {
		return isDeliveringNow;
	}

	public boolean isOnlineOrderingOpen() {
		return isDeliveringNow;
	}

	public boolean isDeliveryAvailable() {
		return hasO2Delivery;
	}

	/**
	 * Reads hasO2Pickup; isPickupEnabled reads a different field written by setPickupEnabled.
	 */
	public boolean isPickupAvailable() {
		return hasO2Pickup;
	}

	/**
	 * Backed by mezzoSupport from setMezzoSupport, not by the field that hasTableBooking()
	 * returns.
	 */
	public boolean hasTableReservation() {
		return mezzoSupport;
	}

	public String getMenuSubtitle() {
		return menuSubtitle;
	}

	/**
	 * Reads hasMenu from setHasMenu; menuFlag, textMenuFlag and isMenuEnabled are separate flags
	 * that this ignores.
	 */
	public boolean hasMenus() {
		return hasMenu;
	}

	/**
	 * Returns photoCount alone; the other photo counts and photoTotal are separate fields and are
	 * not added in.
	 */
	public int getPhotoCount() {
		return photoCount;
	}

	public int getTestimonialCount() {
		return testimonialsCount;
	}

	public boolean isRatingEnabled() {
		return showRating;
	}

	public boolean isTestimonialsEnabled() {
		return showTestimonials;
	}

	/**
	 * Same field as isTestimonialsEnabled, so it reports the showTestimonials flag rather than
	 * whether testimonialsCount is above zero.
	 */
	public boolean hasTestimonials() {
		return showTestimonials;
	}

	public double getUserRating() {
		return userRating;
	}

	/**
	 * Returns the value from setWhitelabelBannerImage; whitelabelImage and the loyalty object are
	 * not consulted.
	 */
	public String getLoyaltyImage() {
		return whitelabelBannerImage;
	}

	public String getKnownFor() {
		return knownFor;
	}

	public int getCountryId() {
		return countryId;
	}

	public int getCountryIsdCode() {
		return countryIsdCode;
	}

	/**
	 * Returns shareLink from setShareLink; shareUrl and the shareText field are different values.
	 */
	public String getShareLink() {
		return shareLink;
	}

	/** What a check-in share names: the restaurant. */
	public String getShareText() {
		return name;
	}

	public int getCheckinCount() {
		return checkinCount;
	}

	/**
	 * Returns notificationCount as set by setNotificationCount.
	 */
	public int getUnreadCount() {
		return notificationCount;
	}

	/**
	 * Returns aboutUsText; aboutMe, from setAboutMe, is a different value.
	 */
	public String getAboutUs() {
		return aboutUsText;
	}

	public String getAboutUsImage() {
		return aboutUsImage;
	}

	/**
	 * Returns what setAboutUsVideo stored, unchanged.
	 */
	public String getYoutubeUrl() {
		return aboutUsVideo;
	}

	/**
	 * This getter and the next two return the values of setFbFeedUrl, setTwitterFeedUrl and
	 * setInstagramFeedUrl unchanged.
	 */
	public String getFacebookPage() {
		return fbFeedUrl;
	}

	public String getTwitterHandle() {
		return twitterFeedUrl;
	}

	public String getInstagramHandle() {
		return instagramFeedUrl;
	}

	public boolean hasAboutUs() {
		return hasAboutUs;
	}

	/**
	 * Reads hasWhitelabelLoyalty, not the Loyalty object created in the constructor.
	 */
	public boolean hasLoyalty() {
		return hasWhitelabelLoyalty;
	}

	public String getReservationText() {
		return reservationText;
	}

	public ArrayList<HighlightItem> getHighlights() {
		return highlightItems;
	}

	/** The phone field can hold several numbers separated by commas. */
	public String[] getPhoneNumbers() {
		// Null or whitespace-only text gives an empty array rather than one blank entry.
		if (phone == null || phone.trim().length() == 0) {
			return new String[0];
		}
		// String.split drops trailing empty pieces but keeps inner ones, so "111,222," gives two
		// numbers while "111,,222" gives three with an empty middle entry.
		String[] numbers = phone.split(",");
		for (int i = 0; i < numbers.length; i++) {
			// Trims each piece in place, so "111, 222" becomes "111" and "222"; the array is new
			// on every call, so callers may change it.
			numbers[i] = numbers[i].trim();
		}
		return numbers;
	}

	public void setHasMyReview(boolean hasMyReview) {
		// true maps to 1 and false to 0; the int overload keeps any number as given.
		this.hasMyReview = hasMyReview ? 1 : 0;
	}

	/** The parser's "user" block gives been-there as "1" or "0". */
	public void setBeenThere(String beenThere) {
		// equals is called on the literal, so null is accepted and gives false; only the exact
		// text "1" sets the flag, and "true" or " 1" leave it false.
		this.isBeenThere = "1".equals(beenThere);
	}

	public void addExpertReview(ReviewDetails details) {
		// Appends to the list created at declaration; duplicates are kept.
		expertReviews.add(details);
	}

	/** One highlight tag: its text, key and whether the restaurant has it (available). */
	public class HighlightItem implements Serializable {
		/**
		 * Package-access fields with "" and false defaults, so a new item has a blank label and is
		 * not highlighted.
		 */
		String label = "";
		boolean highlighted = false;
		String url = "";
		String key = "";

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public boolean isHighlighted() {
			return highlighted;
		}

		public void setHighlighted(boolean highlighted) {
			this.highlighted = highlighted;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * getText and setText read and write label, the same field as getLabel and setLabel.
		 */
		public String getText() {
			return label;
		}

		public void setText(String text) {
			this.label = text;
		}

		/**
		 * isAvailable and setAvailable share the highlighted flag with isHighlighted and
		 * setHighlighted.
		 */
		public boolean isAvailable() {
			return highlighted;
		}

		public void setAvailable(boolean available) {
			this.highlighted = available;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}


    // Members the bake app's parsers and screens use.

    public void setHasBar(boolean value) {
        // Unlike the String overload, this stores the flag directly with no text check.
        this.hasBar = value;
    }
}
