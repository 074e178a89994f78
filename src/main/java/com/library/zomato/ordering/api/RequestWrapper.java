/*
 * Wraps network fetching, response parsing and a URL-keyed response cache behind static methods. A
 * URL is fetched over OkHttp, the stream is parsed into an object chosen by a type constant, and
 * that object is Java-serialized into a ResponseCacheManager row along with its type, a TTL in
 * seconds and a millisecond timestamp. Request reads the cache first and fetches only on a miss or
 * an unreadable entry. RequestFromCache never fetches, RequestHttp never touches the cache, and
 * requestHttpThenCache fetches first and falls back to Request. Initialize must run before any
 * other method, because the cache helper and the context used for HTTP headers are static fields
 * that it sets. Type constants are compared with ==, so callers must pass these constants and not
 * equal strings built at runtime.
 */
package com.library.zomato.ordering.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.zomato.ordering.data.DominosLocation;
import com.library.zomato.ordering.data.LoyaltyRestaurantsList;
import com.library.zomato.ordering.data.OrderPrerequisites;
import com.library.zomato.ordering.data.Referral;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.data.ThanksLikesCollection;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.ZCollectionResponse;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.data.ZomatoWalletWrapper;
import com.library.zomato.ordering.db.ResponseCacheManager;
import com.library.zomato.ordering.db.SexyResponseQuery;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class RequestWrapper {

    //Ints for different TTLs used in the app
    public static final int FAV = -1; // keep forever
    /**
     * TTLs are in seconds, and the cache code multiplies them by 1000 before comparing them with
     * millisecond timestamps: ONE_HOUR ends 3,600,000 ms after the stored time, and THREE_HOURS
     * ends 10,800,000 ms after it.
     */
    public final static int ONE_HOUR = 3600;
    public final static int THREE_HOURS = 3600 * 3;
    /**
     * One day, 86,400 seconds.
     */
    public final static int TEMP = 86400;
    /**
     * Fourteen days, 1,209,600 seconds, which the expiry check turns into 1,209,600,000 ms.
     */
    public final static int CONSTANT = 86400 * 14;


    //User related endpoints
    public final static String USER = "UserData";
    /**
     * These strings are tags passed as type. Only some of them have a branch in parse or
     * Deserialize_Object. ZWALLET_INFO and ZWALLETS are parsed, but Deserialize_Object has no
     * branch for them, so a cached copy of either reads back as null.
     */
    public final static String ZWALLET_INFO = "zwallet";
    public final static String ZWALLETS = "zwallets";
    public final static String USER_CARDS_LIST = "user_cards_list";

    //Location Related Endpoints
    public final static String SEARCH_DOMINOS_LOCATION_SUGGESTIONS = "SEARCH_DOMINOS_LOCATION_SUGGESTIONS";
    public final static String SEARCH_LOCATION_SUGGESTIONS = "SEARCH_LOCATION_SUGGESTIONS";

    //Ordering Related Endpoints
    public final static String GET_PAYMENT_METHODS= "GET_PAYMENT_METHODS";
    public final static String GET_CARD_DETAILS = "GET_CARD_DETAILS";
    public final static String IS_VOUCHER_VALID = "is_voucher_valid";
    public final static String CALCULATE_CART = "CALCULATE_CART";
    public final static String BANKS_LIST = "BANKS_LIST";
    public static final String PAYMENT_GET_ACTIVE_TABS = "payment_get_active_tabs";
    public static final String TAB_INFO = "TAB_INFO";
    public static final String TABS_COLLECTION = "TABS_COLLECTION";
    public static final String TABS_COLLECTION_ORDERING = "TABS_COLLECTION_ORDERING";
    public static final String ORDER_PREREQUISITES = "ORDER_PREREQUISITES";
    public static final String SAVED_OFFERS = "SAVED_OFFERS";

    //Order Status Related Endpoints
    public static final String ORDERING_TAB_STATUS = "ordering_tab_status";
    public static final String DELIVERY_INFO = "DELIVERY_INFO";

    //Payment Related Endpoints
    public static final String PAYMENT_TAB_STATUS = "payment_tab_status";
    public static final String PAYMENT_GET_USER_TRANSACTIONS = "PAYMENT_GET_USER_TRANSACTIONS";
    public static final String PAYMENT_GET_TAB = "PAYMENT_GET_TAB";
    public static final String PAYMENT_GET_USER_TIP = "PAYMENT_GET_USER_TIP";

    //Ordering Suggestions
    public static final String ORDERING_SUGGESTIONS = "ORDERING_SUGGESTIONS";

    //Checkin Related Endpoints
    public static final String CHECKIN_SUGGESTIONS = "CHECKIN_SUGGESTIONS";
    public static final String CHECKIN_DETAILS = "CHECKIN_DETAILS";

    //Review Related Endpoints
    public static final String REVIEW_SUGGESTIONS = "REVIEW_SUGGESTIONS";

    //Non User-Specific Endpoints
    public final static String APP_CONFIG = "app_config";
    public final static String PROMOTIONS = "PROMOTIONS";
    public final static String CHECK_NOW_TOKEN = "check_now_token";

    //FoodyRank Endpoints
    public final static String SUBZONE_EXPERT_LIST = "subzone_expert_list";
    public final static String EXPERT_SUBZONE = "EXPERT_SUBZONE";

    //BetterBanner Endpoints
    public final static String THANKS_LIKES = "THANKS_LIKES";

    //Referral Endpoints
    public final static String REFERRAL = "referral";

    //Photos related Endpoints
    public final static String PHOTODETAILS = "photodetails";
    public final static String MULTIPLEPHOTODETAILS = "multiple photo details";
    //Photos Done Ends here

    //Notification settings Endpoints
    public final static String NOTIFICATION_PREFERENCES = "NOTIFICATIONSETTINGS";

    //User Details Start here
    public final static String USERDETAILSMALL = "UserDetailSmall";
    public final static String FAVOURITES = "favourites";
    public final static String FOLLOWING = "follows";
    public final static String FOLLOWERS = "followedBy";
    public final static String REVIEWS = "reviews";
    public final static String WISHLIST = "wishlist";
    public final static String TAGS = "tags";
    public final static String CITYHASHLIST = "CITYHASH";
    public final static String CITYARRAYLIST = "CITYARRAY";
    public final static String CITYDETAILLIST = "CITYDETAIL";
    public final static String CITYZONEDETAIL = "ZoneDetailsCity";
    public final static String CITYSUBZONEDETAIL = "SubZoneDetailsCity";

    //Activity Pages Start here
    public final static String ACTIVITIES = "activities";
    public final static String USER_ACTIVITY = "user_activity";
    public final static String USER_STATISTICS = "UserStats";
    public final static String NEWSFEED = "feed";
    public final static String NOTIFICATIONS = "notifications";
    //Activity Pages End here

    // user offers
    public final static String SPECIALS = "Specials";

    //Search Page Start here
    public final static String RESTAURANTLIST = "ArrayList";
    public final static String UPDATEREST = "UpdateList";
    public final static String QUERYRESTAURANTLIST = "QueryArrayList";
    public final static String HOTRESTAURANTLIST = "HotArrayList";
    public final static String TOPREST = "TopRestaurants";
    public final static String TOPFOODIES = "TopFoodies";
    public final static String CONREST = "ConceptRestaurantList";
    public final static String CONLIST = "ConceptsList";
    public final static String USERACTIONRESTAURANTLIST = "UserActionList";
    public final static String TEST = "TestObject";
    public final static String TAGGED_USERS = "taggedUsers";
    public final static String USER_TAGS= "TAG_USERS";
    //Search Page End Here

    public final static String REVIEWDETAILS = "reviewdetails";
    public final static String SUGGESTEDUSERS = "SUGGESTEDUSERS";
    public final static String FEATUREDREVIEWS = "FEATUREDREVIEWS";
    public final static String MULTIPLEPHOTODETAILS_USER = "multiple photo details for user";
    public final static String MULTIPLEPHOTODETAILS_RES = "multiple photo details for res";
    public final static String RECOMMENDATIONS = "recommendations";

    public final static String USER_GEOFENCE = "UserGeofence";
    public static final String COMMENTS = "comments load more";
    public static final String EXPERT_REVIEW_RESPONSE = "expert_review_response";

    // Collections
    public static final String COLLECTIONS = "COLLECTIONS";
    public final static String COLLECTION_DETAILS = "COLLECTION_DETAILS";

    public static final String MANAGEMENTCOMMENTS = "management comments load more";

    public static final String FILTERED_REVIEWS = "filtered reviews";

    public static final String FILTERED_REVIEWS_RESPONSE = "filtered_reviews_response";
    public static final String MY_REVIEW = "my_review";

    //Ordering stuff
    public static final String FILTER_CATEGORY = "FILTER_CATEGORY";

    public static final String ORDERING_NOTIFICATIONS = "ORDERING_NOTIFICATIONS";

    public static final String UPLOADED_PHOTOS = "UPLOADED_PHOTOS";

    //Table booking related endpoints
    public static final String TABLE_BOOKING_LIST = "TABLE_BOOKING_LIST";

    //RECENTLY VIEWED Restaurants
    public static final String RECENTLY_VIEWED_RESTAURANTS = "RECENTLY_VIEWED_RESTAURANTS";

    //GMS Places Api
    public static final String GMS_PATH = "get_route";
    public static final String GEOCODE = "Geocode";

    //Loyalty
    public static final String LOYALTY_RESTAURANTS = "LOYALTY_RESTAURANTS";

    //basically a cache manager
    public static ResponseCacheManager helper;

    private static SharedPreferences prefs;

    /**
     * Passed to ZUtil.setHTTPHeaders on every fetch; it stays null until Initialize runs.
     */
    private static Context mContext;

    /**
     * Delegates to the cache helper. Like every cache method here, it throws NullPointerException
     * if Initialize has not yet set helper.
     */
    public static long get_count(){
        return helper.getCount();
    }

    /**
     * Delegates to the helper's clearQueries and passes its boolean result through unchanged.
     */
    public static boolean clear_cache(){
        return helper.clearQueries();
    }

    /**
     * Returns the stored millisecond timestamp of the entry for URL, or 0 when no entry exists.
     * The TTL is not consulted, so an expired entry that has not been deleted still reports its
     * time.
     */
    public static long get_timestamp(String URL){
        SexyResponseQuery ResultSetQuery;
        ResultSetQuery = helper.getQuery(URL);
        if(ResultSetQuery==null)
            return 0;
        return ResultSetQuery.getTimestamp();
    }

    // Initialisation of response cache
    public static void Initialize(Context context){
        //Creating the response cache
        helper = new ResponseCacheManager(context);
        //Get shared preferences for the app
        prefs=context.getSharedPreferences("application_settings",0);
        //Sets the context
        mContext=context;
    }

    //Serializes objects returned by the parser
    public static byte[] Serialize_Object(Object serialize) throws IOException{
        //Not optimised - uses reflection
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // Uses standard Java serialization, so the object and everything it references must
        // implement Serializable; otherwise writeObject throws NotSerializableException, which is
        // an IOException. A null argument is written as a null reference and reads back as null.
        ObjectOutputStream oos=new ObjectOutputStream((bos));
        oos.writeObject(serialize);
        // Closing flushes the object stream into bos; taking the bytes before this could return an
        // incomplete stream.
        oos.close();
        return bos.toByteArray();
    }

    //Deserializes objects fetched from the database
    public static Object Deserialize_Object(byte[] data,String type) throws IOException, ClassNotFoundException{
        // type is matched by reference, so new String("UserData") would not match USER and would
        // fall through to the final branches. Only the constants themselves, or equal compile-time
        // literals, which Java interns, select a branch.
        ObjectInputStream ois=null;
        Object op=null;
        // Building the ObjectInputStream reads the serialization header at once, so empty or
        // corrupt data throws IOException here, before any type is checked.
        ois=new ObjectInputStream((new ByteArrayInputStream(data)));
        // Branches without a cast return whatever object was stored. Branches with a cast throw
        // ClassCastException when the stored object is of another class. The ArrayList and HashMap
        // casts check only the outer class, not the element types.
        if(type==USER_ACTIVITY){
            op=ois.readObject();
            ois.close();
        }
        else if(type==NEWSFEED){
            op=ois.readObject();
            ois.close();
        }
        else if(type==TAGS){
            op=ois.readObject();
            ois.close();
        }
        else if(type==SEARCH_LOCATION_SUGGESTIONS){
            op=ois.readObject();
            ois.close();
        } else if(type==GEOCODE){
            // GEOCODE entries must hold an Integer; anything else fails the cast.
            op=(Integer)ois.readObject();
            ois.close();
        }
        else if(type==USER){
            op=(User)ois.readObject();
            ois.close();
        }
        else if(type==FAVOURITES||type==FOLLOWERS||type==FOLLOWING||type==WISHLIST){
            op=(ArrayList<Object>)ois.readObject();
            ois.close();
        }
        else if(type==TOPREST){
            op=(ArrayList<Object>)ois.readObject();
            ois.close();
        }
        else if(type==CONREST){
            op=(ArrayList<Object>)ois.readObject();
            ois.close();
        }
        else if(type==REVIEWDETAILS){
            // not read back from the cache
        }
        else if(type==USERACTIONRESTAURANTLIST){
            op=(ArrayList<Object>)ois.readObject();
            ois.close();
        }
        else if(type==NOTIFICATIONS){
            op=(ArrayList<Object>)ois.readObject();
            ois.close();
        }
        else if(type==SUGGESTEDUSERS){
            op=(ArrayList<Object>)ois.readObject();
            ois.close();
        }
        else if(type==PROMOTIONS){
            op=(String)ois.readObject();
            ois.close();
        }
        else if(type==COLLECTIONS) {
            op = (ArrayList<Object>) ois.readObject();
            ois.close();
        }
        else if(type==COLLECTION_DETAILS) {
            op = (ZCollectionResponse) ois.readObject();
            ois.close();
        }
        else if(type==RECENTLY_VIEWED_RESTAURANTS)
            {
                op = (ArrayList<Object>) ois.readObject();
                ois.close();
            }
        else if(type==REVIEW_SUGGESTIONS)
        {
            op = (ArrayList<Object>) ois.readObject();
            ois.close();
        }
        else if(type==USER_TAGS){
            op = (ArrayList<Object>) ois.readObject();
            ois.close();
        }
        else if(type==CHECKIN_SUGGESTIONS){
            op = (ArrayList<Object>) ois.readObject();
            ois.close();
        }else if(type==ORDERING_SUGGESTIONS){
            // A cached RestaurantSuggestionResponse is returned here. Because parse yields null
            // for this type when its parser throws, and Request deletes null results, a stored
            // entry normally holds a parsed response.
            op = (RestaurantSuggestionResponse) ois.readObject();
            ois.close();
        }else if(type==CHECKIN_DETAILS){
            // not read back from the cache
        }
        else if(type== DELIVERY_INFO) {
            op = (ZMenuInfo) ois.readObject();
            ois.close();
        }
        else if(type== TAB_INFO) {
                op = (ZTab) ois.readObject();
                ois.close();
        }else if(type==REFERRAL){
            op = (Referral)ois.readObject();
            ois.close();
        }
        else if(type==TABS_COLLECTION){
            op = (ZTabsCollection) ois.readObject();
            ois.close();
        }
        else if(type== ORDER_PREREQUISITES) {
            op = (OrderPrerequisites) ois.readObject();
            ois.close();
        }
        else if(type== BANKS_LIST) {
            op = (ArrayList<Object>) ois.readObject();
            ois.close();
        }
        else if(type== CALCULATE_CART) {
            op =  ois.readObject();
            ois.close();
        }
        else if(type== LOYALTY_RESTAURANTS) {
            op =  ois.readObject();
            ois.close();
        }

        else if(type== FILTER_CATEGORY){
            op = (HashMap<String, Object>) ois.readObject();
            ois.close();
        }
        else if(type.equals("")){
            op=ois.readObject();
            ois.close();
        }

            else{
            // Any other type returns null without reading the stored bytes, including tags that
            // parse handles, such as APP_CONFIG, PHOTODETAILS or TABS_COLLECTION_ORDERING. Request
            // then deletes that entry while it is within its TTL, so the next call fetches again.
            ois.close();
        }
        return op;
    }

    //Parses the fetched input stream into the object for the given type
    public static Object parse(InputStream in, String type){
        // Types that preassign an empty object, except ORDERING_SUGGESTIONS, ORDER_PREREQUISITES
        // and FILTER_CATEGORY, keep it when their parser throws, so callers get a
        // non-null placeholder instead of null. Types without one, such as GEOCODE, USER or
        // ZWALLETS, return null on failure. An unknown type returns null without reading the
        // stream.
        Object op = null;
        // Each branch chooses a parser for the type. When a parser throws, the exception is
        // caught, so parse itself does not throw from these calls.
        if(type==GEOCODE){
            try {
                op = XMLParser.parse_geocode(in);
            } catch (Exception e) {
                ZUtil.ZLog("Error Parsing Geocode", e.toString());
            }
        }
        else if(type==USER){
            try {
                // Measures how long parse_user takes and logs it in milliseconds.
                long start=System.currentTimeMillis();
                op = XMLParser.parse_user(in);
                ZUtil.ZLog("time - in request wrapper parse",(System.currentTimeMillis()-start));

            }catch(Exception e){
                ZUtil.ZLog("Error Parsing User:",e.toString());
                e.printStackTrace();
            }
        }
        else if(type== SEARCH_LOCATION_SUGGESTIONS){
            try {
                op = XMLParser.parse_locations(in);
            }catch(Exception e){
                ZUtil.ZLog("Error Parsing Location Suggestions:",e.toString());
                e.printStackTrace();
            }
        }

        else if(type== ORDERING_SUGGESTIONS){
            // The empty object assigned first is replaced by null when
            // parseRestaurantSuggestionResponse throws, so an empty result is not cached.
            op = new RestaurantSuggestionResponse();
            try {
                op = XMLParserVTD.parseRestaurantSuggestionResponse(in);
            }catch(Exception e){
                op = null;
                e.printStackTrace();
            }
        }
        else if(type== DELIVERY_INFO){
            // If parseMenuInfo throws, the empty ZMenuInfo is returned, and Request serializes and
            // caches it like a real result for the full TTL.
            op = new ZMenuInfo();
            try {
                op = XMLParserVTD.parseMenuInfo(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type== TAB_INFO){
            // The empty ZTab survives a parse_tab failure, and Deserialize_Object later reads it
            // back as a ZTab.
            op = new ZTab();
            try {
                op = XMLParser.parse_tab(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type==REFERRAL){
            op = new Referral();
            try {
                op = XMLParser.parse_referral(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type==ZWALLET_INFO){
            // Deserialize_Object has no branch for ZWALLET_INFO, so this placeholder or parsed
            // wallet is cached but reads back as null on the next Request.
            op = new ZomatoWalletWrapper();
            try {
                op = XMLParser.parse_zwallet(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type==ZWALLETS){
            try {
                op = XMLParser.parse_zwallets(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        else if(type==TABS_COLLECTION) {
            // TABS_COLLECTION uses parseTabCollection, while TABS_COLLECTION_ORDERING below uses
            // parse_tabsCollection with the same placeholder class. Only TABS_COLLECTION has a
            // Deserialize_Object branch.
            op = new ZTabsCollection();
            try {
                op = XMLParser.parseTabCollection(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(type==TABS_COLLECTION_ORDERING) {
            op = new ZTabsCollection();
            try {
                 op = XMLParser.parse_tabsCollection(in);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
        else if(type== ORDER_PREREQUISITES) {
                // As with ORDERING_SUGGESTIONS, a parser failure turns the placeholder into null.
                // Request then deletes the row it has just stored, and the next call fetches
                // again.
                op = new OrderPrerequisites();
                try {
                    op = XMLParser.parse_OrderPrerequisites(in);
                } catch (Exception e) {
                    op = null;
                    e.printStackTrace();
                }
        }
        else if(type== ORDERING_TAB_STATUS){
            // No placeholder is set, so a failure yields null. Deserialize_Object has no branch
            // for this tag, so a cached copy reads back as null.
            try {
                op = XMLParser.parseOrderTabPollingResponse(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type== BANKS_LIST) {
            op = new ArrayList<Object>();
            try {
                op = XMLParser.parse_BanksList(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(type== CALCULATE_CART) {
            // If parse_calculateCart throws, this plain Object is returned. It is not
            // Serializable, so Request logs a serialization error and stores nothing, yet still
            // returns the placeholder to its caller.
            op = new Object();
            try {
                op =  XMLParser.parse_calculateCart(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(type==IS_VOUCHER_VALID){
            try{
                op=XMLParser.parse_ZVoucher(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type==GET_CARD_DETAILS){
            try{
                op=XMLParser.parse_card_details(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type==GET_PAYMENT_METHODS){
            try{
                op=XMLParser.parse_PaymentMethods(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type==APP_CONFIG){
            // Uses the VTD-based parser, like ORDERING_SUGGESTIONS and DELIVERY_INFO. The other
            // XML types go through XMLParser.
            try{
                op= XMLParserVTD.parseAppConfig(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        else if(type==PHOTODETAILS){
            // A parse failure is logged under a fixed tag, and the empty ZPhotoDetails is
            // returned.
            op=new ZPhotoDetails();
            try{
                op= XMLParser.parsePhotoDetails(in);
            }catch(Exception e){
                ZUtil.ZLog("zp rw error","error");
                e.printStackTrace();
            }
        }
        else if(type==MULTIPLEPHOTODETAILS){
            op=new ArrayList<Object>();
            try{
                op= XMLParser.parseMultiplePhotoDetails(in,"");
            }catch(Exception e){
                ZUtil.ZLog("zp rw error","error");
                e.printStackTrace();
            }
        }
        
        else if(type==COMMENTS){
            try{
                op= XMLParser.parse_comments(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(type==THANKS_LIKES){
            op = new ThanksLikesCollection();
            try{
                op= XMLParser.parse_thanks_likes(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        else if(type==FILTER_CATEGORY){
            // Parsed as JSON. A failure replaces the empty map with null, so no empty filter map
            // is cached, whereas a cached map reads back as a HashMap.
            op= new HashMap<String,Object>();
            try{
                op = JsonParser.searchFilter(in);
            }catch(Exception e){
                op = null;
                e.printStackTrace();
            }
        }
        else if(type==SEARCH_DOMINOS_LOCATION_SUGGESTIONS){
            // JSON-parsed as well. If getLocation throws, the empty DominosLocation is returned;
            // Deserialize_Object has no branch for this tag.
            op= new DominosLocation();
            try{
                op = JsonParser.getLocation(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        } else if(type==LOYALTY_RESTAURANTS){
            op= new LoyaltyRestaurantsList();
            try{
                // parse_responseCollection receives the names of the outer and the item elements.
                // On failure the empty LoyaltyRestaurantsList remains.
                op = XMLParser.parse_responseCollection(in,"restaurants","restaurant");
            }catch(Exception e){
                e.printStackTrace();
            }
        } else if (type == USER_TAGS) {
            // An empty list is returned if parseTagUsers throws, and a cached list reads back
            // through the USER_TAGS branch.
            op = new ArrayList<Object>();
            try {
                op=XMLParser.parseTagUsers(in);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // A type without a branch above reaches this point with op still null and the stream
        // unread. parse itself never closes in on any path.
        return op;
    }

    //Converts InputStream to a String
    public static String convertStreamToString(InputStream is){
        // A null stream returns an empty string without any reading.
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                StringBuilder builder = new StringBuilder();
                String line = null;
                // readLine drops line terminators and nothing adds them back, so the input "a\nb"
                // becomes "ab".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            }catch(Exception e){
                e.printStackTrace();
            }catch(OutOfMemoryError e){
                e.printStackTrace();
            }
        }
        return "";
    }

    //Fetches the HTTP object from the URL
    public static InputStream fetchhttp(String URL){

        try{
            Request.Builder request=new Request.Builder().url(URL);
            ZUtil.ZLog("RW url",URL+".");
            // mContext must have been set by Initialize before headers are added.
            request=ZUtil.setHTTPHeaders(request,mContext);
            long starttime,endtime;
            starttime=System.currentTimeMillis();
            Response response=HttpManager.execute(request.build());
            endtime=System.currentTimeMillis();
            ZUtil.ZLog("fetchhttp(); Response Time: ",(endtime-starttime));
            final int statusCode= response.code();
            // Only status 200 yields a stream. Every other code, including other 2xx codes such as
            // 204, closes the response and returns null.
            if(statusCode==HttpURLConnection.HTTP_OK){
                // This path does not close the response; the returned stream is handed to the
                // caller to read.
                return ZUtil.getStream(response);
            }
            else{
                ZUtil.ZLog("fetchhttp(); Response Code: ",statusCode+"-------"+URL);
                response.close();
            }

        }catch(Exception e){
            // An exception from building the request, adding headers or executing it is logged and
            // turned into a null return.
            ZUtil.ZLog("Error fetching http url",e.toString());
            e.printStackTrace();

        }
        // null stands for both non-200 codes and exceptions, so callers cannot tell a network
        // failure from a server error.
        return null;
    }


    //Fetches the HTTP object from the URL
    public static InputStream fetchSimpleHttp(String URL){

        try{
            Request.Builder request=new Request.Builder().url(URL);
            ZUtil.ZLog("RW url",URL+".");
            request=ZUtil.setHTTPHeaders(request,mContext);
            long starttime,endtime;
            starttime=System.currentTimeMillis();
            // Differs from fetchhttp only in calling HttpManager.simple_execute. Status handling,
            // the logging tags and the null returns are the same.
            Response response=HttpManager.simple_execute(request.build());
            endtime=System.currentTimeMillis();
            ZUtil.ZLog("fetchhttp(); Response Time: ",(endtime-starttime));
            final int statusCode= response.code();
            if(statusCode==HttpURLConnection.HTTP_OK){
                return ZUtil.getStream(response);
            }
            else{
                ZUtil.ZLog("fetchhttp(); Response Code: ",statusCode+"-------"+URL);
                response.close();
            }

        }catch(Exception e){
            ZUtil.ZLog("Error fetching http url",e.toString());
            e.printStackTrace();

        }
        return null;
    }


    // Utility method for presence in cache
    static boolean presentInCache(String url){
        // Checks only that a row exists; a row past its TTL still counts until something deletes
        // it.
        return (helper.getQuery(url)!=null);
    }

    // Returns the cached object for the URL, fetching and caching it when it is not cached yet
    public static Object Request(String URL,String type,int TTL){
        InputStream in=null;
        Object ob=null;
        SexyResponseQuery ResultSetQuery;
        ResultSetQuery=helper.getQuery(URL);
        try {
            if(ResultSetQuery==null){
                ZUtil.ZLog("RequestWrapper","Query Null");
                // Miss path: nothing is cached for this URL, so the network is used. A null stream
                // returns null at once and stores nothing.
                in=fetchhttp(URL);
                if(in!=null) {
                    // The timestamp is taken before parsing, so a slow parse does not extend the
                    // entry's lifetime.
                    long timestamp = System.currentTimeMillis() ;
                    ob = parse(in, type);
                    try {
                        // Serialization runs even for a null result, which writes a null
                        // reference. The row is added and then deleted just below, so a failed
                        // parse never stays in the cache.
                        byte [] bytes = Serialize_Object(ob);
                        ResultSetQuery=new SexyResponseQuery(URL,type,TTL,timestamp,-1,bytes);
                        helper.addQuery(ResultSetQuery);
                        if(ob==null){
                            ZUtil.ZLog("RequestWrapper","Parsed Obj null");
                            helper.deleteQuery(URL);
                        }
                    } catch (IOException e) {
                        // A non-serializable result, such as the CALCULATE_CART Object
                        // placeholder, is logged and not stored, but it is still returned to the
                        // caller.
                        ZUtil.ZLog("Error", "Serialization Error");
                    }catch(OutOfMemoryError e){
                    }
                    return ob;
                }
                else
                    return null;
            }
            else{
                ZUtil.ZLog("RequestWrapper","Query Not Null");
                byte[] cached=ResultSetQuery.getObject();
                try{
                    // Hit path: the stored bytes are deserialized by type, and no network call is
                    // made unless that step throws IOException.
                    ob= Deserialize_Object(cached,type);
                }catch(IOException e){
                    ZUtil.ZLog("Error","Deserialization Error IO 2");
                    e.printStackTrace();
                    // An unreadable entry triggers a fresh fetch, stamped and stored as on a miss.
                    // If the fetch fails, parse receives a null stream, and the result is a type's
                    // placeholder or null.
                    in=fetchhttp(URL);
                    long timestamp = System.currentTimeMillis();
                    ob=parse(in,type);
                    try {
                        byte [] bytes = Serialize_Object(ob);
                        ResultSetQuery=new SexyResponseQuery(URL,type,TTL,timestamp,-1,bytes);
                        helper.addQuery(ResultSetQuery);
                        if(ob==null){
                            helper.deleteQuery(URL);
                        }
                        return ob;
                    } catch (IOException e2) {
                        ZUtil.ZLog("Error", "Serialization Error");
                        return null;
                    }catch(OutOfMemoryError e3){
                        return null;
                    }catch(Exception e4){
                        e4.printStackTrace();
                        return ob;
                    }
                }catch(ClassNotFoundException e){
                    // A stored class that is no longer on the classpath returns null and leaves
                    // the row in place, so each later call fails the same way.
                    return null;
                }catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
                // Within its TTL, an entry that read back as null is deleted so the next call
                // fetches again. For example, with ONE_HOUR stored at time T, a call at T+1,000 ms
                // deletes it. An expired entry, or one with TTL -1 (FAV), is left in place, and
                // its object is returned even when it is null.
                if(ResultSetQuery.getTtl()!=-1&&System.currentTimeMillis()<(ResultSetQuery.getTimestamp()+ResultSetQuery.getTtl()*1000)) {
                    if (ob == null) {
                        helper.deleteQuery(URL);
                    }
                }
            }
        } catch(Exception e) {
            // Any other exception returns whatever ob holds at that point, which is null or the
            // object already deserialized.
            e.printStackTrace();
            return ob;
        }
        return ob;
    }

    //Fetches from the db, dropping the entry once its TTL has expired
    public static Object RequestFromCache(String URL,String type,int TTL){
        SexyResponseQuery ResultSetQuery;
        ResultSetQuery=helper.getQuery(URL);
        // A miss returns null without fetching.
        if(ResultSetQuery==null){
            return null;
        }
        else{
            byte[] cached=ResultSetQuery.getObject();
            Object ob=null;
            try{
                // Only IOException and ClassNotFoundException are handled; any other exception
                // from deserialization, such as a failed cast, reaches the caller.
                ob=Deserialize_Object(cached,type);
            }catch(IOException e){
                e.printStackTrace();
                return null;
            }catch(ClassNotFoundException e){
                e.printStackTrace();
                return null;
            }
            // timestamps are stored in milliseconds, TTLs in seconds
            if(ResultSetQuery.getTtl()!=-1&&System.currentTimeMillis()>=(ResultSetQuery.getTimestamp()+ResultSetQuery.getTtl()*1000)) {
                // An expired entry is deleted but still returned this once. With ONE_HOUR and
                // stored time T, a call at T+3,600,000 ms returns the object, and the next call
                // returns null. TTL -1 never expires here.
                helper.deleteQuery(URL);
            }
            return ob;
        }
    }

    //Updates the cache
    public static void Update(String URL,Object obj,String type,int TTL){
        // Both branches write a fresh timestamp, so Update restarts the entry's TTL. updateQuery
        // is used when a row exists, and addQuery otherwise.
        SexyResponseQuery ResultSetQuery;
        ResultSetQuery=helper.getQuery(URL);
        if(ResultSetQuery!=null){
            try {
                byte [] bytes = Serialize_Object(obj);
                long timestamp = System.currentTimeMillis() ;
                ResultSetQuery=new SexyResponseQuery(URL,type,TTL,timestamp,-1,bytes);
                helper.updateQuery(ResultSetQuery);
            } catch (Exception e) {
                ZUtil.ZLog("Error", "Serialization Error");
            }catch(OutOfMemoryError e){

            }
        }
        else{
            try {
                byte [] bytes = Serialize_Object(obj);
                long timestamp = System.currentTimeMillis() ;
                ResultSetQuery=new SexyResponseQuery(URL,type,TTL,timestamp, -1,bytes);
                helper.addQuery(ResultSetQuery);
            } catch (Exception e) {
                ZUtil.ZLog("Error", "Serialization Error");
            }catch(OutOfMemoryError e){

            }
        }
    }

    //Fetches and parses without touching the cache
    public static Object RequestHttp(String URL,String type,int TTL){
        InputStream in=null;
        Object ob=null;
        // On a failed fetch, in is null and is still passed to parse. Types with a placeholder
        // return it when their parser throws on that stream; others return null.
        in=fetchhttp(URL);
        ob = parse(in,type);
        return ob;
    }

    //Fetches and caches fresh data, falling back to Request when nothing could be parsed
    public static Object requestHttpThenCache(String URL,String type,int TTL){
        Object ob=null;
        InputStream in=fetchhttp(URL);
        ob = parse(in,type);
        // A non-null result replaces the cache entry and restarts its TTL. A null result falls
        // back to Request, which returns the cached copy when one exists, or on a miss fetches the
        // URL a second time.
        boolean check_cache = (ob!=null);
        if(check_cache){
            Update(URL,ob,type,TTL);
        }else{
            ob = Request(URL,type,TTL);
        }
        return ob;
    }

    }
