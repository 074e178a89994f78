/*
 * Stand-in for the Facebook SDK 3.x Session (not served here). Opening always succeeds at once for
 * the stand-in account, a user whom the stand-in API server knows (asha@example.com unless the
 * system property standin.facebook.email names another); the token is made up per session.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public enum SessionState {
        CREATED, OPENED, CLOSED
    }

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String accessToken;

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens a session for the stand-in account, makes it the active one and reports it. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        session.state = SessionState.OPENED;
        session.accessToken = "standin-fb-" + UUID.randomUUID().toString();
        activeSession = session;
        if (callback != null) {
            callback.call(session, session.state, null);
        }
        return session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The e-mail address of the signed-in account. */
    public String getUserEmail() {
        return isOpened() ? System.getProperty("standin.facebook.email", "asha@example.com") : null;
    }

    /** No login screen is shown by the stand-in, so there is no result to take in. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        accessToken = null;
    }
}
