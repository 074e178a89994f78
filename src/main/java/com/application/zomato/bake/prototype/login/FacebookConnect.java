/*
 * Logs a user in with Facebook in two stages. First the Facebook session is opened on the
 * activity; once it is open, an AsyncTask posts the session token and email to the server's
 * auth/login.xml and parses the XML reply. Failures and success both reach the callback's
 * onLoginResult as a Bundle whose "status" is 1 only when the server reported success. The
 * PostWrapper is injected in the constructor, so it is ready before login can be called.
 */
package com.application.zomato.bake.prototype.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ParserUtils;
import com.facebook.Session;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Facebook login: opens the Facebook session, then logs in at the server with its token and hands
 * the result to the callback as a bundle ("status" 1 or 0, the user's fields, or "errorMessage"
 * and the error_* fields that LoginActivity reports).
 */
public class FacebookConnect {

    /**
     * Filled by the BakeComponent injection in the constructor; ServerLogin uses it to post the
     * login form.
     */
    @Inject
    PostWrapper postWrapper;

    private final Context context;
    private final int requestType;
    private final String appId;
    private final boolean isLogin;
    private final String registrationId;
    private final LoginConnectCallback callback;

    public FacebookConnect(Context context, int requestType, String appId, boolean isLogin,
                           String registrationId, LoginConnectCallback callback) {
        this.context = context;
        this.requestType = requestType;
        this.appId = appId;
        this.isLogin = isLogin;
        this.registrationId = registrationId;
        this.callback = callback;
        Injector.getService(context.getApplicationContext(), BakeComponent.class).inject(this);
    }

    public void login() {
        // The context must be an Activity: it is cast here, so any other context throws
        // ClassCastException.
        Session.openActiveSession((Activity) context, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, Session.SessionState state, Exception exception) {
                // Only an opened session starts the server login, and only a closed state or an
                // exception reports a failure; any other state reports nothing.
                if (session.isOpened()) {
                    new ServerLogin(session.getAccessToken(), session.getUserEmail()).execute();
                } else if (state == Session.SessionState.CLOSED || exception != null) {
                    Bundle result = new Bundle();
                    result.putInt("status", 0);
                    if (exception != null) {
                        result.putString("error_exception", exception.toString());
                    }
                    callback.onLoginResult(result);
                }
            }
        });
    }

    private class ServerLogin extends AsyncTask<Void, Void, Bundle> {

        private final String fbToken;
        private final String email;

        ServerLogin(String fbToken, String email) {
            this.fbToken = fbToken;
            this.email = email;
        }

        @Override
        protected Bundle doInBackground(Void... params) {
            Bundle result = new Bundle();
            // Starts as failure, so every path that does not reach the success branch, including
            // the catch, reports status 0.
            result.putInt("status", 0);
            Response response = null;
            try {
                String url = CommonLib.apiUrl + "auth/login.xml?isFacebook=true";
                Map<String, String> postData = new HashMap<>();
                postData.put("fb_token", fbToken);
                postData.put("email", email);
                postData.put("isFacebook", "true");
                postData.put("type", String.valueOf(requestType));
                postData.put("is_login", isLogin ? "1" : "0");
                // The registration id is sent as both channel_url and uuid, and is left out when
                // it is null or empty.
                if (registrationId != null && !registrationId.isEmpty()) {
                    postData.put("channel_url", registrationId);
                    postData.put("uuid", registrationId);
                }
                response = postWrapper.post2(url, postData);
                // A non-200 code is recorded, but the body is still parsed, so the server's own
                // status and message can still decide the result.
                if (response.code() != 200) {
                    result.putString("error_responseCode", String.valueOf(response.code()));
                }
                InputStream is = CommonLib.getResponseStream(response);
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
                ParserUtils.normalizeDocument(doc);
                Element e = doc.getDocumentElement();
                // A missing tag reads as "", so Integer.parseInt throws here and in the numeric
                // fields below; the catch then reports status 0 with the exception.
                if (Integer.parseInt(text(e, "status")) == 0) {
                    result.putString("errorMessage", text(e, "message"));
                } else {
                    result.putInt("status", 1);
                    result.putString("access_token", text(e, "access_token"));
                    result.putInt("uid", Integer.parseInt(text(e, "id")));
                    result.putString("email", email);
                    result.putString("username", CommonLib.toHtmlText(text(e, "name"), 0));
                    result.putInt("numReviews", Integer.parseInt(text(e, "no_of_reviews")));
                    result.putInt("numBlogs", Integer.parseInt(text(e, "no_of_blog_posts")));
                    result.putInt("numFollowers", Integer.parseInt(text(e, "no_of_followers")));
                    result.putInt("foodieLevelNum", Integer.parseInt(text(e, "foodie_level_num")));
                    result.putString("foodieLevel", text(e, "foodie_level"));
                    result.putString("foodieColor", text(e, "foodie_color"));
                    result.putString("thumbUrl", text(e, "thumb"));
                    // Only the exact string "1" marks a verified user; any other value, or a
                    // missing tag, gives false.
                    result.putBoolean("verifiedUser", "1".equals(text(e, "is_verified")));
                }
            } catch (Exception ex) {
                StringWriter trace = new StringWriter();
                ex.printStackTrace(new PrintWriter(trace));
                // Reset to 0 because an exception thrown after status was set to 1, such as a bad
                // "id" field, must not report success. Fields already put stay in the bundle.
                result.putInt("status", 0);
                result.putString("error_exception", ex.toString());
                result.putString("error_stackTrace", trace.toString());
            } finally {
                if (response != null) {
                    // Closes the body whether parsing succeeded or not; the stream from
                    // getResponseStream is read from this body.
                    response.body().close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bundle result) {
            // AsyncTask runs this on the main thread, so the callback may touch views.
            callback.onLoginResult(result);
        }
    }

    /**
     * Text of the first descendant with this tag, or "" when the tag is absent or has no child
     * node, e.g. an empty <message/>.
     */
    private static String text(Element e, String tag) {
        if (e.getElementsByTagName(tag).item(0) == null || e.getElementsByTagName(tag).item(0).getFirstChild() == null) {
            return "";
        }
        return e.getElementsByTagName(tag).item(0).getFirstChild().getNodeValue();
    }
}
