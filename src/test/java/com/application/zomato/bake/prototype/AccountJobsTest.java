/*
 * Robolectric tests that drive account flows screen by screen against a local server started by
 * StandInServer, whose tables the tests seed and read through Store. The flows are sign-up and
 * sign-in, password reset, profile and sign-out, notifications, deep links, loyalty, feedback,
 * check-in and photo upload. Each test builds activities, clicks their views, passes results
 * between them with receiveResult, and uses the imported await to poll until background work
 * lands. Screens share state through the app's preferences, UserManager and the GlobalData
 * singleton, so helpers such as signedIn set these before any screen is built. Layout is forced by
 * hand so RecyclerView rows exist before they are clicked.
 */
package com.application.zomato.bake.prototype;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.application.zomato.bake.prototype.activities.DeepLinkRouter;
import com.application.zomato.bake.prototype.activities.FilterPhotosActivity;
import com.application.zomato.bake.prototype.activities.HomeActivity;
import com.application.zomato.bake.prototype.activities.ImageFiltersActivity;
import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.activities.LoyaltyActivity;
import com.application.zomato.bake.prototype.activities.NotificationsActivity;
import com.application.zomato.bake.prototype.activities.ProfileActivity;
import com.application.zomato.bake.prototype.activities.RedeemActivity;
import com.application.zomato.bake.prototype.activities.RichIndividualEventOfferActivity;
import com.application.zomato.bake.prototype.activities.SelectPicture;
import com.application.zomato.bake.prototype.activities.ShareAppActivity;
import com.application.zomato.bake.prototype.activities.ThankYouActivity;
import com.application.zomato.bake.prototype.activities.UserReviewActivity;
import com.application.zomato.bake.prototype.activities.WriteFeedbackActivity;
import com.application.zomato.bake.prototype.data.asynctasks.GetReviews;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.login.EmailLoginActivity;
import com.application.zomato.bake.prototype.login.SignUpActivity;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.upload.CameraActivity;
import com.application.zomato.bake.prototype.upload.CheckInActivity;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.library.zomato.ordering.order.PhoneVerificationActivity;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.payments.ManagePayments;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.activities.BookingHistoryActivity;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.Store;

