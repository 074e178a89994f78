/*
 * Holds the ordering library's process-wide state in one lazily created instance: host-app
 * credentials and flags, the saved city and delivery-area selection, location-provider status and
 * a bitmap cache. Initialize must run before most other members, because it stores the application
 * context, casts it to the host-app callback, loads saved location fields from the given
 * SharedPreferences, clears caches on a version upgrade, schedules the daily cache cleaner and
 * starts the HTTP layers. A background task then reads a server value and may switch the HTTP
 * client flag, both in preferences and in HttpManager. Order-tab pushes pass through pushReceived,
 * which updates stored tab state and may broadcast the push locally, while static helpers open the
 * SDK's screens from an Activity.
 */
package com.library.zomato.ordering.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.db.UploadDBWrapper;
import com.library.zomato.ordering.listeners.MainAppCommunicator;
import com.library.zomato.ordering.listeners.ZomatoLocationListener;
import com.library.zomato.ordering.notifications.ZPushNotificationGenerator;
import com.library.zomato.ordering.order.DeliveryMenuActivity;
import com.library.zomato.ordering.order.OrderingTabStore;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.order.ZomatoOrderingHome;
import com.library.zomato.ordering.payments.ManagePayments;
import com.library.zomato.ordering.utils.CacheCleanerService;
import com.library.zomato.ordering.utils.LruCache;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;




