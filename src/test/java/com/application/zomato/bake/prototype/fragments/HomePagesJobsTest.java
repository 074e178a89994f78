/*
 * Exercises the home screen's pages for outlet 9001 against StandInServer. setUp first seeds an
 * access token and the outlet id into preferences. It then loads the brand theme and the
 * restaurant through GetTheme and GetRestaurantInfo and stores both in GlobalData. Only after that
 * does it build HomeActivity, because the activity reads this shared state when it is created. The
 * tests reach a page either through handleNavigation or by tapping drawer rows, and poll with
 * await until the target view is visible and filled. load and into bridge the callback-based tasks
 * to this polling: the callback writes into a one-slot array, and load waits until that slot is
 * filled.
 */
package com.application.zomato.bake.prototype.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.application.zomato.bake.prototype.activities.HomeActivity;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.BottomNavBar;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.NavButton;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.upload.CameraActivity;
import com.zomato.android.book.activities.SelectBooking;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.restwla.z822e5e89.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;
import standin.Store;

import static com.zomato.android.book.BookKitJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The themed home's pages (information, testimonials, image menus), opened through HomeActivity's
 * navigation for outlet 9001 of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesJobsTest {

    /**
     * The restaurant loaded in setUp, kept so the information page's address can be compared
     * against it.
     */
    Restaurant restaurant;
    HomeActivity home;

    /**
     * The one-element array is a mutable box that the anonymous callback can write into. This
     * method polls until the slot is non-null and then returns it.
     */
    static Object load(final Object[] box) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return box[0] != null;
            }
        });
        return box[0];
    }

    /**
     * onError leaves the box untouched. A failed load therefore keeps load waiting on a slot that
     * stays null instead of returning an error.
     */
    static ZAsyncCallback into(final Object[] box) {
        return new ZAsyncCallback() {
            public void onSuccess(ZResult result) { box[0] = result.getData(); }

            public void onError(ZError error) { }
        };
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Seeds the signed-in token and outlet 9001 before any task or activity reads the
        // preferences.
        PreferencesManager.getPreferences().edit().putString("access_token", "seed-token-asha").putInt("restaurant_id", 9001).commit();
        Object[] theme = new Object[1];
        new GetTheme(RuntimeEnvironment.getApplication()).loadTheme(into(theme));
        // The theme must be in GlobalData before HomeActivity is built. Its layout, "hamburger"
        // per the drawer test's description, is why the drawer exists.
        GlobalData.getInstance().setBrandTheme((WhitelabelBrandTheme) load(theme));
        Object[] info = new Object[1];
        new GetRestaurantInfo(RuntimeEnvironment.getApplication(), 9001).fetchRestaurant(into(info));
        restaurant = (Restaurant) load(info);
        // The restaurant is stored alongside the theme, so the activity built next finds both.
        GlobalData.getInstance().setRestaurant(restaurant);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The drawer (the served theme is "hamburger") lists its rows; each tapped opens its screen, and Photos starts an upload. Reserve is one of the home's quick actions. */
    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        // Stores uid 101 and reloads UserManager from preferences, so the rest of this test runs
        // as a signed-in user.
        PreferencesManager.getPreferences().edit().putInt("uid", 101).commit();
        UserManager.loadUserFromPrefs();
        // Granted before the upload tap, so the permission is already held when the Photos page
        // acts on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opens the drawer. drawerRow then finds each row by the route label used as its tag.
        home.findViewById(R.id.menu_hamburger_container).performClick();
        drawerRow("Testimonials").performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                View list = home.findViewById(R.id.reviews_recycler_view);
                return list != null && list.getVisibility() == View.VISIBLE;
            }
        });
        // Quick-action buttons carry their label as a tag, so findViewWithTag picks Reserve out of
        // the container.
        home.findViewById(R.id.home_quick_action_buttons).findViewWithTag("Reserve").performClick();
        assertEquals(SelectBooking.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.menu_hamburger_container).performClick();
        drawerRow("Photos").performClick();
        // Idling the main looper lets the Photos page finish laying out before its upload button
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.photos_upload_button).performClick();
        Intent upload = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), upload.getComponent().getClassName());
        // The extra marks the camera as opened from the photo upload. getBooleanExtra defaults to
        // false, so a missing extra fails the check.
        assertEquals(true, upload.getBooleanExtra("from_photo_upload", false));
    }

    /** The drawer's cell for this route, scrolled into view. */
    View drawerRow(String route) {
        // RecyclerView only creates views for rows near the screen, so the loop scrolls to each
        // position in turn and idles the looper to lay it out before searching by tag. For a row
        // at position 7, the loop scrolls through positions 0 to 7 and returns at i = 7 at the
        // latest.
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.left_drawer_recv);
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = drawer.findViewWithTag(route);
            if (row != null) return row;
        }
        // Reached only when no adapter position produced a view with this tag.
        throw new AssertionError("no drawer row " + route);
    }

    @Test
    public void informationPageShowsTheAddress() throws Exception {
        // handleNavigation takes the same route labels that the drawer rows use as tags.
        home.handleNavigation("Information");
        await(new Callable<Boolean>() {
            public Boolean call() {
                TextView address = (TextView) home.findViewById(R.id.info_address);
                // Waits for non-empty text rather than just the view, so the comparison below runs
                // after the address has been set.
                return address != null && address.getText().length() > 0;
            }
        });
        assertEquals(restaurant.getAddress(), ((TextView) home.findViewById(R.id.info_address)).getText().toString());
    }

    @Test
    public void testimonialsPageListsTheReviews() throws Exception {
        home.handleNavigation("Testimonials");
        await(new Callable<Boolean>() {
            public Boolean call() {
                View list = home.findViewById(R.id.reviews_recycler_view);
                return list != null && list.getVisibility() == View.VISIBLE;
            }
        });
        // Two reviews between the top and bottom pads.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.reviews_recycler_view)).getAdapter().getItemCount());
    }

    /** Scrolling to the end loads the next page of testimonials, and still does after the list reloads on return (a review was deleted meanwhile). */
    @Test
    public void testimonialsPageOnAfterAReload() throws Exception {
        // Adds 30 reviews for outlet 9001 so the list needs several pages. Ids 6100 to 6129 and
        // rising timestamps keep them distinct and ordered.
        for (int i = 0; i < 30; i++) Store.list("reviews").add(Store.m("id", 6100 + i, "res_id", 9001, "user_id", 102, "rating", 4, "review_text", "Fine loaf " + i, "timestamp", 1765600000 + i));
        // reset sits in finally so the store changes made here are undone even when a wait fails
        // partway.
        try {
            // A controller is kept, rather than just the activity, because the test later needs
            // pause() and resume().
            org.robolectric.android.controller.ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
            home = screen.get();
            home.handleNavigation("Testimonials");
            // Each step waits for an exact count. Going from 13 to 23 rows after scrolling to the
            // end means one more page of ten arrived.
            scrollToRows(13); // the user's own and ten others, between the pads
            scrollToRows(23);
            // GlobalData is marked paused before the activity is cycled. After resume, the list
            // must reload and again grow from 13 to 23 rows.
            GlobalData.getInstance().setPaused(true);
            screen.pause().resume();
            scrollToRows(13);
            scrollToRows(23);
        } finally {
            StandInServer.reset();
        }
    }

    /** Waits for this many rows in the testimonials, then scrolls to the last. */
    void scrollToRows(final int rows) throws Exception {
        // The count must equal rows exactly, so a list that has already grown past it keeps the
        // wait going.
        await(() -> {
            RecyclerView list = (RecyclerView) home.findViewById(R.id.reviews_recycler_view);
            return list != null && list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows;
        });
        ((RecyclerView) home.findViewById(R.id.reviews_recycler_view)).scrollToPosition(rows - 1);
        // The idle lets the scroll to the last row run, which is what brings in the next page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaving the testimonials before their load fails (an outlet the server does not know) must not crash the home. */
    @Test
    public void leavingTestimonialsWhileTheyLoad() throws Exception {
        // Outlet 1 is unknown to the server, per the test's description, so the testimonials
        // request fails.
        PreferencesManager.getPreferences().edit().putInt("restaurant_id", 1).commit();
        // Per the inline note, the server's answers wait on this lock. Both navigations therefore
        // complete before the failing reply can reach the testimonials page.
        synchronized (Store.class) { // holds the server's answers until the page is gone
            home.handleNavigation("Testimonials");
            shadowOf(Looper.getMainLooper()).idle();
            home.handleNavigation("Information");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits until AsyncTask's shared pool has no active task, meaning the failed load has
        // returned.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
            }
        });
        // A final idle delivers anything that the finished task posted to the main thread. The
        // test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a primary-coloured bar the default active style shows the selected tab in white. */
    @Test
    public void bottomBarMarksTheSelectedTab() {
        BottomNavBar bar = (BottomNavBar) home.findViewById(R.id.bottom_nav_bar);
        // The bar style and active style are set before the buttons, followed by a selection by
        // label.
        bar.setBarStyle(BottomNavBar.BottomNavBarStyle.PRIMARY);
        bar.setActiveButtonStyle(BottomNavBar.ActiveButtonStyle.DEFAULT);
        bar.setButtons(new ArrayList<>(Arrays.asList(new NavButton("Home", R.string.budicon_more, "Home"),
                new NavButton("Information", R.string.budicon_more, "Information"))), true);
        bar.selectTab("Information");
        // Information is the second button, so its title view is the one expected in white.
        assertEquals(Color.WHITE, ((TextView) bar.findViewById(R.id.second_title)).getCurrentTextColor());
    }

    @Test
    public void menusPageShowsTheMenuPages() throws Exception {
        home.handleNavigation("Menus");
        await(new Callable<Boolean>() {
            public Boolean call() {
                View grid = home.findViewById(R.id.menus_view_single);
                return grid != null && grid.getVisibility() == View.VISIBLE;
            }
        });
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.menus_view_single);
        // Any page in the single-menu grid is enough to show that the menus loaded.
        assertEquals(true, grid.getAdapter().getItemCount() > 0);
    }

    @Test
    public void mapPageShowsTravelTimesAndUber() throws Exception {
        // Both location permissions are granted and GPS is enabled before the Maps page opens, so
        // the page can request updates from that provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.handleNavigation("Maps");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.map_controls_driving) != null;
            }
        });
        // The simulated fix is sent only after the controls exist, so the page's listener is
        // already registered when it arrives.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf(locations).simulateLocation(here);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The driving time text and the ride button container both wait for the location.
                // The test ends once both show.
                return ((TextView) home.findViewById(R.id.map_controls_driving)).getText().length() > 0
                        && home.findViewById(R.id.uber_button_container).getVisibility() == View.VISIBLE;
            }
        });
    }
}
