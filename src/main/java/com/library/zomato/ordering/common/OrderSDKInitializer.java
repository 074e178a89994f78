package com.library.zomato.ordering.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.analytics.Tracker;
import com.library.zomato.ordering.utils.ZUtil.TrackerName;

import java.util.HashMap;

/**
 * The Class OrderSDKInitializer.
 */
public class OrderSDKInitializer {
	
	/** The tag. */
	String TAG = "OrderSDK";

	/** The api key. */
	String apiKey;
	
	/** The client id. */
	String clientId;
	
	/** The app id. */
	String appId;
	
	/** The app version. */
	int appVersion;
	
	/** The source. */
	String source;
	
	/** The version string. */
	String versionString;	
	
	/** The api server. */
	String apiServer;
	
	/** The is test build. */
	boolean isTestBuild;
	
	/** The is force server. */
	boolean isForceServer;
	
	/** The force server cookie key. */
	String forceServerCookieKey;
	
	/** The force server cookie value. */
	String forceServerCookieValue;	
	
	/** The app icon. */
	int appIcon;	
	
	/** The notification icon. */
	int notificationIcon;
	
	/** The is white label app. */
	boolean isWhiteLabelApp;
	
	/** The white label app id. */
	String whiteLabelAppId;	
	
	/** The access token. */
	String accessToken;
	
	/** The context. */
	Context context;
	
	/** The prefs. */
	SharedPreferences prefs;
	
	/** The trackers. */
	HashMap<TrackerName, Tracker> trackers;
	
	/** The main ga tracker. */
	private Tracker mainGATracker;

	/**
	 * Gets the main ga tracker.
	 *
	 * @return the main ga tracker
	 */
	public Tracker getMainGATracker() {
		return mainGATracker;
	}

	/**
	 * Sets the main ga tracker.
	 *
	 * @param mainGATracker the new main ga tracker
	 */
	public void setMainGATracker(Tracker mainGATracker) {
		this.mainGATracker = mainGATracker;
	}

	/**
	 * Gets the context.
	 *
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Sets the context.
	 *
	 * @param context the new context
	 */
	public void setContext(Context context) {
		// Setters store values as given, null included. validate is what catches a missing one.
		this.context = context;
	}

	/**
	 * Gets the prefs.
	 *
	 * @return the prefs
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * Sets the prefs.
	 *
	 * @param prefs the new prefs
	 */
	public void setPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Gets the trackers.
	 *
	 * @return the trackers
	 */
	public HashMap<TrackerName, Tracker> getTrackers() {
		// Returns the stored map itself, so changes the caller makes to it are seen here.
		return trackers;
	}

	/**
	 * Sets the trackers.
	 *
	 * @param trackers the trackers
	 */
	public void setTrackers(HashMap<TrackerName, Tracker> trackers) {
		this.trackers = trackers;
	}

	/**
	 * Gets the api key.
	 *
	 * @return the api key
	 */
	public String getApiKey() {
		return apiKey;
	}

	/**
	 * Sets the api key.
	 *
	 * @param apiKey the new api key
	 */
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * Gets the client id.
	 *
	 * @return the client id
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * Sets the client id.
	 *
	 * @param clientId the new client id
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Gets the app version.
	 *
	 * @return the app version
	 */
	public int getAppVersion() {
		return appVersion;
	}

	/**
	 * Sets the app version.
	 *
	 * @param appVersion the new app version
	 */
	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * Gets the source.
	 *
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the source.
	 *
	 * @param source the new source
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Gets the version string.
	 *
	 * @return the version string
	 */
	public String getVersionString() {
		return versionString;
	}

	/**
	 * Sets the version string.
	 *
	 * @param versionString the new version string
	 */
	public void setVersionString(String versionString) {
		this.versionString = versionString;
	}

	/**
	 * Gets the api server.
	 *
	 * @return the api server
	 */
	public String getApiServer() {
		return apiServer;
	}

	/**
	 * Sets the api server.
	 *
	 * @param apiServer the new api server
	 */
	public void setApiServer(String apiServer) {
		this.apiServer = apiServer;
	}

	/**
	 * Checks if is test build.
	 *
	 * @return true, if is test build
	 */
	public boolean isTestBuild() {
		return isTestBuild;
	}

	/**
	 * Sets the checks if is test build.
	 *
	 * @param isTestBuild the new checks if is test build
	 */
	public void setIsTestBuild(boolean isTestBuild) {
		this.isTestBuild = isTestBuild;
	}

	/**
	 * Checks if is force server.
	 *
	 * @return true, if is force server
	 */
	public boolean isForceServer() {
		return isForceServer;
	}

