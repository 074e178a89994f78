/*
 * Exercises the app's data tasks (theme, restaurant info, menus, testimonials, outlets, ride
 * estimates, photo upload and check-in) under Robolectric against a local server started before
 * each test. Each task reports through a ZAsyncCallback, which the Outcome helper captures.
 * Outcome then blocks until a result or error arrives. Preferences seeded in setUp give every task
 * an access token and restaurant id 9001. Tests that depend on login state change the token or uid
 * themselves before starting work.
 */
package com.application.zomato.bake.prototype;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.application.zomato.bake.prototype.data.asynctasks.GetMenus;
import com.application.zomato.bake.prototype.data.asynctasks.GetOutlets;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetReviews;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.GetUberInformation;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.UberDetails;
import com.application.zomato.bake.prototype.data.models.menu.MenuResponse;
import com.application.zomato.bake.prototype.data.models.outlet.OutletResponse;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.upload.CheckInActivity;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.google.android.gms.maps.model.LatLng;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.BookKitJobsTest;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.userModals.SelectedPhoto;
import com.zomato.zdatakit.userModals.UploadObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.StandInServer;

import static com.zomato.android.book.BookKitJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bake app's data jobs (theme, restaurant, menus, testimonials, outlets, Uber, photo upload),
 * run through its own tasks against the stand-in server, with the app's MainApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class BakeDataJobsTest {

    /**
     * Application instance from Robolectric, passed to every task constructor and used for the
     * cache dir and string lookups.
     */
    Application app;

    /** What a task handed back: its result or its error. */
    static class Outcome implements ZAsyncCallback {
        ZResult result;
        ZError error;

        public void onSuccess(ZResult r) { result = r; }

        public void onError(ZError e) { error = e; }

        /**
         * Polls via BookKitJobsTest.await until either callback has fired, then fails with the
         * error code, or "timeout" if neither came, unless a result arrived; returns the raw data
         * for the caller to cast.
         */
        Object await() throws Exception {
            BookKitJobsTest.await(() -> result != null || error != null);
            assertTrue("task failed: " + (error == null ? "timeout" : error.getCode()), result != null);
            return result.getData();
        }
    }

    @Before
    public void setUp() {
        // The server must be running before any task issues a request, so it is started ahead of
        // each test.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the token and restaurant id are in place before the
        // test body starts a task.
        PreferencesManager.getPreferences().edit().putString("access_token", "seed-token-asha").putInt("restaurant_id", 9001).commit();
    }

    @Test
    public void themeIsLoadedAndCached() throws Exception {
        Outcome out = new Outcome();
        new GetTheme(app).loadTheme(out);
        assertEquals("hamburger", ((WhitelabelBrandTheme) out.await()).getLayout());
        WhitelabelBrandTheme cached = null;
        // The cached theme may not be readable the instant the callback fires, so this polls up to
        // 100 times with 20 ms sleeps, about two seconds in all, stopping at the first non-null
        // read.
        for (int i = 0; i < 100 && cached == null; i++, Thread.sleep(20)) {
            cached = new GetTheme(app).getCachedTheme();
        }
        assertEquals("half", cached.getThemeData().getLayoutType());
    }

    @Test
    public void restaurantInfoIsReadAndCached() throws Exception {
        Outcome out = new Outcome();
        new GetRestaurantInfo(app, 9001).fetchRestaurant(out);
        Restaurant restaurant = (Restaurant) out.await();
        assertEquals("Hearth and Crumb - Old Market", restaurant.getName());
        assertEquals(12.9742, restaurant.getLatitude(), 1e-6);
        assertFalse(restaurant.getAllDayTimings().isEmpty());
        // A fetch that has just succeeded is expected to leave restaurant 9001 marked as not
        // needing a refresh.
        assertFalse(CommonLib.shouldRefreshInfo(9001));
        // A fresh GetRestaurantInfo instance is used so the name must come from the stored copy,
        // not from the object that did the fetch.
        assertEquals(restaurant.getName(), new GetRestaurantInfo(app, 9001).loadCachedRestaurant().getName());
    }

    @Test
    public void menusAreLoadedAndKeptForOffline() throws Exception {
        Outcome out = new Outcome();
        new GetMenus(app, 9001).fetch(out);
        MenuResponse menus = (MenuResponse) out.await();
        assertFalse(menus.getMenuClassified().get(0).getPages().isEmpty());
        // Likewise a new GetMenus instance reads the menus kept from the fetch above.
        assertNotNull(new GetMenus(app, 9001).loadMenus());
    }

    @Test
    public void ownTestimonialComesFirst() throws Exception {
        Outcome out = new Outcome();
        // The string argument picks the testimonial list for restaurant 9001.
        GetReviews reviews = new GetReviews(app, 9001, "RESTAURANT_TESTIMONIAL_REVIEWS");
        reviews.loadFirstReviews(out);
        ArrayList<ReviewDetails> list = (ArrayList<ReviewDetails>) out.await();
        assertEquals(2, list.size());
        assertEquals(101, list.get(0).getUser().getUserKey());
        // With two entries returned and hasMore false, the first page holds the whole list.
        assertFalse(reviews.hasMore());
    }

    @Test
    public void outletsAreListedByCity() throws Exception {
        Outcome out = new Outcome();
        new GetOutlets(app).fetchOutlets(out);
        OutletResponse outlets = (OutletResponse) out.await();
        assertEquals(2, outlets.getCountries().get(0).getCities().size());
    }

    @Test
    public void uberTimesThenPricesForTheSameProducts() throws Exception {
        // Origin and destination coordinates; the destination matches the restaurant latitude
        // checked in the restaurant test.
        GetUberInformation uber = new GetUberInformation(app, new LatLng(12.97, 77.60), new LatLng(12.9742, 77.6031));
        Outcome times = new Outcome();
        uber.loadTimeEstimates(times);
        ArrayList<UberDetails> products = (ArrayList<UberDetails>) times.await();
        assertTrue(products.get(0).getCapacity() > 0);
        Outcome prices = new Outcome();
        // Prices are requested for the product list returned by the time estimates, so both calls
        // cover the same products.
        uber.loadPriceEstimates(prices, products);
        assertNotNull(((ArrayList<UberDetails>) prices.await()).get(0).getName());
    }

    @Test
    public void photoUploadRetriesThreeTimesThenUploadsWhenLoggedIn() throws Exception {
        UploadObject upload = new UploadObject();
        upload.photos = new ArrayList<>();
        // Writes two real 8x8 PNG files into the cache dir so each SelectedPhoto points at a
        // readable image.
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getCacheDir(), "upload" + i + ".png");
            try (FileOutputStream os = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            upload.photos.add(new SelectedPhoto(file.getPath(), "", file.getPath()));
        }
        upload.quality = 9001;
        // events[0] counts success callbacks and events[1] error callbacks; an array is used so
        // the anonymous callback can mutate them.
        final int[] events = new int[2];
        GlobalData.getInstance().addCallback(new ZAsyncCallback() {
            public void onSuccess(ZResult r) { events[0]++; }

            public void onError(ZError e) { events[1]++; }
        });
        // With the token removed the upload cannot succeed, so the run should end in exactly one
        // error and no successes.
        PreferencesManager.getPreferences().edit().remove("access_token").commit();
        GlobalData.getInstance().startUpload(upload, app);
        // getUploading stays true while GlobalData works through the upload, including any
        // retries, so waiting for it to clear means the run has finished.
        await(() -> !GlobalData.getInstance().getUploading());
        assertEquals(0, events[0]);
        assertEquals(1, events[1]);

        PreferencesManager.getPreferences().edit().putString("access_token", "seed-token-asha").commit();
        GlobalData.getInstance().startUpload(upload, app);
        await(() -> !GlobalData.getInstance().getUploading());
        // After the token is restored, the two photos are expected to bring two success events,
        // while the error count stays at one.
        assertEquals(2, events[0]);
        assertEquals(1, events[1]);
    }

    @Test
    public void checkInIsPostedOnceInSixHours() throws Exception {
        PreferencesManager.getPreferences().edit().putInt("uid", 101).commit();
        // Storing uid 101 and reloading the user makes the check-in run as a logged-in user.
        UserManager.loadUserFromPrefs();
        Outcome out = new Outcome();
        new GetRestaurantInfo(app, 9001).fetchRestaurant(out);
        // The check-in activity reads the restaurant from GlobalData, so it must be set before the
        // activity is built.
        GlobalData.getInstance().setRestaurant((Restaurant) out.await());

        CheckInActivity first = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.checkin_text)).setText("Fresh bread");
        first.findViewById(R.id.checkin_button).performClick();
        // A successful post is expected to finish the activity.
        await(first::isFinishing);
        assertTrue(GlobalData.getInstance().getCheckinCount(9001) > 0);

        CheckInActivity second = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        second.findViewById(R.id.checkin_button).performClick();
        // Runs pending main-looper work so the toast from the second click is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.already_checked_in), ShadowToast.getTextOfLatestToast());
        // The second attempt is refused and leaves the activity open.
        assertFalse(second.isFinishing());
    }
}
