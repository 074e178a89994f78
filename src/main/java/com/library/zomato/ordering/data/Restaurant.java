/*
 * Holds one restaurant's data as a serializable bean: identity, address, ratings, timings, menus,
 * facility and bar flags, review counts, delivery and booking details, and user-specific flags,
 * mostly behind plain getters and setters. A few members do real work: completeRestaurantObject
 * copies a chosen subset of fields from another instance, the phone helpers split a
 * colon-separated phone string, and several Context-taking methods build display text from the
 * facility flags and string resources. The static getPriceRangeString draws a price scale with the
 * chosen level underlined. toCompact reduces the object to a RestaurantCompact. Equality and
 * hashing use only the numeric id.
 */
package com.library.zomato.ordering.data;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.library.zomato.ordering.R;
import com.zomato.zdatakit.restaurantModals.AllDayTiming;
import com.zomato.zdatakit.restaurantModals.BrunchPriceDetails;
import com.zomato.zdatakit.restaurantModals.DailyMenu;
import com.zomato.zdatakit.restaurantModals.RestaurantMenuType;
import com.zomato.zdatakit.restaurantModals.TextMenu;
import com.zomato.zdatakit.restaurantModals.ZPromo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Serialization needs every non-transient field's object (offers, delivery info, loyalty, list
 * elements) to be Serializable too; otherwise writing the object fails with
 * NotSerializableException.
 */
public class Restaurant implements Serializable {

    /**
     * Day numbers indexed from Monday, with Sunday as day 1, Monday as day 2 and so on.
     * Should be read by index, and write the value from each index
     */
    public final static int[] DAY_INDEX_MAPPING = {2, 3, 4, 5, 6, 7, 1};

    /**
     * Stays null until setCollections is called, unlike most list fields here, which start as
     * empty lists.
     */
    private ArrayList<ZCollection> collections;

    /**
     * Plain stored value read by getPos and written by setPos; nothing in this class derives or
     * changes it.
     */
    private int pos;
    /**
     * countryId, countryISDCode and cityId start at 0; toCompact copies cityId.
     */
    private int countryId;
    private int countryISDCode;
    private int cityId;
    /**
     * Starts as null rather than an empty string, so callers must check for null before using it.
     */
    private String openTimingString;
    /**
     * Brunch start and end are plain ints with no range check here; the title and description
     * start as empty strings.
     */
    private int brunchStartTime;
    private int brunchEndTime;
    private String brunchTitle = "";
    private String brunchDescription = "";
    /**
     * Starts as null, so getBrunchPriceDetails can return null until a list is set.
     */
    private ArrayList<BrunchPriceDetails> brunchPriceDetails;
    private String templateText;
    /**
     * Held as an int, not a boolean, and returned unchanged, so callers compare it with a number.
     */
    private int isDominos;

    /**
     * Three flags that only their own getters and setters touch; they are separate from
     * wishlistFlag, favouriteFlag and beenthereFlag.
     */
    private boolean wishlistRunning = false;
    private boolean favoriteRunning = false;
    private boolean beenthereRunning = false;

    /**
     * Starts as null, unlike ratingColor, which starts as an empty string.
     */
    private String ratingColor_user;
    private boolean hasMenu;
    private boolean hasDiscount;
    private boolean isFeatured;
    private String hiResImage;
    /**
     * Starts non-null, but setOffer accepts any value, null included.
     */
    private ZOffer offer = new ZOffer();

    /**
     * Public and also returned as-is by getPhotos, so changes made through either path change the
     * same list.
     */
    public ArrayList<ZPhotoDetails> photoList = new ArrayList<ZPhotoDetails>();

    public ArrayList<ZPhotoDetails> getPhotos() {
        return photoList;
    }

    public void setPhotoList(ArrayList<ZPhotoDetails> photoList) {
        this.photoList = photoList;
    }



    /**
     * Overwrites this object's identity, address, timings, rating summary, contact, locality, menu
     * and delivery fields with values read from superRest. List and object fields such as timings,
     * dailyMenus, textMenus, deliverySubzones and deliveryInfo become the same references
     * superRest holds, not copies, so later changes to them show in both objects. Fields outside
     * this list (photos, offers, editor sub-ratings, flags, counts other than photos and user
     * reviews) keep their current values. A null superRest throws NullPointerException on the
     * first read.
     */
    public void completeRestaurantObject(Restaurant superRest) {
        this.isObjectComplete =  superRest.isObjectComplete();
        this.id =  superRest.getId();
        this.name =  superRest.getName();
        this.address =  superRest.getAddress();
        this.cuisines =  superRest.getCuisines();
        this.timings =  superRest.getTimings();
        this.city =  superRest.getCity();

        this.rating_editor_overall =  superRest.getRating_editor_overall();
        this.ratingText = superRest.getRatingText();
        this.ratingColor = superRest.getRatingColor();
        this.ratingVotes = superRest.getRatingVotes();

        this.cft =  superRest.getCft();
        this.distance_friendly =  superRest.getDistance_friendly();
        // getLatitude and getLongitude return primitives, so this object ends up with non-null
        // boxed coordinates whatever superRest was built from.
        this.latitude =  superRest.getLatitude();
        this.longitude =  superRest.getLongitude();
        this.phone =  superRest.getPhone();
        this.phoneDisplay =  superRest.getPhoneDisplay();
        this.photosCount =  superRest.getPhotosCount();
        this.userReviewCount =  superRest.getUserReviewCount();
        this.distanceFromLoc =  superRest.getDistanceFromLoc();
        this.hasMenu = superRest.isHasMenu();
         this.locality = superRest.getLocality();
        this.numberOfOutlets = superRest.getNumberOfOutlets();
        this.dailyMenus = superRest.getDailyMenus();
        this.dailyMenusStartTime = superRest.getDailyMenusStartTime();
        this.dailyMenusEndTime = superRest.getDailyMenusEndTime();
        this.textMenus = superRest.getTextMenus();
        this.deliverySubzones = superRest.getDeliverySubzones();
        this.isDeliveringNow = superRest.isDeliveringNow();
        this.hasOnlineDelivery = superRest.hasOnlineDelivery();
        // superRest's deliveryInfo may be null if it was set that way, and toCompact checks for
        // null for this reason.
        this.deliveryInfo = superRest.getDeliveryInfo();
    }