import java.util.Calendar;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class OrderSDK {

    /**
     * Request codes passed to startActivityForResult by startOnlineOrdering: DOMINOS for the
     * container flow and DO_ORDER for the delivery menu, so callers can match them in
     * onActivityResult.
     */
    public static final int DOMINOS = 111;
    public static final int DO_ORDER = 120;

    /** Request ids and action names of marking an order tab favourite (UploadManager.uploadData). */
    public static final int ORDER_TAB_MARK_FAV = 1701;
    public static final int ORDER_TAB_UNMARK_FAV = 1702;
    public static final String ACTION_ORDER_TAB_MARK_FAV = "set";
    public static final String ACTION_ORDER_TAB_UNMARK_FAV = "unset";

    /** Package of the stand-alone delivery app, opened instead of the SDK's screens when installed. */
    public static final String DELIVERY_APP_PACKAGE = "com.application.zomato.ordering";

    public boolean isPickupModeSelected = false;
    public boolean isDeliveryModeSelected = false;
    public double altitude = 0.0;
    /** "lat,lon" of the selected delivery subzone, when known. */
    public String deliverySubzoneCoordinates = "";

    /**
     * Changed only through forceRefreshNeeded and starts false, so no refresh is requested until a
     * caller asks for one.
     */
    private boolean forceRefreshNeeded = false;

    /** Asks the ordering home to reload its visible page on its next layout pass (or clears it). */
    public void forceRefreshNeeded(boolean needed, String reason) {
        // The reason goes only to the log, so a null reason just prints as "null".
        forceRefreshNeeded = needed;
        ZUtil.ZLog("order", "forceRefreshNeeded " + needed + " " + reason);
    }

    public boolean isForceRefreshNeeded() {
        return forceRefreshNeeded;
    }

    /**
     * Same reference as getMainApplicationContext, and null until Initialize succeeds.
     */
    public Context getContext() {
        return mApplicationContext;
    }

    public void onDrawerOpened(Activity activity) {
        ZTracker.logGAEvent(activity, "Online Ordering", "DrawerOpened", "");
    }

    /**
     * Set by Initialize from the initializer and replaceable later through setApplicationID.
     */
    private String APPLICATION_ID = "";
    public String location = "";

    /**
     * These defaults hold only until Initialize reads the saved values. currentCity copies city_id
     * when the object is built, so it starts at 0, and Initialize then loads it separately from
     * "current_city" rather than from city_id.
     */
    public int city_id = 0;
    public String realCity = "";
    public int currentCity = city_id;
    public int countryCount = 1;
    /**
     * Stays DEFAULT unless the host calls setClientType, because Initialize does not touch it.
     */
    private ClientType clientType = ClientType.DEFAULT;

    public int locality = 0;
    public int deliverySubzoneId = 0;
    public String deliverySubzoneName = "";

    private boolean isDefaultApp = true;
    public boolean isDefaultApp() {
        return isDefaultApp;
    }

    public void setDefaultApp(boolean defaultApp) {
        isDefaultApp = defaultApp;
    }

    private boolean socialFeaturesOn = true;
    public void setSocialFeaturesOn(boolean socialFeaturesOn){
        this.socialFeaturesOn = socialFeaturesOn;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public void setClientType(ClientType clientType) {
        this.clientType = clientType;
    }

    public boolean isSocialFeaturesOn() {
        return socialFeaturesOn;
    }

    private SharedPreferences mApplicationPrefs;

    private boolean isTestBuild;
    private boolean isEnableStaging;
    /**
     * All are copied from the initializer in Initialize and read through the getters below, so
     * they are null or 0 before that call.
     */
    private String api_key, access_token, wla_app_id, client_id, source, versionString;
    private String cookie_key, cookie_value, api_server;
    private int version, app_icon, notification_icon;

    public enum ClientType {
        BAKE,
        DEFAULT,
        CONSUMER
    }

    public String getApi_key() {
        return api_key;
    }

    public String getApi_server() {
        return api_server;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public int getApp_icon() {
        return app_icon;
    }

    public int getNotification_icon() {
        return notification_icon;
    }

    public String getCookie_value() {
        return cookie_value;
    }

    public boolean isTestBuild() {
        return isTestBuild;
    }

    public boolean isEnableStaging() {
        return isEnableStaging;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getApp_version() {
        return version;
    }

    public String getSource() {
        return source;
    }

    public String getVersionString() {
        return versionString;
    }

    public String getWla_app_id() {
        return wla_app_id;
    }

    /**
     * Created lazily by getInstance and dropped by reset.
     */
    static OrderSDK mOrderSDK;
    Context mApplicationContext;
    /**
     * Built in Initialize, so it is null until that call completes.
     */
    public LruCache<String,Bitmap> cache;

    private OrderSDK() {
    }

    /**
     * The first call builds an object that has only field defaults. Context, preferences, callback
     * and credentials stay unset until Initialize runs.
     */
    public static OrderSDK getInstance() {

        if (mOrderSDK == null) {
            ZUtil.ZLog("order", "getInstance");
            mOrderSDK = new OrderSDK();
        }
        return mOrderSDK;
    }

    /**
     * After this, the next getInstance returns a new, uninitialized object, so Initialize must run
     * again before any member that needs the context is used.
     */
    public static void reset() {
        mOrderSDK = null;
    }

    public void setPreferences(SharedPreferences prefs) {
        mApplicationPrefs = prefs;
    }

    /**
     * Returns false without changing any state when the initializer fails validation, and returns
     * true once every step below has run.
     */
    public boolean Initialize(OrderSDKInitializer oInitializer) {

        if(!oInitializer.validate()){
            return false;
        }
        mApplicationContext = oInitializer.getContext();
        // The application context must implement MainAppCommunicator, otherwise this cast throws
        // ClassCastException and initialization stops here.
        mCallBack = (MainAppCommunicator) mApplicationContext;
        setPreferences(oInitializer.getPrefs());
        tracker = oInitializer.getMainGATracker();
        zll = new ZomatoLocationListener();

        APPLICATION_ID = oInitializer.getAppId();

        // These reads use the preferences just stored, so a null from getPrefs fails here. On a
        // fresh install the defaults apply: city 1, current city 0, one country, and no locality
        // or delivery subzone.
        location = mApplicationPrefs.getString("location", "");
        city_id = mApplicationPrefs.getInt("city_id", 1);
        currentCity = mApplicationPrefs.getInt("current_city", 0);
        countryCount = mApplicationPrefs.getInt("country_count", 1);
        locality = mApplicationPrefs.getInt("locality", 0);
        deliverySubzoneId = mApplicationPrefs.getInt("delivery_locality", 0);
        deliverySubzoneName = mApplicationPrefs.getString("delivery_location", "");

        access_token = oInitializer.getAccessToken();
        wla_app_id = oInitializer.getWhiteLabelAppId();
        client_id = oInitializer.getClientId();
        api_key = oInitializer.getApiKey();
        source = oInitializer.getSource();
        versionString = oInitializer.getVersionString();
        version = oInitializer.getAppVersion();
        api_server = oInitializer.getApiServer();
        isTestBuild = oInitializer.isTestBuild();
        isEnableStaging = oInitializer.isForceServer();
        cookie_key = oInitializer.getForceServerCookieKey();
        cookie_value = oInitializer.getForceServerCookieValue();
        app_icon = oInitializer.getAppIcon();
        notification_icon = oInitializer.getNotificationIcon();

        // The access token, API key and cookie value are logged only as set or not set, never by
        // value.
        ZUtil.ZLog("order","Prefs init access_token set : "+ (access_token != null));
        ZUtil.ZLog("order","Prefs init wla_app_id : "+ wla_app_id);
        ZUtil.ZLog("order","Prefs init client_id : "+ client_id);
        ZUtil.ZLog("order","Prefs init api_key set "+ (api_key != null));
        ZUtil.ZLog("order","Prefs init version "+ version);
        ZUtil.ZLog("order","Prefs init source "+ source);
        ZUtil.ZLog("order","Prefs init api server "+ api_server);
        ZUtil.ZLog("order","Prefs init cookie key "+ cookie_key);
        ZUtil.ZLog("order","Prefs init cookie value set "+ (cookie_value != null));
        ZUtil.ZLog("order","Prefs init app icon "+ app_icon);

        // A stored version lower than the initializer's counts as an upgrade or a fresh install.
        // For example, stored 0 (absent) with version 42 sets firstLaunch, saves 42, deletes the
        // CACHE and UPLOADDB databases and schedules the cleaner alarm. With equal versions, the
        // saved firstLaunch flag is reused, and it defaults to true.
        if(mApplicationPrefs.getInt("version", 0)<version) {
            firstLaunch = true;
            SharedPreferences.Editor e = mApplicationPrefs.edit();
            e.putBoolean("firstLaunch", true);
            e.putInt("version", version);
            // commit writes synchronously, so the new version is stored before the databases are
            // deleted.
            e.commit();
            mApplicationContext.deleteDatabase("CACHE");
            mApplicationContext.deleteDatabase("UPLOADDB");
            startCacheCleanerService();
        }
        else {
            firstLaunch = mApplicationPrefs.getBoolean("firstLaunch", true);
        }
        try {
            // With FLAG_NO_CREATE, getService returns null only when no matching pending intent
            // exists, so the alarm is scheduled here only when the service is not running and no
            // earlier schedule remains. Exceptions from these system calls are printed and ignored
            // so that initialization continues.
            if (!isMyServiceRunning(CacheCleanerService.class) && PendingIntent.getService(mApplicationContext, 0, new Intent(mApplicationContext, CacheCleanerService.class), PendingIntent.FLAG_NO_CREATE) == null) {
                startCacheCleanerService();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The HTTP client choice starts from the saved "use_zomato_client" flag, which defaults to
        // true, before the background task may change it.
        HttpManager.Initialize(mApplicationContext);
        HttpManager.setZomatoClient(mApplicationPrefs.getBoolean("use_zomato_client", true));
        PostWrapper.Initialize(mApplicationContext);
        RequestWrapper.Initialize(mApplicationContext);
        UploadDBWrapper.Initialize(mApplicationContext);
        try{
            // Runs on the shared thread pool. If the executor refuses the task, the rejection goes
            // to Crashlytics and the saved client flag stays in effect.
            new InitializeHttpManager().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (RejectedExecutionException e){
            Crashlytics.logException(e);
        }


        UploadManager.setContext(mApplicationContext);

        // Created last, so it stays null if any earlier step throws.
        cache = new LruCache<String,Bitmap>(30);

        return true;
    }

    public Context getMainApplicationContext() {
        return mApplicationContext;
    }

    public SharedPreferences getSharedPreferences() {
        return mApplicationPrefs;
    }

    /**
     * Compares the class's full name with each running service that ActivityManager reports, and
     * returns false when none matches, including when the list is empty.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Schedules CacheCleanerService every 24 hours (1000*60*60*24 = 86,400,000 ms) from 4:00:00
     * local time today on the RTC clock, which does not wake the device. If 4 AM has already
     * passed, AlarmManager fires the first run at once. Request code 0 with an equal intent
     * matches the FLAG_NO_CREATE lookup in Initialize, so that check sees this schedule.
     */
    private void startCacheCleanerService() {

        Intent i = new Intent(mApplicationContext, CacheCleanerService.class);
        PendingIntent pendingIntent = PendingIntent.getService(mApplicationContext, 0, i,
                0);
        Calendar timeAt4AM = Calendar.getInstance();
        timeAt4AM.set(Calendar.HOUR_OF_DAY, 4);
        timeAt4AM.set(Calendar.MINUTE, 0);
        timeAt4AM.set(Calendar.SECOND, 0);
        long interval = 1000 * 60 * 60 * 24;
        AlarmManager alarmManager = (AlarmManager) mApplicationContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, timeAt4AM.getTimeInMillis(), interval, pendingIntent);
    }

    public void setLocationString(String location) {
        this.location = location;
    }

    public String getLocationString() {
        return location;
    }

    public void setApplicationID(String applicationId) {
        APPLICATION_ID = applicationId;
    }

    public String getApplicationID() {
        return APPLICATION_ID;
    }

    private MainAppCommunicator mCallBack;

    /**
     * Each of these forwards to the host-app callback set in Initialize, so a call before
     * Initialize throws NullPointerException because mCallBack is still null.
     */
    public void showNotifications(Context context) {
        mCallBack.showNotifications(context);
    }

    public void logout(Context context) {
        mCallBack.logout(context);
    }

    public void aboutUs(Context context) {
        mCallBack.aboutUs(context);
    }

    public void faq(Context context) {
        mCallBack.faq(context);
    }

    public void feedback(Context context) {
        mCallBack.feedback(context);
    }

    public void showRatingDialog(Context context) {
        mCallBack.showRatingDialog(context);
    }

    public void updateRatingDialog(Context context) {
        mCallBack.updateRatingDialog(context);
    }

    /**
     * Created in Initialize and handed both to the fused path and to LocationManager as the update
     * listener.
     */
    public ZomatoLocationListener zll;
    private CheckLocationTimeoutAsync checkLocationTimeoutThread;

    Tracker tracker;

    /**
     * Acts only on the most recent timeout task, and only when one has been started.
     */
    public void interruptLocationTimeout() {
        if (checkLocationTimeoutThread != null)
            checkLocationTimeoutThread.interrupt = false;
    }

    /**
     * Uses the fused provider through zll when Google Play services report SUCCESS. Any other
     * result, such as missing or outdated services, falls back to the platform LocationManager.
     */
    public void startLocationCheck() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mApplicationContext);
        if (isAvailable == ConnectionResult.SUCCESS) {
            ZUtil.ZLog("selectcity", "startLocationCheck getFusedLocation");
            zll.getFusedLocation(this);
        } else {
            ZUtil.ZLog("selectcity", "startLocationCheck getAndroidLocation");
            getAndroidLocation();
        }
    }

    public LocationManager locationManager = null;

    /**
     * getAndroidLocation sets this to 0 when no provider is enabled and back to 6 when at least
     * one is.
     */
    public int state = 6;
    public double lat = 0.0, lon = 0.0;

    public boolean isNetworkProviderEnabled = false;
    public boolean isGpsProviderEnabled = false;

    /**
     * This method clears the provider flags on each call, then sets each to true when its
     * provider is enabled.
     */
    public void getAndroidLocation() {
        ZUtil.ZLog("selectcity", "getAndroidLocation");
        locationManager = (LocationManager) mApplicationContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        isGpsProviderEnabled = false;
        isNetworkProviderEnabled = false;
        if (providers != null) {
            for (String p : providers) {
                if (p.equals(LocationManager.GPS_PROVIDER)) {
                    isGpsProviderEnabled = true;
                }
                if (p.equals(LocationManager.NETWORK_PROVIDER)) {
                    isNetworkProviderEnabled = true;
                }
            }
        }
        ZUtil.ZLog("selectcity", "getAndroidLocation " + isGpsProviderEnabled + " " + isNetworkProviderEnabled);

        // With neither provider enabled, the listener is told that location is off and no timeout
        // task starts.
        if (!isNetworkProviderEnabled && !isGpsProviderEnabled) {
            state = 0;
            zll.locationNotEnabled();
        }
        else {
            state = 6;
            // Per requestLocationUpdates' minTime and minDistance, updates arrive at most every
            // 1000 ms and only after 500 m of movement. Both providers may feed the same listener.
            if (isGpsProviderEnabled)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 1, 500, zll);
            if (isNetworkProviderEnabled)
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 1, 500, zll);
            // The previous task's flag is changed before a new task replaces the reference, so
            // only the newest task stays tracked.
            if (checkLocationTimeoutThread != null)
                checkLocationTimeoutThread.interrupt = false;

            checkLocationTimeoutThread = new CheckLocationTimeoutAsync(this);
            checkLocationTimeoutThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Reflects the last getAndroidLocation run, so both flags stay false if only the fused path
     * has been used.
     */
    public boolean isLocationAvailable() {
        return isNetworkProviderEnabled || isGpsProviderEnabled;
    }

    public synchronized Tracker getTracker() {
        return tracker;
    }

    /**
     * Updates the stored tab state for an order push and tells whether the push
     * should be shown (false when the order is already in the pushed state).
     */
    public boolean pushReceived(ZNotification notification) {
        // Starts true, so a push is still shown when it has no usable deep link, a non-"zomato"
        // scheme or another action, or when it throws while being read.
        boolean show = true;
        try {
            if (notification.getDeepLinkUri() != null && !notification.getDeepLinkUri().trim().equals("")) {
                Uri uri = Uri.parse(notification.getDeepLinkUri().trim());
                // A link without a scheme gives a null scheme here, and the resulting
                // NullPointerException lands in the catch below, leaving show true.
                if (uri != null && uri.getScheme().equals("zomato")) {
                    List<String> pathSegments = uri.getPathSegments();
                    if (pathSegments != null && pathSegments.size() > 0) {
                        String tabId = pathSegments.get(0);
                        if (tabId != null && tabId.trim().length() > 0) {
                            OrderingTabStore store = new OrderingTabStore(getMainApplicationContext());
                            int tabStatus = store.getTabStatus(tabId);
                            int deliveryStatus = store.getDeliveryStatus(tabId);
                            String action = notification.getAction().trim();
                            // A null action throws and is caught, so the push is shown. For an
                            // accepted order, a stored tab status of 2 marks the push as a repeat
                            // and hides it; otherwise status 2 is saved and the push is shown.
                            if (action.equalsIgnoreCase("DELIVERY_ORDER_ACCEPTED")) {
                                if (tabStatus == 2) {
                                    show = false;
                                } else {
                                    store.updateTabStatus(tabId, 2);
                                    show = true;
                                }
                            } else if (action.equalsIgnoreCase("DELIVERY_ORDER_MOVED_TO_DELIVERY")) {
                                // For an order moved to delivery, the push is hidden only when tab
                                // status 2 and delivery status 3 are both already stored.
                                // Otherwise both values are written and show keeps its initial
                                // true.
                                if (tabStatus == 2 && deliveryStatus == 3) {
                                    show = false;
                                } else {
                                    store.updateTabStatus(tabId, 2);
                                    store.updateDeliveryStatus(tabId, 3);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return show;
    }

    /**
     * Runs the state update first and broadcasts only when the push should be shown, so receivers
     * of "gcm-push-tab-notification" never get the repeats filtered above. LocalBroadcastManager
     * delivers the "tabNotification" extra within this process only.
     */
    public boolean pushReceived(ZNotification notification, Context context) {
        boolean show = pushReceived(notification);
        if (show) {
            Intent intent = new Intent("gcm-push-tab-notification");
            intent.putExtra("tabNotification", notification);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            ZUtil.ZLog("OrderSDK gcm - broadcast", "tab broadcast sent");
        }
        return show;
    }

    /**
     * Builds the system notification with a new generator on the application context. It does not
     * consult pushReceived, so callers decide whether to call it.
     */
    public void generateNotification(ZNotification notification) {
        new ZPushNotificationGenerator(getMainApplicationContext()).generateNotification(notification);
    }

    public long SearchLocationRefreshTime;

    /**
     * Set by Initialize, either from the version comparison or from the saved flag.
     */
    public boolean firstLaunch = false;

    /** Reads a server-side value and decides whether the custom HTTP client is used. */
    class InitializeHttpManager extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The response is parsed with VTD-XML with namespace support off, and only the
                // text of the root's first child element "nxj" is read.
                byte[] xmlv = RequestWrapper.convertStreamToString(RequestWrapper.fetchSimpleHttp(api_server + "v2/asdfasdf.xml")).getBytes();
                VTDGen vg = new VTDGen();
                vg.setDoc(xmlv);
                vg.parse(false);
                VTDNav vn = vg.getNav();
                int nxj = 0;
                if (vn.toElement(VTDNav.FC, "nxj")) {
                    int i = vn.getText();
                    // Empty text leaves the preference and the client unchanged. Non-numeric text
                    // throws NumberFormatException, which is caught below with the same result.
                    if (!vn.toString(i).equals("")) {
                        nxj = Integer.parseInt(vn.toString(i));

                        SharedPreferences prefs = OrderSDK.getInstance().getSharedPreferences();
                        // The client is chosen by the remainder modulo 43: 66 gives 66 % 43 = 23,
                        // which turns the custom client on, while 67 gives 24, which turns it off.
                        // The choice is saved, so the next Initialize starts from it, and it is
                        // applied to HttpManager at once.
                        if (nxj % 43 == 23){
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("use_zomato_client", true);
                            ZUtil.ZLog("xxZClient","true");
                            editor.commit();
                            HttpManager.setZomatoClient(true);
                        }
                        else {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("use_zomato_client", false);
                            editor.commit();
                            HttpManager.setZomatoClient(false);
                            ZUtil.ZLog("xxZClient","false");
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Needs an Activity context, because results return to it; any other context throws
     * ClassCastException. isDominos equal to 1 opens the container with the Dominos address
     * fragment under DOMINOS. Any other value opens DeliveryMenuActivity with REQUEST_CODE 1901 in
     * its extras under DO_ORDER.
     */
    public static void startOnlineOrdering(int resId, int isDominos, Context context) {
        if (isDominos == 1) {
            Intent intent = new Intent(context, ZFragmentContainerActivity.class);
            intent.putExtra("DominosUserAddressFragment", true);
            intent.putExtra("res_id", resId);
            ((Activity) context).startActivityForResult(intent, DOMINOS);
        } else {
            Intent intent = new Intent(context, DeliveryMenuActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("res_id", resId);
            bundle.putInt("REQUEST_CODE", 1901);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, DO_ORDER);
        }
    }

    /**
     * These helpers log a GA event where one is shown and open ZFragmentContainerActivity with one
     * boolean extra naming the fragment to show. Each casts the context to Activity, so callers
     * must pass one.
     */
    public static void referral(Context context) {
        ZTracker.logGAEvent(context, "Online Ordering", "UserpageReferralsTapped ", "");
        Intent intent = new Intent(context, ZFragmentContainerActivity.class);
        intent.putExtra("ReferralFragment", true);
        ((Activity) context).startActivity(intent);
    }

    public static void zwallet(Context context) {
        ZTracker.logGAEvent(context, "Online Ordering", "UserpageZomatoCreditTapped ", "");
        Intent intent = new Intent(context, ZFragmentContainerActivity.class);
        intent.putExtra("ZWalletFragment", true);
        ((Activity) context).startActivity(intent);
    }

    public static void stamps(View view, Context context) {
        ZTracker.logGAEvent(context, "Online Ordering", "UserpageStampsTapped ", "");
        Intent intent = new Intent(context, ZFragmentContainerActivity.class);
        intent.putExtra("LoyaltyRestaurantsFragment", true);
        ((Activity) context).startActivity(intent);
    }

    public static void myAddresses(Context context) {
        Intent intent = new Intent(context, ZFragmentContainerActivity.class);
        intent.putExtra("UserAddressesFragment", true);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Opens ManagePayments instead of the fragment container, with the same Activity requirement.
     */
    public static void manageCards(Context context) {
        ZTracker.logGAEvent(context, "Online Ordering", "UserpageManageCardTapped ", "");
        Intent intent = new Intent(context, ManagePayments.class);
        intent.putExtra("UserAddressesFragment", true);
        ((Activity) context).startActivity(intent);
    }

    public static void orderHistory(Context context) {
        Intent intent = new Intent(context, ZFragmentContainerActivity.class);
        intent.putExtra("OrderHistoryFragment", true);
        ((Activity) context).startActivity(intent);
    }

    public static void favoriteOrders(Context context) {
        Intent intent = new Intent(context, ZFragmentContainerActivity.class);
        intent.putExtra("FavoriteOrdersFragment", true);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Unlike the helpers above, this calls startActivity on the given context directly without
     * casting it.
     */
    public static void startOnlineOrdering(Context context) {
        context.startActivity(new Intent(context, ZomatoOrderingHome.class));
    }
}