	/**
	 * Sets the checks if is force server.
	 *
	 * @param isForceServer the new checks if is force server
	 */
	public void setIsForceServer(boolean isForceServer) {
		this.isForceServer = isForceServer;
	}

	/**
	 * Gets the force server cookie key.
	 *
	 * @return the force server cookie key
	 */
	public String getForceServerCookieKey() {
		return forceServerCookieKey;
	}

	/**
	 * Sets the force server cookie key.
	 *
	 * @param forceServerCookieKey the new force server cookie key
	 */
	public void setForceServerCookieKey(String forceServerCookieKey) {
		this.forceServerCookieKey = forceServerCookieKey;
	}

	/**
	 * Gets the force server cookie value.
	 *
	 * @return the force server cookie value
	 */
	public String getForceServerCookieValue() {
		return forceServerCookieValue;
	}

	/**
	 * Sets the force server cookie value.
	 *
	 * @param forceServerCookieValue the new force server cookie value
	 */
	public void setForceServerCookieValue(String forceServerCookieValue) {
		this.forceServerCookieValue = forceServerCookieValue;
	}

	/**
	 * Gets the app icon.
	 *
	 * @return the app icon
	 */
	public int getAppIcon() {
		return appIcon;
	}

	/**
	 * Sets the app icon.
	 *
	 * @param appIcon the new app icon
	 */
	public void setAppIcon(int appIcon) {
		this.appIcon = appIcon;
	}

	/**
	 * Gets the notification icon.
	 *
	 * @return the notification icon
	 */
	public int getNotificationIcon() {
		return notificationIcon;
	}

	/**
	 * Sets the notification icon.
	 *
	 * @param notificationIcon the new notification icon
	 */
	public void setNotificationIcon(int notificationIcon) {
		this.notificationIcon = notificationIcon;
	}

	/**
	 * Checks if is white label app.
	 *
	 * @return true, if is white label app
	 */
	public boolean isWhiteLabelApp() {
		return isWhiteLabelApp;
	}

	/**
	 * Sets the checks if is white label app.
	 *
	 * @param isWhiteLabelApp the new checks if is white label app
	 */
	public void setIsWhiteLabelApp(boolean isWhiteLabelApp) {
		this.isWhiteLabelApp = isWhiteLabelApp;
	}

	/**
	 * Gets the white label app id.
	 *
	 * @return the white label app id
	 */
	public String getWhiteLabelAppId() {
		return whiteLabelAppId;
	}

	/**
	 * Sets the white label app id.
	 *
	 * @param whiteLabelAppId the new white label app id
	 */
	public void setWhiteLabelAppId(String whiteLabelAppId) {
		this.whiteLabelAppId = whiteLabelAppId;
	}

	/**
	 * Gets the access token.
	 *
	 * @return the access token
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Sets the access token.
	 *
	 * @param accessToken the new access token
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Gets the app id.
	 *
	 * @return the app id
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * Sets the app id.
	 *
	 * @param appId the new app id
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Validate.
	 *
	 * @return true, if successful
	 */
	public boolean validate() {
		// Checks run in order and stop at the first failure, so one call logs only one missing
		// field. Strings are checked only for null, so an empty string passes. appVersion, appIcon
		// and notificationIcon count as missing when 0, their default. trackers, mainGATracker and
		// isTestBuild are never checked.
		boolean isValid = false;
		
		if(context == null) {
			// The exception is only attached to the log entry for its stack trace. Nothing is
			// thrown, and the caller sees just false.
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Context Missing."));
		} else if(prefs == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Prefs Missing."));
		} else if(apiKey == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("API Key Missing."));
		} else if(appId == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("App ID Missing."));
		} else if(clientId == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Client ID Missing."));
		} else if(appVersion == 0) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("App Version Missing."));
		} else if(source == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Source Missing."));
		} else if(versionString == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Version String Missing."));
		} else if(apiServer == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("API Server Missing."));
		} else if(isWhiteLabelApp == true && whiteLabelAppId == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("WLA ID Missing."));
		} else if(isForceServer == true && forceServerCookieKey == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Force Server Cookie Key Missing."));
		} else if(isForceServer == true && forceServerCookieValue == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Force Server Cookie Value Missing."));
		} else if(appIcon == 0) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("App Icon Drawable Missing."));
		} else if(notificationIcon == 0) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Notification Small Icon Drawable Missing."));
		} else if(accessToken == null) {
			Log.e(TAG, "Aborting...", new OrderSDKInitializerException("Access Token Missing."));	
		} else {
			// Reached only when every check above has passed.
			isValid = true;
		}
		
		return isValid;
	}
}
