/*
 * On a background thread, increments the stored app-run counter and tags Crashlytics and AppsFlyer
 * with the stored user id and name. The counter is written only when the editor is committed at
 * the end.
 */
package com.library.zomato.ordering.order;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;

class ThirdPartyLoggingAsync extends AsyncTask<String, Void, Void> {

	final ZomatoOrderingHome home;

	ThirdPartyLoggingAsync(final ZomatoOrderingHome home) {
		this.home = home;

	}

	@Override
	protected Void doInBackground(String... emails) {
		try {
			SharedPreferences.Editor editor = home.prefs.edit();
			// The counter defaults to 0, so the first run stores 1.
			int run_counter = home.prefs.getInt("APP_RUN_COUNTER", 0);
			run_counter++;
			editor.putInt("APP_RUN_COUNTER", run_counter);

			// crashlytics
			Crashlytics.setUserIdentifier(home.prefs.getInt("uid", 0) + "");
			Crashlytics.setUserName(home.prefs.getString("username", ""));

			// appsflyer
			AppsFlyerLib.setCustomerUserId(home.prefs.getInt("uid", 0) + "");

			editor.commit();

		} catch (Exception e) {
			// An exception before commit leaves the counter unchanged.
			e.printStackTrace();
		}
		return null;
	}
}