    public int getIsDominos() {
        return isDominos;
    }

    public void setIsDominos(int isDominos) {
        this.isDominos = isDominos;
    }


    /**
     * Starts as a new empty ZMenuInfo, so a fresh object never has null delivery info unless
     * setDeliveryInfo(null) is called.
     */
    private ZMenuInfo deliveryInfo = new ZMenuInfo();

    public ZMenuInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(ZMenuInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }


    /**
     * Returned and replaced by reference; completeRestaurantObject shares this list with the
     * source object.
     */
    private ArrayList<ZLocation> deliverySubzones = new ArrayList<ZLocation>();

    public ArrayList<ZLocation> getDeliverySubzones() {
        return deliverySubzones;
    }

    public void setDeliverySubzones(ArrayList<ZLocation> deliverySubzones) {
        this.deliverySubzones = deliverySubzones;
    }

    /**
     * The open-tab flag starts false and its message starts empty.
     */
    private boolean openTabSupport = false;
    private String openTabMessage = "";

    public boolean hasOpenTabSupport() {
        return openTabSupport;
    }

    public void setOpenTabSupport(boolean openTabSupport) {
        this.openTabSupport = openTabSupport;
    }

    public String getOpenTabMessage() {
        return openTabMessage;
    }

    public void setOpenTabMessage(String openTabMessage) {
        this.openTabMessage = openTabMessage;
    }

    /**
     * Starts empty, and getTextMenus returns the live list, so callers adding to it change this
     * object.
     */
    private ArrayList<TextMenu> textMenus = new ArrayList<TextMenu>();

    public ArrayList<TextMenu> getTextMenus() {
        return textMenus;
    }

    public void setTextMenus(ArrayList<TextMenu> textMenus) {
        this.textMenus = textMenus;
    }


    /**
     * Daily-menu start and end times are kept as free-form strings, with no parsing or checks
     * here.
     */
    private String dailyMenusStartTime = "";

    public String getDailyMenusStartTime() {
        return dailyMenusStartTime;
    }

    public void setDailyMenusStartTime(String dailyMenusStartTime) {
        this.dailyMenusStartTime = dailyMenusStartTime;
    }

    private String dailyMenusEndTime = "";

    public String getDailyMenusEndTime() {
        return dailyMenusEndTime;
    }

    public void setDailyMenusEndTime(String dailyMenusEndTime) {
        this.dailyMenusEndTime = dailyMenusEndTime;
    }


    /**
     * Starts empty and is shared by reference with any object that copies it through
     * completeRestaurantObject.
     */
    private ArrayList<DailyMenu> dailyMenus = new ArrayList<DailyMenu>();

    public ArrayList<DailyMenu> getDailyMenus() {
        return dailyMenus;
    }

    public void setDailyMenus(ArrayList<DailyMenu> dailyMenus) {
        this.dailyMenus = dailyMenus;
    }


    /**
     * Starts false; only setObjectComplete and completeRestaurantObject change it.
     */
    private boolean isObjectComplete = false;

    public boolean isObjectComplete() {
        return isObjectComplete;
    }


    public void setObjectComplete(boolean isObjectComplete) {
        this.isObjectComplete = isObjectComplete;
    }

    /**
     * The only field equals and hashCode look at, so every object left with the default 0 compares
     * equal to every other such object.
     */
    private int id = 0;
    private String name = "";
    private String address = "";
    private String cuisines = "";
    /**
     * getTimings returns this list itself rather than a copy.
     */
    private ArrayList<AllDayTiming> timings = new ArrayList<AllDayTiming>();

    private String city = "";
    private String locality = "";

    /**
     * Ratings default to 0 and text fields to empty strings, so a fresh object shows zero ratings,
     * not missing ones.
     */
    private double rating_editor_overall = 0;
    private String ratingText = "";
    private String ratingColor = "";
    private int ratingVotes = 0;
    private double rating_editor_food = 0;
    private double rating_editor_service = 0;
    private double rating_editor_ambiance = 0;
    private double rating_user = 0;
    private double cft = 0.0;

    /**
     * Starts as the literal "Unknown" rather than empty, so a screen showing it unchanged shows
     * that word.
     */
    private String distance_friendly = "Unknown";

    /**
     * Boxed Doubles, but every setter takes a primitive and every getter unboxes, so they stay
     * non-null through this class's own methods.
     */
    private Double latitude = 0.0, longitude = 0.0;
    /**
     * Set only through setHasCoordinates; changing latitude or longitude does not update it.
     */
    private boolean hasCoordinates = false;

    /**
     * getPhoneArray and getAlternatePhoneArray read this as numbers separated by ":", so callers
     * must keep that format.
     */
    private String phone = "";
    /**
     * Kept apart from phone, and the phone-splitting helpers never read it.
     */
    private String phoneDisplay = "";

    private boolean isPureVeg = false;

    private boolean servesVegFlag = false;
    private boolean servesNonvegFlag = false;
    private boolean sportsBarFlag = false;

    /**
     * hasBar feeds cftAlcoholString together with nightlifeFlag.
     */
    private boolean hasDelivery = false;
    private boolean hasBar = false;
    private boolean hasDineIn = false;
    private boolean acceptsCreditCards = false;
    /**
     * The Wi-Fi, live-music and AC flags drive wifiString, liveMusicString and acString.
     */
    private boolean hasWiFi = false;
    private boolean hasLiveMusic = false;
    private boolean hasAC = false;

    // Text
    private String editor_review = "";
    private String user_review_text = "";
    private double user_review_rating = 0;
    private String user_review_author = "";
    private String user_review_date = "";

    public String getThumbimage() {
        return thumbimage;
    }

    // Images
    private String thumbimage = "";
    private String featuredImage = "";
    private String obpImage = "";
    private ArrayList<String> establishmentTypes = new ArrayList<String>();