import static com.zomato.android.book.BookKitJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs (sign-up and sign-in, profile, notifications, loyalty, feedback, check-in,
 * photo upload), each run from the screen that starts it against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Robolectric application, fetched again in setUp. It supplies intents, strings, the
     * content resolver and the package manager.
     */
    Application app;

    @Before
    public void setUp() {
        // Started before every test so that any screen built later has a server to call. The tests
        // rely on its seeded users 101 and 102, restaurants 9001 and 9002, and their rows.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The view with this id must exist and be an EditText; otherwise the cast or the setText call
     * fails.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in by e-mail, as the app's e-mail screen does. */
    void signIn(String email, String password) throws Exception {
        // The only signal this waits for is the e-mail screen finishing. The helper does not check
        // that sign-in succeeded; the assertions that follow in each test do.
        final EmailLoginActivity activity = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        type(activity, R.id.name, email);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.submit_button).performClick();
        await(activity::isFinishing);
    }

    /** Signs the user in with a token the server issued, on the restaurant the app has loaded. */
    Map<String, Object> signedIn(int uid, int resId) throws Exception {
        // The user row from Store provides the name and is also the input that Store.issueToken
        // turns into a token the server accepts.
        Map<String, Object> user = Store.find("users", "id", uid);
        // commit writes synchronously, so loadUserFromPrefs on the next line sees the uid, token,
        // name and restaurant id.
        PreferencesManager.getPreferences().edit().putInt("uid", uid).putString("access_token", Store.issueToken(user))
                .putString("username", (String) user.get("name")).putInt("restaurant_id", resId).commit();
        UserManager.loadUserFromPrefs();
        // Clearing the held restaurant makes loadRestaurant fetch resId again instead of reusing
        // one loaded by an earlier step.
        GlobalData.getInstance().setRestaurant(null);
        // A one-slot array, because the callback lambda can capture only effectively final locals;
        // await polls the slot until the load callback runs.
        final boolean[] loaded = new boolean[1];
        GlobalData.getInstance().loadRestaurant(() -> loaded[0] = true);
        await(() -> loaded[0]);
        return user;
    }

    static void layout(View view) {
        // Runs pending main-thread work first, so adapter changes are applied before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        view.forceLayout();
        // A fixed box 480 pixels wide and 4000 tall lets a RecyclerView bind many rows at once.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // tests call this before reading rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /**
     * A depth-first search for a TextView whose whole text equals the argument. A partial match
     * does not count: "Rye" does not match a view showing "Rye loaf".
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // Because the instanceof test sits in the loop condition, a view that is not a group skips
        // the loop and falls through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void signUpRegistersTheDeviceAndContinuesToFeedback() throws Exception {
        // The source extra marks a login started from feedback, so after a successful result the
        // login screen is expected to go on to WriteFeedbackActivity.
        Intent ask = new Intent(app, LoginActivity.class).putExtra("source", "login_source_feedback");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, ask).setup().get();
        login.findViewById(R.id.login_sign_up).performClick();
        // Sign-up is started for a result. The same intent builds the form here and later carries
        // the reply back to the login screen.
        Intent form = shadowOf(login).getNextStartedActivityForResult().intent;
        final SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, form).setup().get();
        type(signUp, R.id.name, "Cara Loaf");
        type(signUp, R.id.email, "cara@example.com");
        type(signUp, R.id.password, "seeded7");
        signUp.findViewById(R.id.sign_up_button).performClick();
        await(signUp::isFinishing);
        // The new account's uid is read from preferences written by the sign-up flow; 0 would mean
        // no uid was stored.
        final int uid = PreferencesManager.getInt("uid", 0);
        assertEquals("Cara Loaf", UserManager.getUser().getFirstName());

        // Hands the login screen the success result that the finished sign-up screen would return,
        // which should make login finish and open feedback.
        shadowOf(login).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(WriteFeedbackActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Device registration completes after the screens do, so the test polls for the devices
        // row of the new uid instead of checking once.
        await(() -> !Store.where("devices", "user_id", uid).isEmpty());
    }

    @Test
    public void forgotPasswordSendsAResetLink() throws Exception {
        final EmailLoginActivity activity = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        // Tapping the link reveals the reset form. reset_result becomes visible only after the
        // server replies, and it must echo the address typed.
        activity.findViewById(R.id.forgot_password_text).performClick();
        type(activity, R.id.forgot_email, "ben@example.com");
        activity.findViewById(R.id.forgot_submit_button).performClick();
        await(() -> activity.findViewById(R.id.reset_result).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.reset_result)).getText().toString().contains("ben@example.com"));
    }

    @Test
    public void facebookSignInSignsTheStandInAccountIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No credentials are typed. The flow behind this button is expected to complete on its
        // own, leaving uid 101 in preferences and a logged_in toast formatted with that user's
        // name.
        login.findViewById(R.id.login_facebook).performClick();
        await(login::isFinishing);
        assertEquals(101, PreferencesManager.getInt("uid", 0));
        assertEquals(app.getString(R.string.logged_in, "Asha Rao"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheUserOpensItsLinksAndSignsOut() throws Exception {
        signIn("ben@example.com", "rye456");
        // Set after sign-in, so the profile works against restaurant 9001.
        PreferencesManager.getPreferences().edit().putInt("restaurant_id", 9001).commit();
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The sign-out listener is attached once the profile has loaded, so waiting for it means
        // the user snippet is filled in.
        await(() -> profile.findViewById(R.id.profile_sign_out).hasOnClickListeners());
        assertTrue(shows(profile.findViewById(R.id.profile_user_snippet), "Ben Okafor"));
        // cells and opens are parallel arrays. Each cell must open either an activity with that
        // class name, or ZFragmentContainerActivity with a true boolean extra named after the
        // fragment. For example, profile_credits opens the container with ZWalletFragment=true.
        int[] cells = {R.id.profile_manage_cards, R.id.profile_credits, R.id.profile_address_book, R.id.profile_order_history, R.id.profile_booking_history};
        String[] opens = {ManagePayments.class.getName(), "ZWalletFragment", "UserAddressesFragment", "OrderHistoryFragment", BookingHistoryActivity.class.getName()};
        for (int i = 0; i < cells.length; i++) {
            profile.findViewById(cells[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop sees
            // only the click it just made.
            Intent next = shadowOf(profile).getNextStartedActivity();
            assertTrue(opens[i], next.getComponent().getClassName().equals(opens[i])
                    || next.getComponent().getClassName().equals(ZFragmentContainerActivity.class.getName()) && next.getBooleanExtra(opens[i], false));
        }
        profile.findViewById(R.id.profile_sign_out).performClick();
        // Sign-out asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(profile::isFinishing);
        assertNull(UserManager.getUser());
        // The token is expected to be blanked to "" rather than removed; a removed key would
        // return the null default and fail this check.
        assertEquals("", PreferencesManager.getString("access_token", null));
    }

    @Test
    public void notificationsAreListedMarkedSeenSwitchedOffAndOpened() throws Exception {
        // The notifications screen is built without signedIn: only the uid and a fixed token from
        // the seeded data are written, and that is enough for its requests.
        PreferencesManager.getPreferences().edit().putInt("uid", 101).putString("access_token", "seed-token-asha").commit();
        final Map<String, Object> asha = Store.find("users", "id", 101);
        final NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.notifications_recycler_view);
        // Waits for two things: the list shows the single seeded notification, and opening the
        // list has marked the server row read (_read is set).
        await(() -> list.getAdapter().getItemCount() == 1 && Store.find("notifications", "user_id", 101).get("_read") != null);

        ((Switch) activity.findViewById(R.id.toggleButton)).setChecked(false);
        // Integer.valueOf(0).equals tolerates a missing field and stays false until the server
        // stores 0. The local preference must also turn false, and its default of true means a
        // missing key does not pass.
        await(() -> Integer.valueOf(0).equals(asha.get("_notifications_enabled")));
        await(() -> !PreferencesManager.getBoolean("notification_pref", true));

        // The rows must be laid out before findViewHolderForAdapterPosition can return row 0.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notification).performClick();
        Intent opens = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkRouter.class.getName(), opens.getComponent().getClassName());
        // The row's target link reaches DeepLinkRouter as a serializable extra named uri, not as
        // the intent's data.
        assertEquals("z822e5e89://menus/9001", opens.getSerializableExtra("uri"));
    }

    /** Each deep-link host opens its screen (the served theme is "hamburger"). */
    @Test
    public void deepLinkHostsOpenTheirScreens() throws Exception {
        // Each row holds a link path, the expected screen class and the expected destination
        // extra, which is null when the screen gets none. For example, "events/9001/5" must open
        // RichIndividualEventOfferActivity with no destination, while "events/9001" opens
        // HomeActivity with destination "Events".
        String[][] routes = {
                {"info/9001", HomeActivity.class.getName(), "Information"}, {"events/9001", HomeActivity.class.getName(), "Events"},
                {"events/9001/5", RichIndividualEventOfferActivity.class.getName(), null}, {"promos/9001", HomeActivity.class.getName(), "Promos"},
                {"promos/9001/3", RichIndividualEventOfferActivity.class.getName(), null}, {"maps/9001", HomeActivity.class.getName(), "Maps"},
                {"reviews/9001", HomeActivity.class.getName(), "Testimonials"}, {"photos/9001", HomeActivity.class.getName(), "Photos"},
                {"menus/9001", HomeActivity.class.getName(), "Menus"}, {"home/9002", HomeActivity.class.getName(), null},
                {"order/9001", HomeActivity.class.getName(), "Order"}, {"notification/9001", NotificationsActivity.class.getName(), null},
                {"loyalty/9001", LoyaltyActivity.class.getName(), null}};
        for (String[] route : routes) {
            // The app's link scheme plus the path, passed in the uri extra in the same way as the
            // notification rows.
            Intent link = new Intent(app, DeepLinkRouter.class).putExtra("uri", "z822e5e89://" + route[0]);
            final DeepLinkRouter router = Robolectric.buildActivity(DeepLinkRouter.class, link).setup().get();
            await(router::isFinishing);
            Intent next = shadowOf(router).getNextStartedActivity();
            // The path is the failure message, so a failing assertion names the route that broke.
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            assertEquals(route[0], route[2], next.getStringExtra("destination"));
        }
        // A link opened from outside whose intent also holds other extras is routed by its data.
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("z822e5e89://photos/9001")).putExtra("referrer", "mail");
        // Here the link arrives as ACTION_VIEW data alongside an unrelated extra, and the router
        // must route by the data.
        final DeepLinkRouter router = Robolectric.buildActivity(DeepLinkRouter.class, outside).setup().get();
        await(router::isFinishing);
        assertEquals("Photos", shadowOf(router).getNextStartedActivity().getStringExtra("destination"));
        // The router is also expected to leave restaurant 9001 stored in preferences.
        assertEquals(9001, PreferencesManager.getInt("restaurant_id", 0));
    }

    @Test
    public void loyaltyVerifiesThePhoneFirstThenPagesPointsAndOpensRedeem() throws Exception {
        // The test changes is_phone_verified on the returned user map, as the string "false" here
        // and "true" after verification, to steer which state the loyalty screen shows.
        Map<String, Object> ben = signedIn(102, 9001);
        ben.put("is_phone_verified", "false");
        // Seeds twelve tabs of 200 each for user 102 at 9001 with rising timestamps. That is more
        // transactions than the first page shows, in a fixed order.
        for (int i = 0; i < 12; i++) {
            Store.list("tabs").add(Store.m("id", 7700 + i, "user_id", 102, "res_id", 9001, "total_cost", 200, "status", 6, "created_timestamp", 1765000000 + i));
        }
        ActivityController<LoyaltyActivity> controller = Robolectric.buildActivity(LoyaltyActivity.class).setup();
        final LoyaltyActivity activity = controller.get();
        // An unverified user sees the verify row, so waiting for it means the empty state has been
        // built.
        await(() -> activity.findViewById(R.id.phone_verify_container).isShown());
        // Until then the empty state tells how points are earned: the outlet's rate and label.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.empty_state_container);
        View dineIn = rows.getChildAt(rows.getChildCount() - 3); // before the phone and notification rows
        assertEquals("Earn 5% of every bill back as Crumbs", ((TextView) dineIn.findViewById(R.id.text1)).getText().toString());
        assertEquals("Show your app when you pay at Hearth and Crumb - Old Market", ((TextView) dineIn.findViewById(R.id.text2)).getText().toString());
        activity.findViewById(R.id.phone_verify_container).performClick();
        // The verify row must start PhoneVerificationActivity for a result.
        Intent verify = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhoneVerificationActivity.class.getName(), verify.getComponent().getClassName());

        ben.put("is_phone_verified", "true");
        // The flag is set to true before the result arrives, so the reload that pause and resume
        // trigger sees a verified user.
        shadowOf(activity).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("phone_verification_complete", true));
        controller.pause().resume();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.loyalty_recycler_view);
        // Eleven items are the header plus a first page of ten transactions. Laying out the list
        // binds rows near its end, which loads the next page and raises the count to 13: the
        // header plus all twelve tabs.
        await(() -> list.getAdapter().getItemCount() == 11);
        layout(list);
        await(() -> list.getAdapter().getItemCount() == 13);
        layout(list);
        View header = list.findViewHolderForAdapterPosition(0).itemView, row = list.findViewHolderForAdapterPosition(1).itemView;
        // Each 200 bill earns 5%, which is 10 points and is shown as "+10" on a row. Twelve bills
        // give 12 x 10 = 120 in the header.
        assertEquals("120", ((TextView) header.findViewById(R.id.num_points)).getText().toString());
        assertEquals("+10", ((TextView) row.findViewById(R.id.transaction_pts)).getText().toString());
        assertEquals("Old Market", ((TextView) row.findViewById(R.id.place)).getText().toString());
        // The clickable button is nested inside the header's button_redeem container.
        header.findViewById(R.id.button_redeem).findViewById(R.id.button).performClick();
        assertEquals(RedeemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeeds140CharactersKeepsADraftAndIsEditedAndDeleted() throws Exception {
        // The feedback is posted for restaurant 9002, whose testimonial reviews are read back
        // later in this test.
        signedIn(102, 9002);
        WriteFeedbackActivity first = Robolectric.buildActivity(WriteFeedbackActivity.class).setup().get();
        // "Lovely rye." is 11 characters, under the 140 required, so posting only shows the
        // too-short toast.
        type(first, R.id.review_text, "Lovely rye.");
        ((RatingBar) first.findViewById(R.id.review_rating_bar)).setRating(8);
        first.findViewById(R.id.post_review_button).performClick();
        assertEquals(app.getString(R.string.feedback_not_long_enough), ShadowToast.getTextOfLatestToast());
        // Backing out finishes the screen but keeps the typed text as a draft, which the next
        // instance restores.
        first.onBackPressed();
        assertTrue(first.isFinishing());

        final WriteFeedbackActivity second = Robolectric.buildActivity(WriteFeedbackActivity.class).setup().get();
        assertEquals("Lovely rye.", ((EditText) second.findViewById(R.id.review_text)).getText().toString());
        // This text is well over 140 characters, so it passes the length check.
        String text = "Lovely rye. The crust crackles, the crumb is open and tangy, and the staff "
                + "slice it warm for you. I come back every Saturday for a loaf and a cardamom bun.";
        type(second, R.id.review_text, text);
        second.findViewById(R.id.post_review_button).performClick();
        // A successful post finishes the screen, opens ThankYouActivity and clears the draft, as
        // the empty third instance shows.
        await(second::isFinishing);
        assertEquals(ThankYouActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        WriteFeedbackActivity third = Robolectric.buildActivity(WriteFeedbackActivity.class).setup().get();
        assertEquals("", ((EditText) third.findViewById(R.id.review_text)).getText().toString());

        // Loads the restaurant's testimonial reviews through GetReviews. The first entry is
        // expected to be the one user 102 just posted.
        BakeDataJobsTest.Outcome reviews = new BakeDataJobsTest.Outcome();
        new GetReviews(app, 9002, "RESTAURANT_TESTIMONIAL_REVIEWS").loadFirstReviews(reviews);
        ReviewDetails mine = ((ArrayList<ReviewDetails>) reviews.await()).get(0);
        assertEquals(102, mine.getUser().getUserKey());
        assertEquals(4.5, mine.getReview().getRating(), 0);
        // ReviewDetails is Serializable, so it travels whole as the extra_myfeedback extra to the
        // own-review screen.
        Intent own = new Intent(app, UserReviewActivity.class).putExtra("extra_myfeedback", mine);
        UserReviewActivity ownReview = Robolectric.buildActivity(UserReviewActivity.class, own).setup().get();
        ownReview.findViewById(R.id.menu_edit).performClick();
        // The edit screen is built from the intent the review screen started, so it opens
        // prefilled with the posted text.
        final WriteFeedbackActivity edit = Robolectric.buildActivity(WriteFeedbackActivity.class, shadowOf(ownReview).getNextStartedActivity()).setup().get();
        assertEquals(text, ((EditText) edit.findViewById(R.id.review_text)).getText().toString());
        type(edit, R.id.review_text, text + " Now with seeded rye too.");
        edit.findViewById(R.id.post_review_button).performClick();
        await(edit::isFinishing);
        // The server row with this review id must now end with the appended sentence.
        assertTrue(Store.s(Store.find("reviews", "id", mine.getReview().getId()).get("review_text")).endsWith("seeded rye too."));

        // A fresh review screen built from the same intent deletes the review once the dialog is
        // confirmed, and Store.find then returns null for its id.
        final UserReviewActivity again = Robolectric.buildActivity(UserReviewActivity.class, own).setup().get();
        again.findViewById(R.id.menu_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        assertNull(Store.find("reviews", "id", mine.getReview().getId()));
    }

    /** A picture in the device's gallery, as the gallery-pick intent hands it back. */
    Intent galleryPick(String name) throws Exception {
        // The display name and relative path describe a new picture row for the media store.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/");
        // Inserting through the content resolver returns a content uri and lets the media store
        // assign the file path.
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the file path the new row points to; the PNG is written there so
        // that opening the uri finds a real image.
        Cursor row = app.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        picture(new File(row.getString(0)));
        row.close();
        // The uri is set as the intent's data, the shape of a gallery pick result.
        return new Intent().setData(picked);
    }

    static Uri picture(File file) throws Exception {
        // Creates any missing parent directories first, since FileOutputStream fails when they do
        // not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            // A 16x12 ARGB bitmap compressed to PNG. PNG is lossless, so the quality argument of
            // 100 has no effect.
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Returns a file uri for the written picture, which the upload test puts into ClipData.
        return Uri.fromFile(file);
    }

    @Test
    public void checkInWithAGalleryPhotoIsPostedAndOffersSharingToInstalledApps() throws Exception {
        signedIn(102, 9002);
        // The storage permissions are granted up front so no permission prompt interrupts the
        // flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installs a chat app package, together with a resolver entry for plain-text ACTION_SEND,
        // so the share screen finds an app that can take the share.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).installPackage(whatsapp);
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.whatsapp";
        chat.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        // Counting the user's photos first lets the later check confirm exactly one new photo,
        // whatever the seeded rows.
        final int photos = Store.where("photos", "user_id", 102).size();

        final CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        Intent toCamera = cameraFromCheckIn(checkIn);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // The gallery button starts an ACTION_PICK intent for a result. Once the picked image is
        // handed back, the camera screen finishes and carries its own result.
        camera.findViewById(R.id.gallery_container).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, galleryPick("rye.png"));
        assertTrue(camera.isFinishing());
        // The camera screen's result code and intent are passed to check-in by hand, after which
        // check-in shows the chosen image.
        shadowOf(checkIn).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.checkin_image).getVisibility());

        type(checkIn, R.id.checkin_text, "Warm rye at the counter");
        checkIn.findViewById(R.id.checkin_button).performClick();
        await(checkIn::isFinishing);
        assertEquals(photos + 1, Store.where("photos", "user_id", 102).size());
        // The check-in count that GlobalData holds for 9002 must match the server's check-in rows
        // for user 102.
        assertEquals(Store.where("checkins", "user_id", 102).size(), GlobalData.getInstance().getCheckinCount(9002));
        Intent share = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(ShareAppActivity.class.getName(), share.getComponent().getClassName());

        ShareAppActivity sharing = Robolectric.buildActivity(ShareAppActivity.class, share).setup().get();
        // Only the chat app was installed, and the other share row is expected to be hidden.
        assertEquals(View.GONE, sharing.findViewById(R.id.share_fb_container).getVisibility());
        sharing.findViewById(R.id.share_whatsapp).performClick();
        Intent sent = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent is aimed at the installed chat package, and its text must name the
        // restaurant in the form "at <name> with".
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("at " + Store.restaurant(9002).get("name") + " with"));
    }

    /** The media store as a device shows it to an app targeting API 25: a picture's row takes its file path (_data). */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Counts inserts so that each one returns a new id, 1, 2, 3 and so on, appended to the
         * given uri. query returns null, while update and delete change nothing.
         */
        int rows;
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++rows); }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps the check-in screen's add-photo row, once the screen is ready; returns the intent it starts the camera screen with. */
    static Intent cameraFromCheckIn(final CheckInActivity checkIn) throws Exception {
        // Waiting for the check-in button's listener means the screen has finished setting up
        // before the add-photo row is tapped.
        await(() -> checkIn.findViewById(R.id.checkin_button).hasOnClickListeners());
        checkIn.findViewById(R.id.checkin_add_image_container).performClick();
        return shadowOf(checkIn).getNextStartedActivityForResult().intent;
    }

    /** Takes a picture with the camera screen's capture button, once the camera is open. */
    static void shoot(final CameraActivity camera) throws Exception {
        // Robolectric's camera hands over an empty frame; it decodes as a 1200x1600 portrait picture.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.parse(""), 1200, 1600);
        // Registers LegacyMediaStore under the media store's authority, so the camera screen's
        // insert goes to it and gets a numbered uri back.
        Robolectric.buildContentProvider(LegacyMediaStore.class).create(MediaStore.AUTHORITY);
        final View capture = camera.findViewById(R.id.circle_capture);
        // Waits until capture is both wired and enabled, that is, until the camera is open.
        await(() -> capture.hasOnClickListeners() && capture.isEnabled());
        capture.performClick();
    }

    @Test
    public void checkInWithACameraPhotoIsPosted() throws Exception {
        signedIn(102, 9002);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int photos = Store.where("photos", "user_id", 102).size();
        final CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        Intent toCamera = cameraFromCheckIn(checkIn);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // Started from check-in, the camera screen ends a shot by setting RESULT_OK with the
        // picture, which the next line checks.
        shoot(camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(checkIn).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        type(checkIn, R.id.checkin_text, "Fresh from the oven");
        checkIn.findViewById(R.id.checkin_button).performClick();
        await(checkIn::isFinishing);
        assertEquals(photos + 1, Store.where("photos", "user_id", 102).size());
    }

    @Test
    public void twoCaptionedGalleryPhotosAreUploadedInTurn() throws Exception {
        // User 101 at restaurant 9001. Photos are counted by restaurant, and the new ones are
        // expected at the end of that list, in upload order.
        signedIn(101, 9001);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int before = Store.where("photos", "res_id", 9001).size();
        // With these extras the gallery button opens SelectPicture and a shot goes on to
        // FilterPhotosActivity, as this test and the next one show.
        Intent upload = new Intent(app, CameraActivity.class).putExtra("source", "from_photo_upload")
                .putExtra("request_code", 2331).putExtra("from_photo_upload", true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, upload).setup().get();
        camera.findViewById(R.id.gallery_container).performClick();
        SelectPicture select = Robolectric.buildActivity(SelectPicture.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        Intent chooser = shadowOf(select).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // Two file uris in ClipData, the way a multi-select chooser returns them. The label of
        // newRawUri is blank, and the second picture is added as another item.
        picked.setClipData(ClipData.newRawUri("", picture(new File(app.getCacheDir(), "crust.png"))));
        picked.getClipData().addItem(new ClipData.Item(picture(new File(app.getCacheDir(), "crumb.png"))));
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, picked);

        // SelectPicture passes the picked pictures on to FilterPhotosActivity, one row per
        // picture.
        FilterPhotosActivity filters = Robolectric.buildActivity(FilterPhotosActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) filters.findViewById(R.id.photos_filter_rcview);
        layout(rows);
        // Editing row 0 opens ImageFiltersActivity for a result. Applying sepia and tapping done
        // returns the filtered picture to the filter screen.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_edit).performClick();
        Intent toEditor = shadowOf(filters).getNextStartedActivityForResult().intent;
        ImageFiltersActivity editor = Robolectric.buildActivity(ImageFiltersActivity.class, toEditor).setup().get();
        editor.findViewById(R.id.filter_sepia).performClick();
        editor.findViewById(R.id.image_filters_done).performClick();
        shadowOf(filters).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Laid out again so the rows rebind after the edit result, before captions are typed into
        // rows 0 and 1.
        layout(rows);
        String[] captions = {"Sepia crust", "Open crumb"};
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.filter_grid_cell_caption)).setText(captions[i]);
        }
        filters.findViewById(R.id.post_photos_button).performClick();
        // Waits for two new rows and for the upload flag to clear, so both uploads, sent one after
        // the other, are done.
        await(() -> Store.where("photos", "res_id", 9001).size() == before + 2 && !GlobalData.getInstance().getUploading());
        List<Map<String, Object>> photos = Store.where("photos", "res_id", 9001);
        // The stored order follows the row order: the first new row carries the first caption.
        assertEquals(captions[0], photos.get(before).get("caption"));
        assertEquals(captions[1], photos.get(before + 1).get("caption"));
    }

    @Test
    public void cameraPhotoIsUploaded() throws Exception {
        signedIn(101, 9001);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int before = Store.where("photos", "res_id", 9001).size();
        Intent upload = new Intent(app, CameraActivity.class).putExtra("source", "from_photo_upload")
                .putExtra("request_code", 2331).putExtra("from_photo_upload", true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, upload).setup().get();
        // A shot from the upload flow opens FilterPhotosActivity with the single picture as row 0.
        shoot(camera);
        FilterPhotosActivity filters = Robolectric.buildActivity(FilterPhotosActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) filters.findViewById(R.id.photos_filter_rcview);
        layout(rows);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_grid_cell_caption)).setText("Morning bake");
        filters.findViewById(R.id.post_photos_button).performClick();
        // Waits for exactly one new row and for the upload flag to clear before reading its
        // caption.
        await(() -> Store.where("photos", "res_id", 9001).size() == before + 1 && !GlobalData.getInstance().getUploading());
        assertEquals("Morning bake", Store.where("photos", "res_id", 9001).get(before).get("caption"));
    }
}
