/*
 * Drives the launch screen, the deep-link router and both sign-in screens under Robolectric, with
 * StandInServer started before each test so the activities' requests get answers. Each test builds
 * an activity and starts its work. It then polls with the shared await helper until the activity
 * finishes or a toast appears. Last, it checks the next activity the shadow recorded or what was
 * written to the "application_settings" preferences. Those preferences are the state the tests
 * share with the app: restaurant_id is seeded before launch, and uid is read back after sign-in.
 */
package com.application.zomato.bake.prototype.activities;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.application.zomato.bake.prototype.login.EmailLoginActivity;
import com.application.zomato.bake.prototype.login.UserManager;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.EditTexts.ZEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static com.zomato.android.book.BookKitJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bake app's start, deep links and e-mail login, run from MainApplication (the manifest's
 * application) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BakeAppJobsTest {

    /**
     * Fetched again in setUp, so every test reads and writes the same preferences that the
     * activities under test use.
     */
    Application app;

    @Before
    public void setUp() {
        // Started before anything else so that any request an activity sends during setup() has a
        // server to answer it.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * commit writes synchronously, so the outlet id is already stored when the splash activity is
     * built right after this call.
     */
    private void storeRestaurant(int id) {
        app.getSharedPreferences("application_settings", Context.MODE_PRIVATE).edit().putInt("restaurant_id", id).commit();
    }

    @Test
    public void launcherSendsAFirstRunToTheOutletPicker() throws Exception {
        // The splash picks its destination only after asynchronous work, so the test waits for
        // isFinishing first. Reading getNextStartedActivity any earlier could return null.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // With no restaurant_id stored, the splash routes to the outlet picker and flags the start
        // as a first run.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectOutletActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("first_run", false));
    }

    @Test
    public void launcherOpensTheThemedHomeForAChosenOutlet() throws Exception {
        // 9001 is the outlet id the other test classes also use against StandInServer.
        storeRestaurant(9001);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // The served theme's layout is "hamburger".
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // skipNavigation is read from the SplashActivity class rather than from the activity
        // instance, because it is a static field.
        assertTrue(SplashActivity.skipNavigation);
    }

    @Test
    public void deepLinkOfAnotherAppIsIgnored() {
        // The scheme differs from the app's own, so the router finishes during setup() and starts
        // nothing.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zother://events/9001"));
        DeepLinkRouter router = Robolectric.buildActivity(DeepLinkRouter.class, link).setup().get();
        assertTrue(router.isFinishing());
        assertNull(shadowOf(router).getNextStartedActivity());
    }

    @Test
    public void googleSignInSignsTheUserIn() throws Exception {
        // The permission is granted before the activity is built, so it is already held when
        // googleAction runs.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The handler is called directly instead of through a click, with a null argument.
        activity.googleAction(null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // getInt defaults to 0, so the check fails unless sign-in stored the account's uid of 101.
        assertEquals(101, app.getSharedPreferences("application_settings", Context.MODE_PRIVATE).getInt("uid", 0));
    }

    /**
     * Builds the e-mail login screen, fills both fields and submits. The caller gets the activity
     * back and must wait on it, because the request completes asynchronously.
     */
    private EmailLoginActivity login(String email, String password) {
        ActivityController<EmailLoginActivity> controller = Robolectric.buildActivity(EmailLoginActivity.class).setup();
        EmailLoginActivity activity = controller.get();
        ((ZEditText) activity.findViewById(R.id.name)).setText(email);
        ((ZEditText) activity.findViewById(R.id.password)).setText(password);
        activity.loginAction(null);
        return activity;
    }

    @Test
    public void emailLoginSignsTheUserIn() throws Exception {
        final EmailLoginActivity activity = login("asha@example.com", "crumb123");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Both records of the sign-in are checked: the user held by UserManager and the uid kept
        // in preferences.
        assertNotNull(UserManager.getUser());
        assertEquals(101, app.getSharedPreferences("application_settings", Context.MODE_PRIVATE).getInt("uid", 0));
    }

    @Test
    public void emailLoginWithAWrongPasswordStaysSignedOut() throws Exception {
        final EmailLoginActivity activity = login("asha@example.com", "wrong");
        // A rejected login leaves the screen open, so the wait is on the error toast instead of on
        // isFinishing.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertNull(UserManager.getUser());
        // The screen stays open so the user can retry.
        assertFalse(activity.isFinishing());
    }
}
