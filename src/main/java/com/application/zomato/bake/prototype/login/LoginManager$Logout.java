/*
 * Signs the user out: on a worker thread it posts to the auth/logout.xml endpoint through the
 * injected PostWrapper and parses the XML reply for a status element. Then, on the main thread, if
 * that status was "success", it clears the stored session and profile preferences, reloads the
 * user, re-runs initBookKit and reports to the optional callback. The constructor must inject
 * postWrapper before the task is executed, since doInBackground uses it directly.
 */
package com.application.zomato.bake.prototype.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ParserUtils;
import com.application.zomato.bake.prototype.utils.PreferencesManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LoginManager$Logout extends AsyncTask<Void, Void, Boolean> {
    /**
     * Set by the Dagger members injector called from the constructor; null until then.
     */
    PostWrapper postWrapper;
    private ZAsyncCallback callback;
    Context context;

    @Override
    protected Boolean doInBackground(Void ... params) {
        Boolean result;
        String url = CommonLib.apiUrl + "auth/logout.xml?";
        Response r = null;
        try {
            // Any failure from here on (network, stream or XML parsing) is caught below and turns
            // into false.
            r = this.postWrapper.post3(url);
            InputStream is = CommonLib.getResponseStream(r);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document resultsDoc = db.parse(is);
            ParserUtils.normalizeDocument(resultsDoc);
            Element resultTag = resultsDoc.getDocumentElement();
            // If the reply has no status element, item(0) is null and the dereference throws,
            // which the catch turns into false; the value must equal "success" exactly.
            if (resultTag.getElementsByTagName("status") != null) {
                String status = resultTag.getElementsByTagName("status").item(0).getFirstChild().getNodeValue();
                r.body().close();
                return status.equals("success");
            }
            r.body().close();
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs on every path, including returns and exceptions, so the response body is closed
            // whenever a response was received.
            if (r != null && r.body() != null) {
                r.body().close();
            }
        }
        result = false;
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        MainApplication application;
        // On false nothing is cleared and the callback is never called, so callers only hear about
        // a successful logout.
        if (result.booleanValue()) {
            SharedPreferences.Editor e = PreferencesManager.getPreferences().edit();
            // The token and uid are overwritten with empty and zero rather than removed; readers
            // using those defaults, such as the device registration task, see the same values
            // either way.
            e.putString("access_token", "");
            e.putInt("uid", 0);
            e.remove("username");
            e.putString("thumbUrl", "");
            e.remove("numReviews");
            e.remove("numFollowers");
            e.remove("numBlogs");
            e.remove("username");
            e.remove("foodieColor");
            e.remove("foodieLevelNum");
            e.remove("foodieLevel");
            e.remove("verifiedUser");
            // commit writes synchronously, so the reload below sees the cleared values.
            e.commit();
            UserManager.loadUserFromPrefs();
            // Needs the task's context to be an Activity; any other Context throws
            // ClassCastException here.
            application = (MainApplication)((Activity)this.context).getApplication();
            application.initBookKit();
            if (this.callback != null) {
                this.callback.onSuccess(new ZResult(new Integer(1)));
            }
        }
    }

    public LoginManager$Logout(ZAsyncCallback callback, Context ctx) {
        this.callback = callback;
        this.context = ctx;
        Injector.getService(ctx.getApplicationContext(), BakeComponent.class).inject(this);
    }
}
