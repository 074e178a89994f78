/*
 * Runs the app's content screens end to end under Robolectric, and each test starts from the
 * splash through the helpers of RestaurantScreensJobsTest. The shared `app` instance holds the
 * Application and the start, screen and signIn steps. Its setUp must run first, so that singletons
 * are cleared and server data is reset before a test edits Store records. Each test changes an
 * outlet's events, reviews or phone before starting the app, because the screens read that data
 * while they load. It then waits for views with shows or await, taps with tap, and checks the
 * resulting Intent or view state.
 */
package com.application.zomato.bake.prototype;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.activities.SelectBooking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Store;

import static com.application.zomato.bake.prototype.RestaurantScreensJobsTest.await;
import static com.application.zomato.bake.prototype.RestaurantScreensJobsTest.open;
import static com.application.zomato.bake.prototype.RestaurantScreensJobsTest.outlet;
import static com.application.zomato.bake.prototype.RestaurantScreensJobsTest.shows;
import static com.application.zomato.bake.prototype.RestaurantScreensJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Offers, events' booking links, reviews paging, about us and phone choice, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantContentJobsTest {

    /**
     * An instance rather than static imports, because start, screen and signIn are instance
     * methods and read its app field.
     */
    final RestaurantScreensJobsTest app = new RestaurantScreensJobsTest();

    @Before
    public void setUp() throws Exception {
        // Delegates the whole reset, which also fills `app.app`; the phone test grants its
        // permission through that field.
        app.setUp();
    }

    @Test
    public void eventShowsItsPhotosAndOpensItsBookingLink() throws Exception {
        // Set before the app starts, because the events screen fetches the outlet when it opens;
        // the first event's url becomes the link that the booking button later opens.
        Store.maps(outlet(9002).get("_events")).get(0).put("url", "http://localhost:8765/ext/jazz");
        Activity events = app.screen(9002, R.id.home_option_events);
        shows(events, R.id.event_banners_rcview);
        RecyclerView list = (RecyclerView) events.findViewById(R.id.event_banners_rcview);
        // Position 0 has a laid-out view only after shows has seen a non-empty adapter, so
        // findViewByPosition does not return null here.
        Activity event = open(tap(events, list.getLayoutManager().findViewByPosition(0))).get();
        shows(event, R.id.event_title);
        assertEquals(View.VISIBLE, event.findViewById(R.id.event_photos_grid).getVisibility());
        assertEquals(View.VISIBLE, event.findViewById(R.id.rich_event_banner).getVisibility());
        // For an event with a url, the button starts an ACTION_VIEW Intent for that url instead of
        // a booking screen.
        Intent link = tap(event, event.findViewById(R.id.book_table_button));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost:8765/ext/jazz", link.getDataString());
    }

    @Test
    public void offerBannerShowsTheOfferAndBooksATable() throws Exception {
        app.signIn();
        Activity home = app.start(9001, "grid-grid").get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_cover_image);
        // Jumps to the third banner (index 2) without smooth scrolling, so the tap below lands on
        // it at once.
        pager.setCurrentItem(2, false);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap on the current page;
        // idling one second of looper time lets the posted click handling run.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The banner starts its screen from home, so the Intent is read from home's shadow and not
        // through tap.
        Activity offer = open(shadowOf(home).getNextStartedActivity()).get();
        shows(offer, R.id.tv_description);
        assertEquals("10% off with code WELCOME10", ((TextView) offer.findViewById(R.id.tv_description)).getText().toString());
        // The guest signed in at the start of the test, so the button goes straight to
        // SelectBooking.
        assertEquals(SelectBooking.class.getName(), tap(offer, offer.findViewById(R.id.book_table_button)).getComponent().getClassName());
    }

    @Test
    public void reviewsLoadTheNextPageOnScroll() throws Exception {
        app.signIn();
        // Adds eleven reviews for outlet 9001 by user 102, with ids 900 to 910 and increasing
        // timestamps.
        for (int k = 0; k < 11; k++) {
            Store.list("reviews").add(Store.m("id", 900 + k, "res_id", 9001, "user_id", 102, "rating", 4.0,
                    "review_text", "Loaf " + k, "timestamp", 1760000000 + k));
        }
        Activity reviews = app.screen(9001, R.id.home_option_testimonials);
        shows(reviews, R.id.reviews_recycler_view);
        final RecyclerView list = (RecyclerView) reviews.findViewById(R.id.reviews_recycler_view);
        // Pad, the guest's own review, ten others, footer.
        assertEquals(13, list.getAdapter().getItemCount());
        // Index 12 is the footer, the last of the 13 items; reaching it should load another page,
        // and await passes once the adapter holds 15 items, two more than before.
        list.scrollToPosition(12);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 15;
            }
        });
    }

    /** Starts the app on an outlet and opens its About us screen. */
    Activity about(int resId) throws Exception {
        // screen always uses the stack layout and taps the About us tile.
        Activity about = app.screen(resId, R.id.home_option_aboutUs);
        // Returns only after the about text is shown and non-empty, so callers read a loaded
        // screen.
        shows(about, R.id.tv_aboutus);
        return about;
    }

    @Test
    public void aboutUsPlaysTheOutletsVideoAndOpensItsPage() throws Exception {
        Activity about = about(9001);
        // When the outlet has a video, both the image and the second feed link are hidden.
        assertEquals(View.GONE, about.findViewById(R.id.about_us_image).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.twitter_feed).getVisibility());
        Fragment video = ((FragmentActivity) about).getSupportFragmentManager().findFragmentById(R.id.youtubeplayerfragment);
        // The player sits inside the container fragment, so it is found through that fragment's
        // child manager, not the activity's.
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) video.getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("hcSourdough", ((TextView) player.getView()).getText().toString()); // the loaded video
        Intent page = tap(about, about.findViewById(R.id.facebook_feed));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/hearthandcrumb.oldmarket", page.getDataString());
    }

    @Test
    public void aboutUsWithoutAVideoShowsTheImage() throws Exception {
        // Outlet 9002 shows the image and hides the player container instead.
        Activity about = about(9002);
        assertEquals(true, ((TextView) about.findViewById(R.id.tv_aboutus)).getText().toString().contains("Sea-view brunch"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_us_image).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.youtubeplayerfragment).getVisibility());
        assertEquals("https://twitter.com/#!/crumbharbour", tap(about, about.findViewById(R.id.twitter_feed)).getDataString());
    }

    @Test
    public void callingAnOutletWithSeveralNumbersOffersAChoice() throws Exception {
        // With the permission granted, choosing a number starts ACTION_CALL directly.
        shadowOf(app.app).grantPermissions(Manifest.permission.CALL_PHONE);
        Map<String, Object> outlet = outlet(9001);
        // Two comma-separated numbers in one field make the call button list them in a chooser
        // instead of calling at once.
        outlet.put("phone", "+91 80 4000 1111, +91 80 4000 1112");
        Activity home = app.start(9001, "stack-stack").get();
        home.findViewById(R.id.home_restaurant_call).performClick();
        // Runs the click's posted work so that the number container is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup numbers = (ViewGroup) home.findViewById(R.id.number_container);
        // Two rows with a separator between them.
        assertEquals(3, numbers.getChildCount());
        // Child 2 is the second number, because child 1 is the separator; its spaces are dropped
        // in the Intent, so "+91 80 4000 1112" becomes "tel:+918040001112".
        Intent call = tap(home, numbers.getChildAt(2));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+918040001112", call.getDataString());
    }
}
