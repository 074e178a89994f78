/*
 * Runs Google sign-in for the login screen by building a GoogleApiClient with the Plus API and
 * reacting to its results through ApiConnectionCallbacks and ApiConnectionFailedListener. Once
 * connected, it reads the signed-in person and posts that data to the server on a background
 * GoogleLoginTask. The flags loginInitiated, shouldResolve and isResolving are shared with those
 * helper classes and decide whether a connection leads to login, a resolution prompt or nothing.
 * Callers start with startLogin and must forward the resolution's activity result to
 * onSignInResult. The context is cast to LoginActivity and Activity on several paths.
 */
package com.application.zomato.bake.prototype.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.restwla.app.R;

import twitter4j.JSONObject;

public class GoogleConnect {
    GoogleApiClient apiClient;

    Context context;
    LoginConnectCallback callback;
    /**
     * Set by startLogin and cleared only when a resolution is refused; tells onConnected whether
     * to go on to loginWithGoogleData.
     */
    boolean loginInitiated = false;

    private boolean isConnecting = false;
    boolean isResolving = false;
    boolean shouldResolve = false;
    private String email = "";
    /**
     * These profile fields are filled in by GoogleLoginTask from the server reply and then copied
     * into the success bundle.
     */
    int userId = 0;
    String username = "";
    int numReviews = 0;
    int numBlogs = 0;
    int numFollowers = 0;
    int foodieLevelNum = 0;
    String thumbUrl = "";
    String foodieLevel = "";
    String foodieColor = "";
    String accessToken="";
    boolean verifiedUser = false;
    OnConnectionFailedListener connectionFailedListener;
    ConnectionCallbacks connectionCallbacks;
    String connectionResult = "";
    String connectionStatus = "";
    String connectionState = "";
    String errorMessage = "";
    boolean registrationIdSent = false;

    PostWrapper postWrapper;


    /**
     * The listeners and the context are set before buildApiClient because the builder registers
     * the listeners and needs the context. Injection then sets postWrapper, which GoogleLoginTask
     * uses for the server call.
     */
    public GoogleConnect(Context context, LoginConnectCallback callback) {
        createConnectionCallbacks();
        createConnectionFailedListener();
        this.context = context;
        buildApiClient();
        this.callback = callback;
        Injector.getService(context.getApplicationContext(),BakeComponent.class).inject(this);
    }

    private void createConnectionFailedListener() {
        connectionFailedListener = new ApiConnectionFailedListener(this);
    }

    private void createConnectionCallbacks() {
        connectionCallbacks = new ApiConnectionCallbacks(this);
    }

    private void buildApiClient () {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    public void disconnectClient () {
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    /**
     * Clears isResolving so the failure listener can act again. Response code -1 reconnects to
     * finish the resolved sign-in, and any other code drops the pending login and hides the
     * progress dialog.
     */
    public void onSignInResult (int responseCode) {
        isResolving = false;
        if (responseCode == -1) {
            CommonLib.logPair("GoogleConnect", "RC_SIGN_IN resolved, connecting now");
            apiClient.connect();
        } else {
            CommonLib.logPair("GoogleConnect", "RC_SIGN_IN unable to resolved, stopping further resolution");
            shouldResolve = false;
            loginInitiated = false;
            ((LoginActivity)context).hideProgressDialog();
        }
    }

    public void startLogin () {
        // When Play Services is unavailable, only a dialog is shown and the flags stay as they
        // were.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            ((Activity)context).showDialog(1);
        } else {
            shouldResolve = true;
            loginInitiated = true;
            if (apiClient == null) {
                Toast.makeText(context, ((Activity)context).getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            } else if (!apiClient.isConnected()) {
                CommonLib.logPair("GoogleConnect", "Google ApiClient is not connected, connecting now.");
                ((LoginActivity)context).showProgressDialog();
                apiClient.connect();
            } else {
                CommonLib.logPair("GoogleConnect", "FoodlyLogin initiated from googleAction");
                loginWithGoogleData();
            }
        }
    }

    final void loginWithGoogleData () {
        CommonLib.logPair("GoogleConnect", "Starting Foodly Login With Google Api Client Data");
        // A null person or id is turned into an empty string; googleData serialises the whole
        // Person with JSONObject.
        Person currentPerson = Plus.PeopleApi.getCurrentPerson(apiClient);

        String googleId = (currentPerson != null && currentPerson.getId() != null) ? currentPerson.getId() : "";
        String name = (currentPerson != null && currentPerson.getName() != null) ? currentPerson.getName().getFormatted() : "";
        String googleData = (currentPerson != null) ? new JSONObject(currentPerson).toString() : "";
        String email = Plus.AccountApi.getAccountName(apiClient);
        performServerLogin(email, googleId, name, googleData);
    }

    private void performServerLogin (String email, String googleId, String name, String googleData) {
        CommonLib.logPair("GoogleConnect", "Performing foodlyGoogleLogin");
        this.email = email;
        // Shows the progress dialog on the calling thread, then runs the network login on a new
        // thread; the result comes back through the callback on the main looper.
        GoogleLoginTask loginTask = new GoogleLoginTask(this, email, googleId, name, googleData);
        ((LoginActivity)context).showProgressDialog();
        Thread loginThread = new Thread(null, loginTask, "CheckingFoodlyRegistration");
        loginThread.start();

    }

}
