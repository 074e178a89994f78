/*
 * Application entry point that, in onCreate, copies config strings from resources into CommonLib,
 * builds the dependency component, and then sets up image loading, preferences, the stored user,
 * analytics, the order SDK and the booking kit in that sequence. The order matters because later
 * steps read state that earlier ones set: the Crashlytics task reads cachedUuid, and initBookKit
 * reads the preferences and the API key. getSystemService hands the component to callers that ask
 * for it by name. The other MainAppCommunicator callbacks are empty.
 */
package com.application.zomato.bake.prototype.apps;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.application.zomato.bake.prototype.activities.HomeActivityCommon;
import com.application.zomato.bake.prototype.book.BookKitHelper;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.order.OrderSDKHelper;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.listeners.MainAppCommunicator;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.beacon.BeaconUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;

public class MainApplication extends MultiDexApplication implements MainAppCommunicator {

    public Bitmap bitmap;
    private BakeComponent bakeComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // userEmail and accessToken receive the app id and brand id resources, not an email or a
        // token; BookKitHelper later passes userEmail as the whitelabel app id.
        CommonLib.apiKey = getResources().getString(R.string.CONFIG_API_KEY);
        CommonLib.userEmail = getResources().getString(R.string.CONFIG_APP_ID);
        CommonLib.accessToken = getResources().getString(R.string.CONFIG_BRAND_ID);

        // Runs before the remaining setup; until it runs, getSystemService returns null for the
        // component name.
        initBakeComponent();
        BeaconUtils.setApplication(this);
        ZImageLoader.initialize(this);

        RequestWrapper.initPreferences(this);
        PreferencesManager.init(getApplicationContext());
        UserManager.loadUserFromPrefs();

        CommonLib.logPair("order", "Initializing the order SDK..." + CommonLib.userEmail);
        CommonLib.logPair("order", "Prefs " + PreferencesManager.getPreferences());
        // Creates the cached tracker here, so initBookKit reuses the same instance.
        getTracker();
        CommonLib.logPair("order", "Prefs " + OrderSDK.getInstance().getSharedPreferences());
        // Builds "Version" + app_verion + " Live". It must be set before the task below starts,
        // because that task sends it to Crashlytics.
        CommonLib.cachedUuid = (new StringBuilder()).append("Version").append(getResources().getString(R.string.app_verion)).append(" Live").toString();

        (new MainApplication$ThirdPartyInitAsync(this)).execute(new String[0]);

        // isOrderSdkInitialized runs the SDK initialization on every call. A false result only
        // shows a toast, and startup continues.
        if (!isOrderSdkInitialized()) {
            Toast.makeText(this, "Order SDK Not Initialized Successfully", Toast.LENGTH_SHORT).show();
        }

        initBookKit();
        GlobalData.getInstance().setHomeActivityClass(HomeActivityCommon.class);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Injector.matchesName decides whether the name refers to BakeComponent; every other name
        // goes to the platform lookup.
        return Injector.matchesName(name, BakeComponent.class) ? bakeComponent :
                super.getSystemService(name);
    }

    private void initBakeComponent() {
        // The guard keeps a single component if this is called again, but inject still runs on
        // every call.
        if (bakeComponent == null) {
            bakeComponent = BakeComponent.Initializer.create(this);
        }
        bakeComponent.inject(this);
    }

    public boolean isOrderSdkInitialized() {
        return OrderSDKHelper.initializeOrderSDK(getApplicationContext());
    }

    public void initBookKit() {
        BookKitHelper.initialize(PreferencesManager.getPreferences(), this, getTracker());
    }

    @Override
    public void showNotifications(Context context) {

    }

    @Override
    public void aboutUs(Context context) {

    }

    @Override
    public void faq(Context context) {

    }

    @Override
    public void feedback(Context context) {

    }

    @Override
    public void logout(Context context) {

    }

    @Override
    public void showRatingDialog(Context context) {

    }

    @Override
    public void updateRatingDialog(Context context) {

    }

    private Tracker tracker;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    synchronized public Tracker getTracker() {
        // Created once on first use; the method is synchronized so concurrent callers share one
        // tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker_bake);
        }
        return tracker;
    }

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

}
