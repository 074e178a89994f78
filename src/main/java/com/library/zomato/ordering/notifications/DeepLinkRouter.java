/*
 * Receives a notification tap, turns its deep link into the order-details screen, the rating
 * screen or the ordering home, and then finishes itself. onCreate reads the uri, group_id and
 * zpush extras and lets parseURI try the two deep-link routes. It starts TrackNotifications for a
 * non-blank group id and falls back to the home when no route fired. The navigated flag is the
 * shared state: each navigate method sets it, and onCreate checks it once parsing is done.
 */
package com.library.zomato.ordering.notifications;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.order.ZomatoOrderingHome;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.List;

public class DeepLinkRouter extends Activity {
    String uriString = "";
    /**
     * Set by every navigate method and read once in onCreate after parseURI returns, to decide
     * whether the home fallback is needed.
     */
    boolean navigated = false;
    public static String SOURCE_DEEPLINK = "DeepLinkRouter";
    int browserId;
    String groupId = "";
    boolean zpush = false;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordering_router);
        prefs = OrderSDK.getInstance().getSharedPreferences();
        browserId = prefs.getInt("uid", 0);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("uri"))
                uriString = extras.getString("uri");
            if (extras.containsKey("group_id"))
                groupId = extras.getString("group_id");
            if (extras.containsKey("zpush"))
                zpush = extras.getBoolean("zpush", false);
            // Runs only when the launching intent has extras; with none, navigated stays false and
            // the user lands on the ordering home.
            parseURI(uriString);
        }
        // Tracking runs on the thread pool with the group id as its only parameter, whichever
        // screen is opened.
        if (groupId != null && groupId.trim().length() > 0)
            new TrackNotifications(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, groupId);
        // The route methods already call finish themselves; this branch covers a link that matched
        // nothing or threw while parsing.
        if (!navigated) {
            navigateToOrderingHome();
            finish();
        }
    }

    private void parseURI(String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            if ("zomato".equals(uri.getScheme()) || "zomatodelivery".equals(uri.getScheme())) {
                ZUtil.ZLog("DeepLinkRouter SDK", uri.toString());
                String host = uri.getHost();
                if (host != null && host.trim().length() > 0) {
                    if ("delivery".equals(host) || "t".equals(host)) {
                        List<String> pathSegments = uri.getPathSegments();
                        if (pathSegments != null && pathSegments.size() > 0) {
                            String id = pathSegments.get(0);
                            if (id != null && id.trim().length() > 0) {
                                if (uri.getQuery() != null && uri.getQuery().trim().length() > 0) {
                                    if (uri.getQueryParameter("action") != null && uri.getQueryParameter("action").equals("rate")) {
                                        navigateToRatingScreen(id);
                                    }
                                } else
                                    navigateToTabDetails(id);
                            }
                        }
                    } else {
                        ZUtil.ZLog("DeepLinkRouter SDK", " no Host");
                    }
                } else {
                    ZUtil.ZLog("DeepLinkRouter SDK", "fallback");
                }
            }
        } catch (Exception e) {
            // Any exception, such as Uri.parse throwing on a null uri extra, is sent to
            // Crashlytics and leaves navigated false, so the home fallback still runs.
            Crashlytics.logException(e);
        }
    }

    /**
     * Opens the order-details fragment for the tab id. SINGLE_TOP with CLEAR_TOP brings an
     * existing container on the back stack forward and clears the activities above it.
     */
    private void navigateToTabDetails(String id) {
        try {
            // A failure in analytics is swallowed so that it cannot block the navigation below.
            ZTracker.logGAScreen(getApplicationContext(), "Online Ordering-Order Details From Notification");
        } catch (Exception e) {

        }
        Intent intentOrderingHome = new Intent(getApplicationContext(), ZFragmentContainerActivity.class);
        intentOrderingHome.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentOrderingHome.putExtra("tabId", id);
        intentOrderingHome.putExtra("TabDetailsFragment", true);
        if (groupId != null && groupId.trim().length() > 0)
            intentOrderingHome.putExtra("group_id", groupId);
        navigated = true;
        startActivity(intentOrderingHome);
        finish();
    }

    /**
     * Opens the rating fragment for the tab id with a slide-up transition; the group id is passed
     * on only when it is non-blank.
     */
    private void navigateToRatingScreen(String id) {
        Intent intentRateScreen = new Intent(getApplicationContext(), ZFragmentContainerActivity.class);
        intentRateScreen.putExtra("RateOrderFragment", true);
        intentRateScreen.putExtra("tabId", id);
        if (groupId != null && groupId.trim().length() > 0)
            intentRateScreen.putExtra("group_id", groupId);
        navigated = true;
        startActivity(intentRateScreen);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
        finish();
    }

    /**
     * If this router is the task root, or the system says up should recreate the task, a fresh
     * stack holding the home's parents is built. Otherwise the existing stack is unwound to the
     * home.
     */
    private void navigateToOrderingHome() {
        navigated = true;
        Intent intentOrderingHome = new Intent(getApplicationContext(), ZomatoOrderingHome.class);
        intentOrderingHome.putExtra("Source", "Router");
        if (NavUtils.shouldUpRecreateTask(this, intentOrderingHome) || isTaskRoot()) {
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intentOrderingHome)
                    .startActivities();
        } else {
            NavUtils.navigateUpTo(this, intentOrderingHome);
        }
    }
}
