/*
 * Registers this device with the backend: on a worker thread it collects the stored access token
 * and uid, the app source, the stored app id, the current GCM registration id and the user email
 * into a form map, and posts it to the addhardware.xml endpoint. Nothing is reported back, and the
 * result is always null.
 */
package com.application.zomato.bake.prototype.login;

import android.content.Context;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;

import java.util.HashMap;
import java.util.Map;

public class LoginManager$registerDeviceAtZomato extends AsyncTask<Void, Void, String[]> {
    Context context;
    PostWrapper postWrapper;

    @Override
    protected String[] doInBackground(Void ... params) {
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("access_token", PreferencesManager.getString("access_token", ""));
        // The int uid is turned into text by concatenation, so a logged-out user with uid 0 is
        // sent as "0", and a missing token is sent as an empty string.
        params1.put("user_id", PreferencesManager.getInt("uid", 0) + "");
        params1.put("client_id", CommonLib.appSource);
        params1.put("uuid", PreferencesManager.getString(PreferencesManager.appIdKey, ""));
        params1.put("channel_url", LoginManager.registrationId);
        params1.put("locale", "en");
        params1.put("app_id", CommonLib.userEmail);
        CommonLib.logPair("GCM", "user_id :" + PreferencesManager.getInt("uid", 0));
        CommonLib.logPair("GCM", "client_id :" + CommonLib.appSource);
        CommonLib.logPair("GCM", "uuid :" + PreferencesManager.getString(PreferencesManager.appIdKey, ""));
        CommonLib.logPair("GCM", "app_id :" + CommonLib.userEmail);
        CommonLib.logPair("GCM", "channel_url :" + LoginManager.registrationId);
        try {
            this.postWrapper.post2(CommonLib.apiUrl + "addhardware.xml?", params1);
        }
        catch (Exception e) {
            // registration failures are ignored
        }
        return null;
    }

    public LoginManager$registerDeviceAtZomato(Context ctx) {
        this.context = ctx;
        // postWrapper is only filled by this injection, so it must run in the constructor before
        // execute is called.
        Injector.getService(ctx.getApplicationContext(), BakeComponent.class).inject(this);
    }
}
