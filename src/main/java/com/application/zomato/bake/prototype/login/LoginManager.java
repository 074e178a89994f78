/*
 * Static entry points for the session: logout hands off to the logout task, and onUserLoggedIn,
 * once a user is loaded, re-initialises the application and checks Google Play services. When
 * services are available, checkPlayServices either reuses the GCM registration id saved in
 * preferences or obtains a new one in the background. In both cases the device is then registered
 * with the backend through registerAtZomato. registrationId and gcmClient are shared static state,
 * and the registration task reads registrationId.
 */
package com.application.zomato.bake.prototype.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.listeners.UserLoggedInCallBackListener;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.restwla.whitelabel.R;

import java.io.IOException;

public class LoginManager {

    /**
     * Empty until checkPlayServices or a restore loads it; the device registration task sends
     * whatever it holds when it runs.
     */
    static String registrationId;
    static GoogleCloudMessaging gcmClient;

    public static void logout(Context ctx, ZAsyncCallback callback) {
        // Runs on the thread pool executor, so it is not queued behind other serial AsyncTasks.
        new LoginManager$Logout(callback, ctx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void onUserLoggedIn(Context ctx, Tracker t) {

        // Does nothing when no user is loaded; the cast below requires ctx to be an Activity.
        if (UserManager.getUser() != null) {
            MainApplication application = (MainApplication) ((Activity) ctx).getApplication();
            application.isOrderSdkInitialized();
            application.initBookKit();

            UserLoggedInCallBackListener.notifyLoggedIn();
            checkPlayServices(ctx);
            Toast.makeText(ctx, ctx.getString(R.string.logged_in, UserManager.getUser().getFirstName()), Toast.LENGTH_LONG).show();
        }
    }

    //GCM stuff
    public static void checkPlayServices(Context ctx) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);


        CommonLib.logPair("xxcheckplayservices", "resultCode" + resultCode);
        // When services are missing, only user-recoverable codes are logged, and no registration
        // happens at all.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                CommonLib.logCount("google-play-resultcode", resultCode);
            }
        } else {

            gcmClient = GoogleCloudMessaging.getInstance(ctx);
            registrationId = getRegistrationId(ctx);


            // An empty saved id means no earlier GCM registration, so a new one is requested;
            // otherwise the saved id is sent to the backend again.
            if (registrationId.isEmpty()) {
                registerWithGcm(ctx);
            } else {
                registerAtZomato(ctx);
                CommonLib.logPair("GCM", "already registered : " + registrationId);
            }
        }
    }


    /**
     * Reads the saved id, returning an empty string when none was stored; never returns null.
     */
    private static String getRegistrationId(Context context) {
        String registrationId = PreferencesManager.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            CommonLib.logPair("GCM", "Registration not found." + "");
            return "";
        }
        return registrationId;
    }

    /**
     * Returns the app's versionCode, or 0 if the package lookup throws.
     */
    private static int getAppVersion(Context context) {

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
            return packageInfo.versionCode;
        } catch (Exception e) {
            CommonLib.logPair("GCM", "EXCEPTION OCCURED" + e.getMessage());
            e.printStackTrace();
        }
        return 0;

    }

    private static void registerWithGcm(final Context appContext) {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcmClient == null) {
                        gcmClient = GoogleCloudMessaging.getInstance(appContext);
                    }
                    // If register throws, storeRegistrationId is skipped, the error text is only
                    // logged, and registrationId keeps its earlier value.
                    registrationId = gcmClient.register("YOUR_GCM_SENDER_ID");
                    msg = "Device registered, registration ID=" + registrationId;

                    // Persist the regID - no need to register again.
                    storeRegistrationId(appContext, registrationId);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                CommonLib.logPair("GCM msg", msg);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called from registerWithGcm's worker thread; saves the id with the current app version, then
     * restoreRegistration reads it back and triggers backend registration.
     */
    static void storeRegistrationId(Context context, String regId) {
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
        restoreRegistration(context);
    }

    public static void restoreRegistration(Context context) {
        String regId = getRegistrationId(context);

        // An empty saved id leaves the static field unchanged and sends nothing.
        if (regId != null && !regId.isEmpty()) {
            registrationId = regId;
            registerAtZomato(context);
        }
    }

    private static void registerAtZomato(Context context) {
        // Uses execute rather than the thread pool, so registration tasks run one at a time on the
        // serial executor.
        new LoginManager$registerDeviceAtZomato(context).execute();
    }
}