    /**
     * The three photo counts are set independently; photosCount is not computed as the sum of the
     * other two.
     */
    private int photosCount = 0;
    private int zomatoPhotosCount = 0;
    private int userPhotosCount = 0;

    // Menus
    private ArrayList<String> menus = new ArrayList<String>();
    /**
     * Appended apart from menus; nothing here keeps both lists the same length, so callers that
     * pair them by index must add to both.
     */
    private ArrayList<String> menuThumbnails = new ArrayList<String>();

    //counts
    private int userReviewCount = 0;
    /**
     * The four review-count breakdowns are set apart from userReviewCount, and nothing checks that
     * they add up to it.
     */
    private int userMyReviewCount = 0;
    private int userTopReviewCount = 0;
    private int userNetworkReviewCount = 0;
    private int userOtherReviewCount = 0;

    /**
     * serviceCharge and vat decide which resource string cftString returns.
     */
    private boolean serviceCharge;
    private boolean vat;
    private boolean hasCitibankDiscount;
    private boolean hasEmiratesDiscount;

    private String buffetDetails;
    private String hhDetails;

    /**
     * Starts true, unlike most flags here.
     */
    private boolean clusterFlag = true;

    public boolean isClusterFlag() {
        return clusterFlag;
    }

    public void setClusterFlag(boolean clusterFlag) {
        this.clusterFlag = clusterFlag;
    }



    /**
     * Field initializers run before this body, so the real effect is on buffetDetails and
     * hhDetails, which start as empty strings instead of null. The four booleans would already be
     * false.
     */
    public Restaurant() {
        buffetDetails = "";
        hhDetails = "";
        serviceCharge = false;
        vat = false;
        hasCitibankDiscount = false;
        hasEmiratesDiscount = false;
    }


    /**
     * Starts true; speedDialFlag and the other flags below start false.
     */
    private boolean detailsFlag = true;
    private boolean speedDialFlag = false;
    private boolean stagEntry = false;
    private boolean nightlifeFlag = false;
    private boolean takeAwayFlag = false;

    /**
     * A float, unlike cft, which is a double.
     */
    private float costOfBeer = 0;
    private String entryFee = "";
    private String reservationText = "";

    /**
     * Set through setUserWishlistFlag, which takes a String, not a boolean.
     */
    private boolean wishlistFlag = false;
    private String citibankDetail = "";
    private String emiratesDetail = "";
    private boolean beenthereFlag = false;
    private boolean favouriteFlag = false;

    private boolean sheeshaFlag = false;
    private boolean outdoorSeatingFlag = false;
    private boolean smokingAreaFlag = false;
    private boolean mealCouponFlag = false;
    private String mealCouponString = "";
    private boolean barByobFlag = false;
    private boolean barFullbarFlag = false;
    private boolean barWineandbeerFlag = false;
    private boolean barWineonlyFlag = false;
    private boolean halalFlag = false;
    private String dishString = "";

    private String highlightDish = "";
    private String highlightReview = "";

    private boolean openNow = false;
    /**
     * Defaults to 1, not 0, and statusText starts empty; nothing here checks that the two agree.
     */
    private int statusId = 1;
    private String statusText = "";

    /**
     * Starts true; the matching image URL lives in obpImage and is read through getObpUrl.
     */
    private boolean isObp = true;

    private ArrayList<HighlightItem> highlights = new ArrayList<HighlightItem>();

    private boolean hasHealthRating = false;
    private String healthRatingText = "";
    private String healthRatingValue = "";
    private String healthRatingSource = "";

    private String suggestionReason = "";
    private String suggestionType = "";

    /**
     * isAd, entityType and entityId are stored as given, and no method here combines them.
     */
    private boolean isAd = false;

    private String entityType = "";
    private int entityId = 0;

    /**
     * isChain, outletNumberString and numberOfOutlets are independent; numberOfOutlets is the only
     * one of them that completeRestaurantObject copies.
     */
    private boolean isChain = false;
    private String outletNumberString = "";
    private int numberOfOutlets = 0;

    private String knownFor = "";

    private ArrayList<ZPromo> offers = new ArrayList<ZPromo>();

    private String distanceFromLoc = "";



    /**
     * Package-private, with no modifier, so classes in this package can reach it directly as well
     * as through the getter.
     */
    int checkinCount = 0;

    /**
     * @return the countryId
     */
    public int getCountryId() {
        return countryId;
    }

    public void setPhotosCount(int photosCount) {
        this.photosCount = photosCount;
    }

    public int getPhotosCount() {
        return this.photosCount;
    }

    public ZOffer getOffer() {
        return offer;
    }

    public void setOffer(ZOffer offer) {
        this.offer = offer;
    }


    public int getZomatoPhotosCount() {
        return zomatoPhotosCount;
    }

    public void setZomatoPhotosCount(int zomatoPhotosCount) {
        this.zomatoPhotosCount = zomatoPhotosCount;
    }

    public int getUserPhotosCount() {
        return userPhotosCount;
    }

    public void setUserPhotosCount(int userPhotosCount) {
        this.userPhotosCount = userPhotosCount;
    }

    public boolean isSportsBarFlag() {
        return sportsBarFlag;
    }

    public void setSportsBarFlag(boolean sportsBarFlag) {
        this.sportsBarFlag = sportsBarFlag;
    }

    public boolean isServesVegFlag() {
        return servesVegFlag;
    }

    public void setServesVegFlag(boolean servesVegFlag) {
        this.servesVegFlag = servesVegFlag;
    }

    public boolean isServesNonvegFlag() {
        return servesNonvegFlag;
    }

    public void setServesNonvegFlag(boolean servesNonvegFlag) {
        this.servesNonvegFlag = servesNonvegFlag;
    }

    public boolean isHalalFlag() {
        return halalFlag;
    }

    public void setHalalFlag(boolean halalFlag) {
        this.halalFlag = halalFlag;
    }

    public boolean isMealCouponFlag() {
        return mealCouponFlag;
    }

