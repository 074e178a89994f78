/*
 * Runs the restaurant screens end to end under Robolectric, always starting from SplashActivity,
 * and supplies the static helpers that RestaurantContentJobsTest imports. setUp clears two
 * singletons by reflection, starts and resets the local server, and reloads the user. start then
 * refreshes the theme, stores the outlet id, runs the splash and opens the home it launches, and
 * waits until GlobalData holds that outlet. await takes turns advancing the main looper and
 * sleeping in real time, so both posted tasks and background work can finish. shows, tap and open
 * build on it to wait for views, click, and launch the next screen, while tests edit Store records
 * before or between steps to pick the branches the screens take.
 */
package com.application.zomato.bake.prototype;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.application.zomato.bake.prototype.activities.FullScreenPhotoActivity;
import com.application.zomato.bake.prototype.activities.HomeActivity;
import com.application.zomato.bake.prototype.activities.HomeActivityCommon;
import com.application.zomato.bake.prototype.activities.InformationActivity;
import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.activities.MapsActivity;
import com.application.zomato.bake.prototype.activities.PhotosActivity;
import com.application.zomato.bake.prototype.activities.ReviewsActivity;
import com.application.zomato.bake.prototype.activities.RichIndividualEventOfferActivity;
import com.application.zomato.bake.prototype.activities.SplashActivity;
import com.application.zomato.bake.prototype.activities.UserReviewActivity;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.network.SimpleCacheManager;
import com.application.zomato.bake.prototype.fragments.HomePageFragments.HomeEventsFragment;
import com.application.zomato.bake.prototype.login.UserManager;
import com.zomato.android.book.uber.UberWebView;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.library.zomato.ordering.order.DeliveryMenuActivity;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.internal.bottomsheet.internal.IntentPickerSheetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The restaurant screens a guest reaches from the home screen, run from the app's start
 * (SplashActivity) against the stand-in server's outlets 9001 and 9002.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantScreensJobsTest {

    /**
     * Filled in setUp from RuntimeEnvironment; tests use it for permissions, the package manager,
     * system services and resources.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        // Singletons would carry the previous test's app state (cache directory, loaded outlet).
        for (Class<?> single : new Class<?>[]{SimpleCacheManager.class, GlobalData.class}) {
            // Each listed class needs a static field named instance, or getDeclaredField throws
            // and setUp fails; the null receiver in set works because the field is static.
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Reset follows start on every test, so data edited by one test through Store does not
        // carry over to the next.
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Reads the user from preferences, which Robolectric gives each test empty; signIn writes
        // them and calls this again.
        UserManager.loadUserFromPrefs();
    }

    /**
     * Up to 500 rounds, each advancing the looper by 20 ms and then sleeping 20 ms of real time,
     * which comes to at least about 10 s in all. The condition is checked right after each
     * advance, and an AssertionError is thrown if it never holds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Outlet record by id; tests put fields on it before starting the app or before a refresh.
     */
    static Map<String, Object> outlet(int id) {
        return Store.restaurant(id);
    }

    /** Starts the app on an outlet with the theme's layout set, and returns the home it opens. */
    ActivityController<? extends Activity> start(final int resId, String layout) throws Exception {
        // The layout picks the home: the tests expect HomeActivityCommon for "grid-grid" and
        // HomeActivity for "bar", with stack, hamburger and bar variants also used below.
        Store.obj("theme").put("layout", layout);
        // The splash takes the theme from the app's cache, which the theme task refreshes.
        final Object[] theme = new Object[1];
        // Success stores the data and ends the wait; onError leaves theme[0] null, so the await
        // below times out.
        new GetTheme(app).loadTheme(new ZAsyncCallback() {
            public void onSuccess(ZResult result) { theme[0] = result.getData(); }

            public void onError(ZError error) { }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return theme[0] != null;
            }
        });
        // commit writes synchronously, so the outlet id is stored before the splash is built.
        PreferencesManager.getPreferences().edit().putInt("restaurant_id", resId).commit();
        // setup runs the splash through create, start and resume; isFinishing then shows that it
        // has handed off to the next screen.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // The home is rebuilt from the Intent the splash started, because Robolectric does not
        // launch it on its own.
        ActivityController<? extends Activity> home = open(shadowOf(splash).getNextStartedActivity());
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Tests call start several times in one method, so the wait checks the id and not
                // just that an outlet is loaded.
                return GlobalData.getInstance().getRestaurant() != null && GlobalData.getInstance().getRestaurant().getId() == resId;
            }
        });
        return home;
    }

    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // Loads the target class by name from the Intent's component, so the Intent must name its
        // component explicitly.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Taps a view and returns the screen it starts. */
    static Intent tap(Activity screen, View view) {
        // Captures the next started Intent before idling the looper, then runs the click's posted
        // work; the result is null when the click started nothing.
        view.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    @Test
    public void homeGridOpensTilesAndBannerAndRefreshesOnResume() throws Exception {
        ActivityController<? extends Activity> controller = start(9001, "grid-grid");
        final Activity home = controller.get();
        assertEquals(HomeActivityCommon.class, home.getClass());
        // On the grid home, the row11 tile opens InformationActivity.
        assertEquals(InformationActivity.class.getName(), tap(home, home.findViewById(R.id.row11)).getComponent().getClassName());
        // The second banner is the workshop event (the first is the outlet's own).
        final ViewPager pager = (ViewPager) home.findViewById(R.id.home_cover_image);
        // Banners arrive asynchronously, and selecting index 1 before the adapter has items would
        // do nothing.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter().getCount() > 0;
            }
        });
        pager.setCurrentItem(1, false);
        long now = SystemClock.uptimeMillis();
        // Same tap gesture as in the offer test: a down and an up 50 ms apart at one point, then a
        // second of looper time for the click to run.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(RichIndividualEventOfferActivity.class.getName(), event.getComponent().getClassName());
        // The banner passes its event id as the int extra "id"; 0 is the default when the extra is
        // missing.
        assertEquals(81, event.getIntExtra("id", 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.table_reservation_container).getVisibility());
        // With mezzo_support set to 0, the pause and resume should fetch the outlet again, and
        // await confirms that the reservation container hides.
        outlet(9001).put("mezzo_support", 0);
        controller.pause().resume();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.table_reservation_container).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void homeStackOpensTheOtherOutletsTiles() throws Exception {
        Activity home = start(9002, "stack-stack").get();
        assertEquals(PhotosActivity.class.getName(), tap(home, home.findViewById(R.id.home_option_photos)).getComponent().getClassName());
        Intent offers = tap(home, home.findViewById(R.id.home_option_offers));
        // The offers tile opens its page with the extra page_type set to "offers".
        assertEquals("offers", offers.getStringExtra("page_type"));
        assertEquals(ReviewsActivity.class.getName(), tap(home, home.findViewById(R.id.home_option_testimonials)).getComponent().getClassName());
    }

    @Test
    public void anOutletWithReviewsShowsTestimonialsInEveryLayout() throws Exception {
        // Each start builds a new home on the same outlet with another layout; in the grid, the
        // testimonials tile is found by its tag.
        assertEquals(View.VISIBLE, start(9001, "grid-grid").get().getWindow().getDecorView().findViewWithTag("testimonial").getVisibility());
        assertEquals(View.VISIBLE, start(9001, "stack-stack").get().findViewById(R.id.home_option_testimonials).getVisibility());
        RecyclerView drawer = (RecyclerView) start(9001, "hamburger").get().findViewById(R.id.left_drawer_recv);
        boolean listed = false;
        // Only rows scrolled into view have views, so the loop scrolls one row at a time and stops
        // at the first view tagged "Testimonials".
        for (int row = 0; row < drawer.getAdapter().getItemCount() && !listed; row++) { // scrolled down the drawer
            drawer.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            listed = drawer.findViewWithTag("Testimonials") != null;
        }
        assertEquals(true, listed);
        final Activity bar = start(9001, "bar").get();
        bar.getWindow().getDecorView().findViewWithTag("More").performClick(); // the bar's overflow
        // Passes once a visible text equal to the testimonials string appears after the overflow
        // opens.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return hasText(bar.getWindow().getDecorView(), bar.getString(R.string.home_testimonials_small));
            }
        });
    }

    @Test
    public void aDeliveringOutletsOrderCardSaysItDelivers() throws Exception {
        final Activity home = start(9001, "grid-grid").get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // isShown needs the view and all its ancestors visible, so this waits for the
                // delivery card to appear.
                return home.findViewById(R.id.delivery_container).isShown();
            }
        });
        assertEquals(home.getString(R.string.home_order_online_small),
                ((TextView) home.findViewById(R.id.action_button_delivery).findViewById(R.id.button_callout_text)).getText().toString());
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given text exactly; views
     * that are not groups end the branch.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            if (hasText(((ViewGroup) v).getChildAt(k), text)) return true;
        }
        return false;
    }

    /** Starts the app on an outlet (stack layout), taps a home tile and returns the screen it opens. */
    Activity screen(int resId, int tile) throws Exception {
        // Always uses the stack layout, where each tile has its own id.
        Activity home = start(resId, "stack-stack").get();
        return open(tap(home, home.findViewById(tile))).get();
    }

    static void shows(final Activity screen, final int id) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                View v = screen.findViewById(id);
                // Passes when the view exists and is shown, a RecyclerView holds at least one
                // item, and a TextView has text; any other view only needs to be shown.
                return v != null && v.isShown() && (!(v instanceof RecyclerView) || ((RecyclerView) v).getAdapter().getItemCount() > 0)
                        && (!(v instanceof TextView) || ((TextView) v).getText().length() > 0);
            }
        });
    }

    @Test
    public void informationShowsTheOutletAndOpensItsMap() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = start(9002, "stack-stack").get();
        View cell = home.findViewById(R.id.home_option_information);
        // The cast assumes a plain color background, and anything else throws ClassCastException.
        assertEquals(app.getResources().getColor(R.color.color_white), ((android.graphics.drawable.ColorDrawable) cell.getBackground()).getColor()); // its white tile
        Activity info = open(tap(home, cell)).get();
        shows(info, R.id.info_address);
        assertEquals("88 Marine Drive, Harbour Front, Lakeside", ((TextView) info.findViewById(R.id.info_address)).getText().toString());
        assertEquals("Bakery, Sandwiches", ((TextView) info.findViewById(R.id.info_cuisines)).getText().toString());
        // On the information screen, the directions button opens MapsActivity.
        assertEquals(MapsActivity.class.getName(), tap(info, info.findViewById(R.id.get_directions)).getComponent().getClassName());
    }

    @Test
    public void menusShowTheOutletsMenuPages() throws Exception {
        Activity menus = screen(9001, R.id.home_option_menus);
        shows(menus, R.id.menus_view_single);
        // One menu of three categories: three pages in one grid.
        assertEquals(3, ((RecyclerView) menus.findViewById(R.id.menus_view_single)).getAdapter().getItemCount());
    }

    @Test
    public void severalMenusShowUnderHeadersAndOrderOnlineOpensTheOutletsMenu() throws Exception {
        // Signed in before the start, so the order button can open the menu directly.
        signIn();
        Activity menus = screen(9002, R.id.home_option_menus);
        shows(menus, R.id.header_text);
        ViewGroup grid = (ViewGroup) menus.findViewById(R.id.menus_view);
        // Lunch (two pages in a row) and Evening (one), each under its header.
        assertEquals(4, grid.getChildCount());
        // Headers sit at children 0 and 2, each followed by its row of pages at 1 and 3.
        assertEquals("Lunch", ((TextView) grid.getChildAt(0).findViewById(R.id.header_text)).getText().toString());
        assertEquals("Evening", ((TextView) grid.getChildAt(2).findViewById(R.id.header_text)).getText().toString());
        // The clickable button sits inside the included order_online_button view.
        Intent order = tap(menus, menus.findViewById(R.id.order_online_button).findViewById(R.id.button));
        assertEquals(DeliveryMenuActivity.class.getName(), order.getComponent().getClassName());
        // The res_id extra carries the outlet, 9002.
        assertEquals(9002, order.getIntExtra("res_id", 0));
    }

    @Test
    public void photosOpenFullScreenPageOnAndDeleteOnesOwn() throws Exception {
        signIn();
        Activity photos = screen(9001, R.id.home_option_photos);
        shows(photos, R.id.bakerest_list);
        // Taps the first photo's overlay, the first match in the list.
        Intent first = tap(photos, photos.findViewById(R.id.bakerest_list).findViewById(R.id.overlay));
        final FullScreenPhotoActivity full = (FullScreenPhotoActivity) open(first).get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.full_screen_photo_pager);
        // Outlet 9001 has two photos; paging forward selects index 1, and paging back returns to
        // the first photo.
        assertEquals(2, pager.getAdapter().getCount());
        full.navigatePage(true);
        assertEquals(1, pager.getCurrentItem());
        full.navigatePage(false);
        // Photo 701 is the guest's own: its caption can be edited, and it can be deleted.
        final Activity caption = open(tap(full, full.findViewById(R.id.edit_button))).get();
        ((TextView) caption.findViewById(R.id.caption_edit_text)).setText("Rye, fresh out ");
        // The text ends with a space, and the stored caption is expected without it.
        caption.findViewById(R.id.caption_save_button).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return caption.isFinishing();
            }
        });
        // The check reads the server data directly, not the screen.
        assertEquals("Rye, fresh out", Store.where("photos", "id", 701).get(0).get("caption"));
        full.findViewById(R.id.delete_button).performClick();
        assertEquals("Delete this photo?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming deletes the photo and finishes the screen, which leaves outlet 9001 with one
        // photo instead of two.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return full.isFinishing();
            }
        });
        assertEquals(1, Store.where("photos", "res_id", 9001).size());
    }

    @Test
    public void eventsListTheOutletsEventsAndOpenOne() throws Exception {
        Activity events = screen(9001, R.id.home_option_events);
        shows(events, R.id.event_banners_rcview);
        RecyclerView list = (RecyclerView) events.findViewById(R.id.event_banners_rcview);
        // Outlet 9001 has exactly one event.
        assertEquals(1, list.getAdapter().getItemCount());
        Activity event = open(tap(events, list.getLayoutManager().findViewByPosition(0))).get();
        shows(event, R.id.event_title);
        assertEquals("#Sourdough workshop", ((TextView) event.findViewById(R.id.event_title)).getText().toString());
        // Signed out, booking asks for a login first.
        assertEquals(LoginActivity.class.getName(), tap(event, event.findViewById(R.id.book_table_button)).getComponent().getClassName());
    }

    @Test
    public void anOutletWithoutEventsListsNone() throws Exception {
        // The outlet's events are emptied before the events screen fetches them.
        outlet(9002).put("_events", new java.util.ArrayList<Object>());
        Activity events = screen(9002, R.id.home_option_events);
        // With no item to wait for, it advances two seconds of looper time; an adapter that was
        // never set counts as zero items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = (RecyclerView) events.findViewById(R.id.event_banners_rcview);
        assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
    }

    @Test
    public void reviewsPutTheGuestsOwnReviewOnTopWithTheReply() throws Exception {
        signIn();
        Activity reviews = screen(9001, R.id.home_option_testimonials);
        shows(reviews, R.id.reviews_recycler_view);
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.reviews_recycler_view);
        // The row at position 1 opens UserReviewActivity for the guest's own review, which shows
        // the management reply.
        Activity mine = open(tap(reviews, list.getLayoutManager().findViewByPosition(1))).get();
        assertEquals(UserReviewActivity.class, mine.getClass());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.management_response_container).getVisibility());
    }

    /**
     * Writes a token and uid 101 with commit and reloads the user; it must run before start for
     * the screens to see a signed-in guest.
     */
    void signIn() {
        PreferencesManager.getPreferences().edit().putString("access_token", "seed-token-asha").putInt("uid", 101).commit();
        UserManager.loadUserFromPrefs();
    }

    @Test
    public void homeCallsTheOutletAndSharesTheApp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Registers a single activity for text/plain ACTION_SEND, so the share sheet has an app to
        // list.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "org.example.messenger";
        messenger.activityInfo.name = "org.example.messenger.Send";
        messenger.activityInfo.applicationInfo = new ApplicationInfo();
        messenger.activityInfo.applicationInfo.packageName = "org.example.messenger";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, messenger);
        Activity home = start(9002, "stack-stack").get();
        Intent call = tap(home, home.findViewById(R.id.home_restaurant_call));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Outlet 9002's single number, with spaces removed in the tel: data.
        assertEquals("tel:+912250002222", call.getData().toString());
        home.findViewById(R.id.menu_item_share_app).performClick();
        // The share sheet appears only after the click's posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup sheet = (ViewGroup) home.findViewById(R.id.bottom_sheet_house);
        boolean picker = false;
        // True if any child of the sheet container is an IntentPickerSheetView.
        for (int i = 0; i < sheet.getChildCount(); i++) picker |= sheet.getChildAt(i) instanceof IntentPickerSheetView;
        assertEquals(true, picker);
    }

    @Test
    public void mapGivesTravelTimesAndMapsDirections() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be enabled for the simulated location to reach the map screen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final Activity map = screen(9001, R.id.home_option_maps);
        assertEquals(MapsActivity.class, map.getClass());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        // The location is set after the map screen opens, and the driving control is then awaited.
        shadowOf(locations).simulateLocation(here);
        shows(map, R.id.map_controls_driving);
        // The pickup time of the nearest ride joins the Uber title once the estimates arrive.
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The title gains " in " and a pickup time once the ride estimates load.
                return ((TextView) map.findViewById(R.id.uber_title)).getText().toString().contains(" in ");
            }
        });
        Intent walk = tap(map, map.findViewById(R.id.map_controls_walking_container));
        // The walking button opens a directions URL that ends with the outlet's coordinates to six
        // decimals and the walking flag w.
        assertEquals(true, walk.getData().toString().endsWith("daddr=12.974200,77.603100&dirflg=w"));
        map.findViewById(R.id.uber_button_container).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // Each ride with its price and pickup time; without the Uber app, choosing one opens its web flow.
        ListView rides = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Three rides are listed; item 1 shows its price range and pickup time.
        assertEquals(3, rides.getAdapter().getCount());
        assertEquals("uberX (Rs.77-92)  in 3 mins", rides.getAdapter().getItem(1));
        // Clicking position 1 picks the second ride, and its web flow Intent carries a url with
        // that ride's product_id.
        rides.performItemClick(rides.getAdapter().getView(1, null, rides), 1, 1);
        Intent web = shadowOf(map).getNextStartedActivity();
        assertEquals(UberWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(true, web.getStringExtra("url").contains("product_id=p-x&"));
    }

    @Test
    public void themedHomeWithABarOpensOnTheThemesDefaultTab() throws Exception {
        // Set before start, which reloads the theme, so the home opens on the events tab.
        Store.map(Store.obj("theme").get("theme_data")).put("default_tab", "events");
        Activity home = start(9002, "bar").get();
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_nav_bar).getVisibility());
        assertEquals(HomeEventsFragment.class, ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
    }

    @Test
    public void barPhotosTabShowsTheOutletsPhotos() throws Exception {
        final Activity home = start(9001, "bar").get();
        View tab = home.findViewById(R.id.bottom_nav_bar).findViewWithTag("Photos");
        // Child 1 of the tab is its label.
        assertEquals("Photos", ((TextView) ((ViewGroup) tab).getChildAt(1)).getText().toString());
        tab.performClick();
        // The expected count comes from Store, so the check follows however many photos the outlet
        // has.
        final int photos = Store.where("photos", "res_id", 9001).size();
        await(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView grid = (RecyclerView) home.findViewById(R.id.bakerest_list);
                // The grid is null until the photos tab's content has been created.
                return grid != null && grid.getAdapter().getItemCount() == photos;
            }
        });
    }
}
