/*
 * Runs the booking kit's screens under Robolectric against StandInServer, with the kit configured
 * in setUp as user 101 with TOKEN and BASE, the same way a host app would. Tests seed and check
 * server state with the post and get helpers, which send HTTP requests straight to BASE. They
 * drive the screens by clicks and dialogs, using await to pump the main looper while requests
 * finish on other threads. The flow runs from SelectBooking (guests, date, time, slots) to
 * AddBookingDetails (guest data, optional phone verification) and on to BookingSummary (share,
 * rides, modify, cancel). Booking history is tested separately as user 102. Helpers like
 * detailsIntent, pick and confirm build the intents and dialog steps that several tests share.
 */
package com.zomato.android.book;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zomato.android.book.activities.BookingHistoryActivity;
import com.zomato.android.book.activities.BookingSummary;
import com.zomato.android.book.utils.PreferencesManager;
import com.zomato.android.book.verification.BookPhoneVerificationActivity;
import com.zomato.ui.android.EditTexts.ZEditTextTitle;
import com.zomato.zdatakit.book.BookingDetails;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import com.zomato.android.book.activities.AddBookingDetails;
import com.zomato.android.book.activities.SelectBooking;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.init.BookKitInitializer;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.beacon.BeaconUtils;
import com.zomato.zdatakit.interfaces.ZCallable;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The booking kit's jobs, run through its own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookKitJobsTest {

    /**
     * Given to the kit in setUp and also sent as access_token in direct posts, so seeded bookings
     * go out with the same token the screens use.
     */
    static final String TOKEN = "seed-token-asha";
    /**
     * Serves both as the kit's base URL and as the prefix for the test's own HTTP calls.
     */
    static final String BASE = "http://localhost:" + StandInServer.PORT + "/";
    Application app;

    @Before
    public void setUp() {
        // start runs before every test rather than once per class.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // BeaconUtils is given the application before the kit is set up.
        BeaconUtils.setApplication(app);
        // As the host's BookKitHelper configures the kit.
        BookKitInitializer init = new BookKitInitializer();
        init.setAccessToken(TOKEN);
        init.setApiKey("key");
        init.setClientId("bake");
        init.setUserId("101");
        init.setBaseUrl(BASE);
        init.setWhitelabelAppId("app");
        init.setLoginAction(new ZCallable() {
            public void onResult(Object o) {
            }
        });
        init.setLoggedInAction(new ZCallable() {
            public void onResult(Object o) {
            }
        });
        // Later tests may call init again with other settings, as bookingHistory does for user
        // 102.
        BookKitHandler.init(init, app);
    }

    /** Runs the main looper until the condition holds (tasks finish on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Allows up to 500 rounds with a 20 ms sleep each, roughly ten seconds plus check time,
        // before failing. Idling first runs any callbacks that worker threads have posted to the
        // main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Setting doOutput makes HttpURLConnection send a POST with the form as the body.
     * getInputStream throws for an error status, so a refused seed request fails the test.
     */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Copies chunks until read signals the end of the stream, then returns every byte read.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /**
     * Counted from the real current date, so Calendar.add rolls into the next month or year when
     * needed.
     */
    static Calendar daysAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /**
     * Locale.US keeps the digits plain ASCII whatever the default locale, which matches what the
     * server and the screens compare.
     */
    static String ddMMyyyy(Calendar c) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    /**
     * Only the id and the name "Outlet <id>" are set, so anything else a screen shows has to come
     * from the server.
     */
    static Restaurant restaurant(int id) {
        Restaurant r = new Restaurant();
        r.setId(id);
        r.setName("Outlet " + id);
        return r;
    }

    /**
     * The view must be a ZTextView, or the cast throws.
     */
    static String text(Activity a, int id) {
        return ((ZTextView) a.findViewById(id)).getText().toString();
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL(BASE + path).openStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * The whole input serves as the assertion message, so a failed match prints the response. The
     * regex must have a capture group, because group 1 is returned.
     */
    static String first(String regex, String in) {
        Matcher m = Pattern.compile(regex).matcher(in);
        assertTrue(in, m.find());
        return m.group(1);
    }

    /**
     * Party size is always "2" and the country code "91". Only restaurant 9002 gets the "dinner"
     * session, and every other id gets "". A verify value of 1 is used for verification and 0 for
     * none.
     */
    static Intent detailsIntent(Context context, int resId, Calendar day, String time, int verify) {
        Intent in = new Intent(context, AddBookingDetails.class);
        in.putExtra("res", restaurant(resId));
        in.putExtra("party_size", "2");
        in.putExtra("date", ddMMyyyy(day));
        in.putExtra("time", time);
        in.putExtra("display_time", time);
        in.putExtra("country_code", "91");
        in.putExtra("session_id", resId == 9002 ? "dinner" : "");
        in.putExtra("isPhoneVerificationRequired", verify);
        return in;
    }

    /**
     * Each id points to a ZEditTextTitle, and its setText fills the inner field that the screen
     * validates.
     */
    static void fill(Activity a, String first, String last, String email, String phone) {
        ((ZEditTextTitle) a.findViewById(R.id.first_name)).setText(first);
        ((ZEditTextTitle) a.findViewById(R.id.last_name)).setText(last);
        ((ZEditTextTitle) a.findViewById(R.id.email)).setText(email);
        ((ZEditTextTitle) a.findViewById(R.id.phone_number)).setText(phone);
    }

    /** Presses "book" and OK on the success dialog; returns the summary the screen opens. */
    static Intent bookAndConfirm(final Activity screen) throws Exception {
        // The success dialog appears only after the server answers, so confirm waits for it.
        screen.findViewById(R.id.btn_book).performClick();
        return confirm(screen);
    }

    static Intent confirm(final Activity screen) throws Exception {
        // Waits until a dialog is shown and contains ok_button, so an earlier dialog without that
        // button is not clicked by mistake.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // Clicking OK starts the next screen, which is read from the activity the dialog belongs
        // to.
        return shadowOf(screen).getNextStartedActivity();
    }

    static int rows(ExpandableListView list) {
        int n = 0;
        // Counts child rows in every group, leaving out group headers. For example, groups of 8
        // and 3 give 11.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) n += list.getExpandableListAdapter().getChildrenCount(g);
        return n;
    }

    /** Picks a day and a time in SelectBooking's own dialogs. */
    static void pick(SelectBooking screen, Calendar day, int hour) {
        // Each click opens a new dialog, and getLatestDialog picks it up. The looper runs after
        // each step so the screen applies the choice before the next dialog opens.
        screen.findViewById(R.id.layout_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.layout_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the hour is chosen, and minutes are always set to 0.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Guests, date and time, then "find table": free slots, or the server's message. */
    @Test
    public void bookATable() throws Exception {
        Calendar day = daysAhead(3);
        // Bookings of 6 fill every table from 17:00 to 21:00 that day.
        for (int h = 17; h <= 21; h++) {
            post("zmezzo.xml", "access_token=" + TOKEN + "&res_id=9001&party_size=6&firstname=Ben&phone=9123456780&date="
                    + ddMMyyyy(day) + "&time=" + h + ":00:00");
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching from a host activity means the started intent carries the kit's own extras
        // into SelectBooking.
        BookKitHandler.launchBooking(host, restaurant(9001));
        Intent launch = shadowOf(host).getNextStartedActivity();
        final SelectBooking screen = Robolectric.buildActivity(SelectBooking.class, launch).setup().get();
        // The content stays hidden until the restaurant's setup has loaded from the server.
        await(() -> screen.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.layout_guest).performClick();
        Dialog guests = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) guests.findViewById(R.id.number_picker)).setValue(3);
        guests.findViewById(R.id.tv_done).performClick();
        assertEquals("4 guests", text(screen, R.id.tv_guest));

        // At 13:00, outside the 17:00 to 21:00 bookings, slots are free. Clicking position 1 picks
        // the second slot.
        pick(screen, day, 13);
        screen.findViewById(R.id.btn_next).performClick();
        final GridView grid = (GridView) screen.findViewById(R.id.grid_slots);
        await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertTrue(grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        screen.findViewById(R.id.btn_next).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddBookingDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("party_size"));
        assertEquals(ddMMyyyy(day), details.getStringExtra("date"));

        // At 19:00, inside the fully booked hours, there are no slots, and the screen shows the
        // server's own message.
        pick(screen, day, 19);
        screen.findViewById(R.id.btn_next).performClick();
        await(() -> screen.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals("Fully booked at that time", text(screen, R.id.tv_result_subtext));
    }

    /** Guest details, phone verification by texted code, then the booking and its summary. */
    @Test
    public void guestDetailsWithPhoneVerification() throws Exception {
        // Opens details for restaurant 9002 with verification required and the first name left
        // empty.
        AddBookingDetails screen = Robolectric.buildActivity(AddBookingDetails.class,
                detailsIntent(app, 9002, daysAhead(4), "19:00:00", 1)).setup().get();
        fill(screen, "", "Rao", "asha@example.com", "9000000001");
        // The unverified phone sends the user to verification even before the empty first name is
        // reported.
        screen.findViewById(R.id.btn_book).performClick();
        Intent verify = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookPhoneVerificationActivity.class.getName(), verify.getComponent().getClassName());

        final BookPhoneVerificationActivity verifier = Robolectric.buildActivity(BookPhoneVerificationActivity.class, verify).setup().get();
        // The action button asks the server to text a code, and the code field only appears
        // afterwards.
        verifier.findViewById(R.id.action_button).performClick();
        await(() -> verifier.findViewById(R.id.verification_code) != null);
        // The server's SMS outbox for this phone holds the texted message. The regex takes its
        // four-digit code.
        String code = first("code is (\\d{4})", get("ext/sms/outbox?phone=9000000001"));
        ((EditText) verifier.findViewById(R.id.verification_code)).setText(code);
        // Entering the code is enough for the verifier to finish on its own, without pressing
        // anything else.
        await(verifier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verifier).getResultCode());
        // The verified number is kept in preferences, which lets the details screen skip
        // verification next time.
        assertEquals("9000000001", PreferencesManager.getString("book_user_phone", ""));

        // Hands the verifier's result back to the details screen as if it were returning from it.
        shadowOf(screen).receiveResult(verify, Activity.RESULT_OK, shadowOf(verifier).getResultIntent());
        // The empty first name stops the booking; once it is filled, the verified phone is not asked again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_book).getVisibility());
        ((ZEditTextTitle) screen.findViewById(R.id.first_name)).setText("Asha");
        screen.findViewById(R.id.btn_book).performClick();
        // No activity started shows that the saved phone counts as verified.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Intent summary = confirm(screen);
        assertEquals(BookingSummary.class.getName(), summary.getComponent().getClassName());
        // The summary's order_id is used to read the booking back from the server and check the
        // phone it stored.
        String info = get("zmezzo/" + summary.getStringExtra("order_id") + "/info.xml?user_id=101");
        assertTrue(info, info.contains("<diner_phone>9000000001</diner_phone>"));
    }

    /** Empty name or email is refused before anything is sent. */
    @Test
    public void guestDetailsRequireNameAndEmail() throws Exception {
        AddBookingDetails screen = Robolectric.buildActivity(AddBookingDetails.class,
                detailsIntent(app, 9001, daysAhead(4), "12:00:00", 0)).setup().get();
        // Verification is off here, so only the empty first name and email are tested.
        fill(screen, "", "Rao", "", "9876543210");
        screen.findViewById(R.id.btn_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The error is set on the EditText inside the ZEditTextTitle, not on the wrapper view.
        EditText first = (EditText) screen.findViewById(R.id.first_name).findViewById(R.id.edit_text);
        assertEquals(app.getString(R.string.mandatory_field_message), String.valueOf(first.getError()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_book).getVisibility());
        // No dialog at all shows that no booking request completed.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    /** The summary shows the booking; share, Uber rides, modify (through the table search) and cancel. */
    @Test
    public void bookingSummary() throws Exception {
        Calendar day = daysAhead(5);
        // The booking is made directly on the server, and its order_id is taken from the XML
        // reply.
        String orderId = first("<order_id>(\\d+)</order_id>", post("zmezzo.xml", "access_token=" + TOKEN
                + "&res_id=9001&party_size=2&firstname=Asha&lastname=Rao&phone=9876543210&date=" + ddMMyyyy(day) + "&time=12:00:00"));
        // The restaurant is renamed after booking, unlike the "Outlet 9001" in the intent. The
        // drop-off name checked below therefore shows which source the ride request uses.
        Store.restaurant(9001).put("name", "Crumb & Co #2");
        Intent open = new Intent(app, BookingSummary.class).putExtra("order_id", orderId).putExtra("res", restaurant(9001));
        final BookingSummary screen = Robolectric.buildActivity(BookingSummary.class, open).setup().get();
        // The status comes from the server, so the test waits for "Confirmed".
        await(() -> text(screen, R.id.tv_booking_status).equals("Confirmed"));
        assertEquals("2 guests", text(screen, R.id.tv_guest));

        shadowOf(screen).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.93);
        here.setLongitude(77.62);
        // Gives the screen a last known network location to use when asking for rides.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // A product without a name is not listed; a row books its own product, to the named outlet.
        Field productList = Class.forName("standin.ExternalApi").getDeclaredField("PRODUCTS");
        // PRODUCTS is a static array shared across tests. The blank name is put back as soon as
        // the dialog appears, so later tests and the ride link see the listed product as normal.
        productList.setAccessible(true);
        String[][] products = (String[][]) productList.get(null);
        products[0][1] = " ";
        screen.findViewById(R.id.btn_uber).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        products[0][1] = "uberGO";
        ListView rides = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With the blank-named product left out, the first row is uberX, which maps to product id
        // "p-x".
        assertTrue(String.valueOf(rides.getAdapter().getItem(0)).startsWith("uberX"));
        rides.performItemClick(rides.getAdapter().getView(0, null, rides), 0, 0);
        Uri ride = Uri.parse(shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        assertEquals("p-x", ride.getQueryParameter("product_id"));
        assertEquals("Crumb & Co #2", ride.getQueryParameter("dropoff_nickname"));

        // Modify: back through SelectBooking with the booking's values, to another slot.
        screen.findViewById(R.id.btn_modify).performClick();
        // Modify sends party_size as an int, while detailsIntent sends it as a String.
        Intent modify = shadowOf(screen).getNextStartedActivity();
        assertEquals("modify", modify.getStringExtra("source"));
        assertEquals(2, modify.getIntExtra("party_size", 0));
        final SelectBooking select = Robolectric.buildActivity(SelectBooking.class, modify).setup().get();
        await(() -> select.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        // The booking's own values are kept, and the third slot (position 2) is picked, so the
        // time changes.
        select.findViewById(R.id.btn_next).performClick();
        final GridView grid = (GridView) select.findViewById(R.id.grid_slots);
        await(() -> grid.getAdapter() != null && grid.getChildCount() > 2);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        select.findViewById(R.id.btn_next).performClick();
        Intent change = shadowOf(select).getNextStartedActivity();
        // Carrying the original order_id makes the next booking a change to that booking, not a
        // new one.
        assertEquals(orderId, change.getStringExtra("order_id"));
        AddBookingDetails details = Robolectric.buildActivity(AddBookingDetails.class, change).setup().get();
        bookAndConfirm(details);
        String info = get("zmezzo/" + orderId + "/info.xml?user_id=101");
        // The server must mark the booking as modified and show a time other than the original
        // 12:00:00.
        assertTrue(info, info.contains("<modified_flag>1</modified_flag>"));
        assertFalse(info, info.contains(" 12:00:00</booking_time>"));

        // Cancel after confirming.
        screen.findViewById(R.id.btn_cancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(screen, R.id.tv_booking_status).equals("Cancelled"));
        // RESULT_OK tells the caller that the booking changed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** History in two groups, paged; a row opens its summary; a cancellation shows on return. */
    @Test
    public void bookingHistory() throws Exception {
        // The seed holds 3 past bookings of user 102 at 9001; 8 upcoming ones are added here.
        for (int k = 1; k <= 8; k++) {
            // Each post is made as user 102 and books 1 to 8 days ahead at 12:00, so all eight
            // fall in the upcoming group.
            post("zmezzo.xml", "user_id=102&res_id=9001&party_size=2&firstname=Ben&phone=9123456780&date="
                    + ddMMyyyy(daysAhead(k)) + "&time=12:00:00");
        }
        // Sets the kit up again as user 102 with an empty token. This replaces the setUp config
        // for the rest of this test.
        BookKitInitializer init = new BookKitInitializer();
        init.setAccessToken("");
        init.setClientId("bake");
        init.setUserId("102");
        init.setBaseUrl(BASE);
        BookKitHandler.init(init, app);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookKitHandler.startBookingHistory(host, restaurant(9001));
        final BookingHistoryActivity screen = Robolectric.buildActivity(BookingHistoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.list);
        // The first page shows 10 of the 11 bookings.
        await(() -> rows(list) == 10);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Scroll state 0 is SCROLL_STATE_IDLE. Firing it at the bottom of the list should load the
        // next page, bringing in the 11th row.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        await(() -> rows(list) == 11);
        // Group 0 holds the 8 upcoming bookings and group 1 the 3 past ones.
        assertEquals(8, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));

        // Position 1 is a row of group 0. The loop below finds its order among group 0's children.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingSummary.class.getName(), summary.getComponent().getClassName());
        String orderId = summary.getStringExtra("order_id");
        // The booking is cancelled on the server directly, and the OK result then makes the screen
        // reload. The reload shows 10 rows again, the first page only.
        post("zmezzo/" + orderId + "/cancel.xml", "user_id=102");
        shadowOf(screen).receiveResult(summary, Activity.RESULT_OK, null);
        await(() -> rows(list) == 10);
        String status = null;
        for (int c = 0; c < 8; c++) {
            BookingDetails d = (BookingDetails) list.getExpandableListAdapter().getChild(0, c);
            // The row for the cancelled order must hold "Cancelled" in the value read through
            // getBookingTime.
            if (orderId.equals(d.getBookingCode())) status = d.getBookingTime();
        }
        assertEquals("Cancelled", status);
    }
}