    public void setMealCouponFlag(boolean mealCouponFlag) {
        this.mealCouponFlag = mealCouponFlag;
    }

    public boolean isBarWineonlyFlag() {
        return barWineonlyFlag;
    }

    public void setBarWineonlyFlag(boolean barWineonlyFlag) {
        this.barWineonlyFlag = barWineonlyFlag;
    }

    public boolean isBarWineandbeerFlag() {
        return barWineandbeerFlag;
    }

    public void setBarWineandbeerFlag(boolean barWineandbeerFlag) {
        this.barWineandbeerFlag = barWineandbeerFlag;
    }

    public boolean isBarFullbarFlag() {
        return barFullbarFlag;
    }

    public void setBarFullbarFlag(boolean barFullbarFlag) {
        this.barFullbarFlag = barFullbarFlag;
    }

    public boolean isBarByobFlag() {
        return barByobFlag;
    }

    public void setBarByobFlag(boolean barByobFlag) {
        this.barByobFlag = barByobFlag;
    }

    public boolean isTakeAwayFlag() {
        return takeAwayFlag;
    }

    public void setTakeAwayFlag(boolean takeAwayFlag) {
        this.takeAwayFlag = takeAwayFlag;
    }

    public boolean isSmokingAreaFlag() {
        return smokingAreaFlag;
    }

    public void setSmokingAreaFlag(boolean smokingAreaFlag) {
        this.smokingAreaFlag = smokingAreaFlag;
    }

    public boolean isOutdoorSeatingFlag() {
        return outdoorSeatingFlag;
    }

    public void setOutdoorSeatingFlag(boolean outdoorSeatingFlag) {
        this.outdoorSeatingFlag = outdoorSeatingFlag;
    }

    public boolean isSheeshaFlag() {
        return sheeshaFlag;
    }

    public void setSheeshaFlag(boolean sheeshaFlag) {
        this.sheeshaFlag = sheeshaFlag;
    }

    public int getRatingVotes() {
        return ratingVotes;
    }

    public void setRatingVotes(int ratingVotes) {
        this.ratingVotes = ratingVotes;
    }

