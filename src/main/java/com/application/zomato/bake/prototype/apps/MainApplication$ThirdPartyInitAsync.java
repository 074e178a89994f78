/*
 * Runs a background task that sends a version string to Crashlytics. doInBackground forwards its
 * params to setCrashlyticsVersion, which reads CommonLib.cachedUuid, so that value must be set
 * before execute is called; onPostExecute passes the null result to an empty hook.
 */
package com.application.zomato.bake.prototype.apps;

import android.os.AsyncTask;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.crashlytics.android.Crashlytics;

class MainApplication$ThirdPartyInitAsync extends AsyncTask {

    MainApplication$ThirdPartyInitAsync(MainApplication application) {
        super();
        this.application = application;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return setCrashlyticsVersion((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostResult((Void) result);
    }

    protected Void setCrashlyticsVersion(String... params) {
        try {
            // Exceptions from the Crashlytics call are only printed, so the task still completes
            // and returns null.
            Crashlytics.setString("version", CommonLib.cachedUuid);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    protected void onPostResult(Void aVoid) {
    }

    final MainApplication application;
}