    public String getRatingText() {
        return ratingText;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public String getRatingColor() {
        return ratingColor;
    }

    public void setRatingColor(String ratingColor) {
        this.ratingColor = ratingColor;
    }

    /**
     * @param countryId the countryId to set
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCitibankDetail() {
        return citibankDetail;
    }

    public void setCitibankDetail(String citibankDetail) {
        this.citibankDetail = citibankDetail;
    }

    public String getEmiratesDetail() {
        return emiratesDetail;
    }

    public void setEmiratesDetail(String emiratesDetail) {
        this.emiratesDetail = emiratesDetail;
    }



    /**
     * Any string other than exactly "false" sets the flag to true, so "False", "0" or "" all count
     * as true. A null argument throws NullPointerException.
     */
    public void setUserBeenthereFlag(String flag) {
        if (flag.equals("false"))
            this.beenthereFlag = false;
        else
            this.beenthereFlag = true;
    }

    public boolean isUserBeenThere() {
        return this.beenthereFlag;
    }


    public boolean isUserFavourite() {
        return this.favouriteFlag;
    }

    /**
     * Same rule as the been-there setter: only the exact text "false" clears favouriteFlag, and
     * null throws.
     */
    public void setUserFavourite(String flag) {
        if (flag.equals("false"))
            this.favouriteFlag = false;
        else
            this.favouriteFlag = true;
    }


    /**
     * Only the exact text "false" clears wishlistFlag; every other non-null string sets it.
     */
    public void setUserWishlistFlag(String flag) {
        if (flag.equals("false"))
            this.wishlistFlag = false;
        else
            this.wishlistFlag = true;
    }

    public boolean isUserWishlist() {
        return wishlistFlag;
    }

    public void setReservationText(String reservationText) {
        this.reservationText = reservationText;
    }

    public String getReservationText() {
        return reservationText;
    }

    public void setEntryFee(String entryFee) {
        this.entryFee = entryFee;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public void setCostOfBeer(float costOfBeer) {
        this.costOfBeer = costOfBeer;
    }

    public float getCostOfBeer() {
        return costOfBeer;
    }

    public void setNightlifeFlag(boolean nightlifeFlag) {
        this.nightlifeFlag = nightlifeFlag;
    }

    public boolean getNightlifeFlag() {
        return nightlifeFlag;
    }

    public void setStagEntry(boolean stagEntry) {
        this.stagEntry = stagEntry;
    }

    public boolean getStagEntry() {
        return stagEntry;
    }


    public boolean isUserSpeedDial() {
        return speedDialFlag;
    }

    /**
     * Only the exact text "false" clears speedDialFlag; null throws NullPointerException.
     */
    public void setUserSpeedDial(String speedDial) {
        if (speedDial.equals("false"))
            this.speedDialFlag = false;
        else
            this.speedDialFlag = true;
    }

    /**
     * Picks the combined string when both service charge and VAT apply, then service alone, then
     * VAT alone. For example, serviceCharge true and vat false gives res_service. It returns ""
     * when neither applies.
     */
    public String cftString(Context context) {
        String text = "";
        if (hasServiceCharge() && hasVat()) {
            text = context.getResources().getString(R.string.res_vat_service);
        } else if (hasServiceCharge()) {
            text = context.getResources().getString(R.string.res_service);
        } else if (hasVat()) {
            text = context.getResources().getString(R.string.res_vat);
        }
        return text;
    }

    /**
     * Needs both hasBar and nightlifeFlag to pick the with-alcohol text; a bar with nightlifeFlag
     * false still gets the without-alcohol string.
     */
    public String cftAlcoholString(Context context) {
        if (this.hasBar && this.nightlifeFlag) {
            return context.getResources().getString(R.string.res_with_alcohol);
        } else {
            return context.getResources().getString(R.string.res_without_alcohol);
        }
    }

    /**
     * Puts ", " before the label so the result can be appended to a facility list. For example,
     * "AC" + liveMusicString gives "AC, " followed by the label when the flag is set, and "AC"
     * when it is not.
     */
    public String liveMusicString(Context context) {
        return (hasLiveMusic()) ? (", " + context.getResources().getString(R.string.facility_live_music)) : "";
    }

    /**
     * Same pattern: ", " plus the label when hasAC is set, otherwise "".
     */
    public String acString(Context context) {
        return (hasAC()) ? (", " + context.getResources().getString(R.string.facility_air_conditioned)) : "";
    }

    /**
     * Reads the hasWiFi field directly rather than through hasWiFi(), with the same ", " prefix
     * rule.
     */
    public String wifiString(Context context) {
        return (hasWiFi) ? (", " + context.getResources().getString(R.string.res_wifi_internet)) : "";
    }

    public void setDetailsFlag(boolean detailsFlag) {
        this.detailsFlag = detailsFlag;
    }

    public boolean getDetailsFlag() {
        return detailsFlag;
    }

    public boolean hasServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(boolean serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public boolean hasVat() {
        return vat;
    }

    public void setVat(boolean vat) {
        this.vat = vat;
    }

    public boolean hasCitibankDiscount() {
        return hasCitibankDiscount;
    }

    public void setCitibankDiscount(boolean hasCitibankDiscount) {
        this.hasCitibankDiscount = hasCitibankDiscount;
    }

    public boolean hasEmiratesDiscount() {
        return hasEmiratesDiscount;
    }

    public void setEmiratesDiscount(boolean hasEmiratesDiscount) {
        this.hasEmiratesDiscount = hasEmiratesDiscount;
    }

    public String getBuffetDetails() {
        return buffetDetails;
    }

    public void setBuffetDetails(String buffetDetails) {
        this.buffetDetails = buffetDetails;
    }

    public String getHHDetails() {
        return hhDetails;
    }

    public void setHHDetails(String hhDetails) {
        this.hhDetails = hhDetails;
    }

    public boolean isIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public boolean isHasMenu() {
        return hasMenu;
    }

    public void setHasMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
    }

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public int getUserReviewCount() {
        return userReviewCount;
    }

    public void setUserReviewCount(int userReviewCount) {
        this.userReviewCount = userReviewCount;
    }


    public double getRating_user() {
        return rating_user;
    }

    public void setRating_user(double rating_user) {
        this.rating_user = rating_user;
    }


    public String getRatingColor_user() {
        return ratingColor_user;
    }

    public void setRatingColor_user(String ratingColor_user) {
        this.ratingColor_user = ratingColor_user;
    }


    public double getRating_editor_food() {
        return rating_editor_food;
    }

    public void setRating_editor_food(double rating_editor_food) {
        this.rating_editor_food = rating_editor_food;
    }

    public double getRating_editor_service() {
        return rating_editor_service;
    }

    public void setRating_editor_service(double rating_editor_service) {
        this.rating_editor_service = rating_editor_service;
    }

    public double getRating_editor_ambiance() {
        return rating_editor_ambiance;
    }

    public void setRating_editor_ambiance(double rating_editor_ambiance) {
        this.rating_editor_ambiance = rating_editor_ambiance;
    }

    public boolean isHasCoordinates() {
        return hasCoordinates;
    }

    public void setHasCoordinates(boolean hasCoordinates) {
        this.hasCoordinates = hasCoordinates;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    /**
     * ArrayList.toArray returns a new Object[] each call, so changes to the array do not reach the
     * menus list.
     */
    public Object[] getMenus() {
        return menus.toArray();
    }

    /**
     * Counts only menus; menuThumbnails may hold a different number of entries.
     */
    public int getMenusLength() {
        return menus.size();
    }

    public Object[] getMenuThumbnails() {
        return menuThumbnails.toArray();
    }

    /**
     * Appends without checking for duplicates or null.
     */
    public void addMenu(String menuImage) {
        menus.add(menuImage);
    }

    public void addMenuThumbnail(String menuThumbImage) {
        menuThumbnails.add(menuThumbImage);
    }

    public boolean hasWiFi() {
        return hasWiFi;
    }

    public void setHasWiFi(boolean hasWiFi) {
        this.hasWiFi = hasWiFi;
    }

    public boolean hasAC() {
        return hasAC;
    }

    public void setHasAC(boolean hasAC) {
        this.hasAC = hasAC;
    }

    public boolean hasLiveMusic() {
        return hasLiveMusic;
    }

    public void setHasLiveMusic(boolean hasLiveMusic) {
        this.hasLiveMusic = hasLiveMusic;
    }

    public String getUser_review_text() {
        return user_review_text;
    }

    public void setUser_review_text(String user_review_text) {
        this.user_review_text = user_review_text;
    }

    public double getUser_review_rating() {
        return user_review_rating;
    }

    public void setUser_review_rating(double user_review_rating) {
        this.user_review_rating = user_review_rating;
    }

    public String getUser_review_author() {
        return user_review_author;
    }

    public void setUser_review_author(String user_review_author) {
        this.user_review_author = user_review_author;
    }

    public String getUser_review_date() {
        return user_review_date;
    }

    public void setUser_review_date(String user_review_date) {
        this.user_review_date = user_review_date;
    }

    public ArrayList<AllDayTiming> getTimings() {
        return this.timings;
    }

    public void setTimings(ArrayList<AllDayTiming> timings) {
        this.timings = timings;
    }

    public String getAddress() {
        return address;
    }

    public double getCft() {
        return cft;
    }

    public String getCuisines() {
        return cuisines;
    }

    public String getDistance_friendly() {
        return distance_friendly;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRating_editor_overall() {
        return rating_editor_overall;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCft(double cft) {
        this.cft = cft;
    }

    public void setCuisines(String cuisines) {
        this.cuisines = cuisines;
    }

    public void setDistance_friendly(String distance_friendly) {
        this.distance_friendly = distance_friendly;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating_editor_overall(double rating_editor_overall) {
        this.rating_editor_overall = rating_editor_overall;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneDisplay() {
        return this.phoneDisplay;
    }

    public void setPhoneDisplay(String phoneDisplay) {
        this.phoneDisplay = phoneDisplay;
    }

    /**
     * Splits phone on ":" into count + 1 entries, count being the number of colons. The string
     * must be non-empty and have no empty segments (no leading, trailing or doubled colons),
     * because StringTokenizer skips empty tokens and nextToken would run out. For example,
     * "111:222:333" gives ["111", "222", "333"].
     */
    public String[] getPhoneArray() {
        // Strips every character that is not ":" and takes the length, so "111:222" gives count 1.
        int count = this.phone.replaceAll("[^:]", "").length();
        String[] phoneArray = new String[count + 1];
        StringTokenizer st = new StringTokenizer(this.phone, ":");
        for (int i = 0; i <= count; i++) {
            phoneArray[i] = st.nextToken();
        }
        return phoneArray;
    }

    /**
     * Returns every number after the first. "111:222:333" gives ["222", "333"]. A phone with no
     * colon, the empty string included, gives an empty array without tokenizing.
     */
    public String[] getAlternatePhoneArray() {
        String[] alternatePhoneArray = null;
        int count = this.phone.replaceAll("[^:]", "").length(); // Number of ":" in the string.

        // Remove the primary phone if available. And construct the phone array.
        if (count == 0)
            alternatePhoneArray = new String[0];
        else if (count > 0) {
            // The colon count equals the number of numbers after the first, so this array holds
            // exactly the alternates.
            alternatePhoneArray = new String[count];
            StringTokenizer st = new StringTokenizer(this.phone, ":");
            st.nextToken();  // Discard primary number.
            for (int i = 0; i < count; i++) {
                alternatePhoneArray[i] = st.nextToken();
            }
        }
        return alternatePhoneArray;
    }

    public boolean isPureVeg() {
        return isPureVeg;
    }

    public int getPos() {
        return this.pos;
    }


    public void setPureVeg(boolean isPureVeg) {
        this.isPureVeg = isPureVeg;
    }

    public boolean isHasDelivery() {
        return hasDelivery;
    }

    public void setHasDelivery(boolean hasDelivery) {
        this.hasDelivery = hasDelivery;
    }

    public boolean isHasBar() {
        return hasBar;
    }

    public void setHasBar(boolean hasBar) {
        this.hasBar = hasBar;
    }

    public boolean isHasDineIn() {
        return hasDineIn;
    }

    /**
     * The parameter name differs from the field, but the value is stored in hasDineIn unchanged.
     */
    public void setHasDineIn(boolean isBookingAvailable) {
        this.hasDineIn = isBookingAvailable;
    }

    public boolean isAcceptsCreditCards() {
        return acceptsCreditCards;
    }

    public void setAcceptsCreditCards(boolean acceptsCreditCards) {
        this.acceptsCreditCards = acceptsCreditCards;
    }

    public String getEditor_review() {
        return editor_review;
    }

    public void setEditor_review(String editor_review) {
        this.editor_review = editor_review;
    }


    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setThumbimage(String thumb) {
        this.thumbimage = thumb;
    }



    public String getDishString() {
        return dishString;
    }

    public void setDishString(String dishString) {
        this.dishString = dishString;
    }


    public boolean isOpenNow() {
        return openNow;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    private boolean openingSoon;

    public void setOpeningSoon(boolean openingSoon) {
        this.openingSoon = openingSoon;
    }

    public boolean isOpeningSoon() {
        return openingSoon;
    }

    private boolean tempClosedFlag;

    public boolean isTempClosedFlag() {
        return tempClosedFlag;
    }

    public void setTempClosedFlag(boolean tempClosedFlag) {
        this.tempClosedFlag = tempClosedFlag;
    }

    /**
     * Compares only ids, so two objects with the same id are equal however much their other fields
     * differ. It returns false for null or any other type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Restaurant && ((Restaurant) obj).getId() == this.id) return true;
        else return false;
    }

    /**
     * Returns the id, which matches equals: objects with equal ids get equal hash codes, as
     * hash-based collections require.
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


    public String getBrunchTitle() {
        return brunchTitle;
    }

    public void setBrunchTitle(String brunchTitle) {
        this.brunchTitle = brunchTitle;
    }

    public int getBrunchStartTime() {
        return brunchStartTime;
    }

    public void setBrunchStartTime(int brunchStartTime) {
        this.brunchStartTime = brunchStartTime;
    }

    public int getBrunchEndTime() {
        return brunchEndTime;
    }

    public void setBrunchEndTime(int brunchEndTime) {
        this.brunchEndTime = brunchEndTime;
    }


    /**
     * May return null, since brunchPriceDetails has no default list.
     */
    public ArrayList<BrunchPriceDetails> getBrunchPriceDetails() {
        return brunchPriceDetails;
    }

    public void setBrunchPriceDetails(ArrayList<BrunchPriceDetails> priceDetails) {
        this.brunchPriceDetails = priceDetails;
    }


    public String getBrunchDescription() {
        return brunchDescription;
    }

    public void setBrunchDescription(String brunchDescription) {
        this.brunchDescription = brunchDescription;
    }


    /**
     * These running flags are plain state; no method here sets them on its own.
     */
    public boolean isWishlistRunning() {
        return wishlistRunning;
    }

    public void setWishlistRunning(boolean wishlistRunning) {
        this.wishlistRunning = wishlistRunning;
    }

    public boolean isFavoriteRunning() {
        return favoriteRunning;
    }

    public void setFavoriteRunning(boolean favoriteRunning) {
        this.favoriteRunning = favoriteRunning;
    }

    public boolean isBeenthereRunning() {
        return beenthereRunning;
    }

    public void setBeenthereRunning(boolean beenthereRunning) {
        this.beenthereRunning = beenthereRunning;
    }

    public boolean isObp() {
        return isObp;
    }

    public void setObp(boolean isObp) {
        this.isObp = isObp;
    }

    /**
     * Stores the URL in the obpImage field; getObpUrl reads the same field back.
     */
    public void setObpUrl(String obpUrl) {
        this.obpImage = obpUrl;
    }

    public String getObpUrl() {
        return obpImage;
    }

    public void setUserMyReviewCount(int count) {
        this.userMyReviewCount = count;
    }

    public int getUserMyReviewCount() {
        return this.userMyReviewCount;
    }

    public void setUserTopReviewCount(int count) {
        this.userTopReviewCount = count;
    }

    public int getUserTopReviewCount() {
        return this.userTopReviewCount;
    }

    public void setUserNetworkReviewCount(int count) {
        this.userNetworkReviewCount = count;
    }

    public int getUserNetworkReviewCount() {
        return this.userNetworkReviewCount;
    }

    public void setUserOtherReviewCount(int count) {
        this.userOtherReviewCount = count;
    }

    public int getUserOtherReviewCount() {
        return this.userOtherReviewCount;
    }

    private boolean myReviewFlag;

    public boolean isMyReviewFlag() {
        return myReviewFlag;
    }

    public void setMyReviewFlag(boolean flag) {
        this.myReviewFlag = flag;
    }

    private boolean mezzoSupport = false;
    private int mezzoNumberOfBookings = 0;
    private int mezzoPartySize = 0;
    private String mezzoBookingTime = "";
    private int mezzoOrderId = 0;


    public boolean isMezzoSupport() {
        return mezzoSupport;
    }

    public void setMezzoSupport(boolean mezzoSupport) {
        this.mezzoSupport = mezzoSupport;
    }

    public int getMezzoNumberOfBookings() {
        return mezzoNumberOfBookings;
    }

    public void setMezzoNumberOfBookings(int mezzoNumberOfBookings) {
        this.mezzoNumberOfBookings = mezzoNumberOfBookings;
    }

    public int getMezzoPartySize() {
        return mezzoPartySize;
    }

    public void setMezzoPartySize(int mezzoPartySize) {
        this.mezzoPartySize = mezzoPartySize;
    }

    public String getMezzoBookingTime() {
        return mezzoBookingTime;
    }

    public void setMezzoBookingTime(String mezzoBookingTime) {
        this.mezzoBookingTime = mezzoBookingTime;
    }

    public int getMezzoOrderId() {
        return mezzoOrderId;
    }

    public void setMezzoOrderId(int mezzoOrderId) {
        this.mezzoOrderId = mezzoOrderId;
    }


    /**
     * Stores the reference as given; getCollections returns null until this is called.
     */
    public void setCollections(ArrayList<ZCollection> collections) {
        this.collections = collections;
    }

    public ArrayList<ZCollection> getCollections() {
        return collections;
    }

    public String getHiResImage() {
        return hiResImage;
    }

    public void setHiResImage(String hiResImage) {
        this.hiResImage = hiResImage;
    }

    // OFFERS

    public ArrayList<ZPromo> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<ZPromo> offers) {
        this.offers = offers;
    }


    public String getMealCouponString() {
        return mealCouponString;
    }

    public void setMealCouponString(String mealCouponString) {
        this.mealCouponString = mealCouponString;
    }



    // Menu types
    private ArrayList<RestaurantMenuType> restaurantMenuTypes;

    /**
     * Returns null until setRestaurantMenuTypes is called.
     */
    public ArrayList<RestaurantMenuType> getRestaurantMenuTypes() {
        return restaurantMenuTypes;
    }

    public void setRestaurantMenuTypes(ArrayList<RestaurantMenuType> restaurantMenuTypes) {
        this.restaurantMenuTypes = restaurantMenuTypes;
    }




    // ONLINE ORDERING


    private boolean isDeliveringNow = false;

    /**
     * Copied both by completeRestaurantObject and into RestaurantCompact by toCompact.
     */
    public boolean isDeliveringNow() {
        return isDeliveringNow;
    }

    public void setDeliveringNow(boolean isDeliveringNow) {
        this.isDeliveringNow = isDeliveringNow;
    }


    private boolean hasOnlineDelivery = false;

    /**
     * Separate from hasDelivery and isDeliveringNow; each of the three is set on its own.
     */
    public boolean hasOnlineDelivery() {
        return hasOnlineDelivery;
    }

    public void setHasOnlineDelivery(boolean hasOnlineDelivery) {
        this.hasOnlineDelivery = hasOnlineDelivery;
    }

    private String deliveryActionText = "";

    public String getDeliveryActionText() {
        return deliveryActionText;
    }

    public void setDeliveryActionText(String deliveryActionText) {
        this.deliveryActionText = deliveryActionText;
    }


    public String getOpenTimingString() {
        return openTimingString;
    }

    public void setOpenTimingString(String openTimingString) {
        this.openTimingString = openTimingString;
    }


    /**
     * Builds the price-range label from the restaurant_price_range resource, given four copies of
     * the currency symbol. It then underlines and colors the first stretch of that text made of
     * priceRange copies of the symbol. If that run does not appear in the text, the string comes
     * back with no span.
     */
    public static SpannableString getPriceRangeString(final Context activity, int currency, int priceRange, boolean desaturate) {
        // Currency 1 selects "r", 215 selects "1", and every other value falls back to "$".
        String currencySymbol = "$";
        if (currency == 1){
            currencySymbol = "r";
        }else if (currency == 215){
            currencySymbol = "1";
        }
        String selectedCurrencyString = "";
        // Repeats the symbol priceRange times. For example, currency 1 with priceRange 3 gives
        // "rrr", and priceRange 0 or below leaves the run empty.
        for (int i = 0; i < priceRange; i++) {
            selectedCurrencyString += currencySymbol;
        }

        // All four format arguments are the same symbol, so the run found below depends only on
        // how the resource lays them out.
        String priceRangeString = activity.getResources().getString(R.string.restaurant_price_range, currencySymbol, currencySymbol, currencySymbol, currencySymbol);

        SpannableString spannableString = new SpannableString(priceRangeString);

        // Underlines the price range string for the selected option.
        CharacterStyle cs = new CharacterStyle() {
            // Runs each time the span is drawn, so the color is looked up from resources on each
            // draw; the span keeps a reference to the given Context.
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setUnderlineText(true);
                tp.setColor(activity.getResources().getColor(R.color.ratingBlue));
            }
        };
        // indexOf finds only the first match, so the same run appearing more than once is
        // underlined only at its first place.
        if (priceRangeString.indexOf(selectedCurrencyString) > -1) {
            // Covers [start, start + run length). For example, a run "$$" found at index 4 styles
            // characters 4 and 5, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // outside the span.
            spannableString.setSpan(
                    cs,
                    priceRangeString.indexOf(selectedCurrencyString),
                    priceRangeString.indexOf(selectedCurrencyString) + selectedCurrencyString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }


    /**
     * Returns the live list, so callers adding types change this object.
     */
    public ArrayList<String> getEstablishmentTypes() {
        return establishmentTypes;
    }

    public void setEstablishmentTypes(ArrayList<String> establishmentTypes) {
        this.establishmentTypes = establishmentTypes;
    }

    /**
     * Starts as a new Loyalty, so it is non-null until setLoyalty(null) is called.
     */
    private Loyalty loyalty = new Loyalty();

    public Loyalty getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    public int getCountryISDCode() {
        return countryISDCode;
    }

    public void setCountryISDCode(int countryISDCode) {
        this.countryISDCode = countryISDCode;
    }

    /**
     * Copies identity, location, city id, cuisines and delivering-now status into a new
     * RestaurantCompact. Delivery rating and acceptance rate come from deliveryInfo, with 0 and ""
     * used when it is null. Ratings, phone and photos are not carried over.
     */
    public RestaurantCompact toCompact() {
        RestaurantCompact compact = new RestaurantCompact();

        compact.setId(id);
        compact.setName(name);
        compact.setLocality(locality);
        compact.setLatitude(latitude);
        compact.setLongitude(longitude);

        compact.setCityId(cityId);
        // The null check covers a deliveryInfo cleared through setDeliveryInfo or copied as null
        // by completeRestaurantObject.
        compact.setDeliveryRating(deliveryInfo != null ? deliveryInfo.getDeliveryRating() : 0);
        compact.setAcceptanceRate(deliveryInfo != null ? deliveryInfo.getAcceptanceRate() : "");
        compact.setDeliveringNow(isDeliveringNow);

        // Goes through the getter rather than the field; both return the same value here.
        compact.setCuisine(getCuisines());
        
        return compact;
    }

    public int getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(int priceRange) {
        this.priceRange = priceRange;
    }

    public String getSearchParamsChain() {
        return searchParamsChain;
    }

    public void setSearchParamsChain(String searchParamsChain) {
        this.searchParamsChain = searchParamsChain;
    }

    /**
     * Package-private and declared after its accessors, which Java allows; it starts at 0 and has
     * nothing to do with the static method's priceRange parameter.
     */
    int priceRange = 0;
    private String searchParamsChain = "";

    /**
     * Returns the package-private checkinCount field, which starts at 0.
     */
    public int getCheckinCount() {
        return checkinCount;
    }

    public void setCheckinCount(int checkinCount) {
        this.checkinCount = checkinCount;
    }

    /**
     * A display string, separate from distance_friendly, which starts as "Unknown" rather than
     * empty.
     */
    public String getDistanceFromLoc() {
        return distanceFromLoc;
    }

    public void setDistanceFromLoc(String distanceFromLoc) {
        this.distanceFromLoc = distanceFromLoc;
    }

    public String getKnownFor() {
        return knownFor;
    }

    public void setKnownFor(String knownFor) {
        this.knownFor = knownFor;
    }

    /**
     * Not derived from numberOfOutlets; a restaurant can have outlets counted with isChain false.
     */
    public boolean isChain() {
        return isChain;
    }

    public void setChain(boolean isChain) {
        this.isChain = isChain;
    }

    public String getOutletNumberString() {
        return outletNumberString;
    }

    public void setOutletNumberString(String outletNumberString) {
        this.outletNumberString = outletNumberString;
    }

    public int getNumberOfOutlets() {
        return numberOfOutlets;
    }

    public void setNumberOfOutlets(int numberOfOutlets) {
        this.numberOfOutlets = numberOfOutlets;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * A stored flag only; nothing in this class changes behavior because of it.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public String getSuggestionReason() {
        return suggestionReason;
    }

    public void setSuggestionReason(String suggestionReason) {
        this.suggestionReason = suggestionReason;
    }

    public String getSuggestionType() {
        return suggestionType;
    }

    public void setSuggestionType(String suggestionType) {
        this.suggestionType = suggestionType;
    }

    /**
     * Set independently of the three health-rating strings, so it can be true while they are still
     * empty.
     */
    public boolean hasHealthRating() {
        return hasHealthRating;
    }

    public void setHasHealthRating(boolean hasHealthRating) {
        this.hasHealthRating = hasHealthRating;
    }

    public String getHealthRatingText() {
        return healthRatingText;
    }

    public void setHealthRatingText(String healthRatingText) {
        this.healthRatingText = healthRatingText;
    }

    public String getHealthRatingValue() {
        return healthRatingValue;
    }

    public void setHealthRatingValue(String healthRatingValue) {
        this.healthRatingValue = healthRatingValue;
    }

    public String getHealthRatingSource() {
        return healthRatingSource;
    }

    public void setHealthRatingSource(String healthRatingSource) {
        this.healthRatingSource = healthRatingSource;
    }

    /**
     * Returns the live list, which starts empty; setHighlights replaces it by reference.
     */
    public ArrayList<HighlightItem> getHighlights() {
        return highlights;
    }

    public void setHighlights(ArrayList<HighlightItem> highlights) {
        this.highlights = highlights;
    }

    public String getHighlightReview() {
        return highlightReview;
    }

    public void setHighlightReview(String highlightReview) {
        this.highlightReview = highlightReview;
    }

    /**
     * highlightDish and highlightReview are free-form strings, both empty by default.
     */
    public String getHighlightDish() {
        return highlightDish;
    }

    public void setHighlightDish(String highlightDish) {
        this.highlightDish = highlightDish;
    }

}
