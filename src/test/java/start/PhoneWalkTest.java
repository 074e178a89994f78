/*
 * Walks the app by simulated touches on a 360x740 dp phone under Robolectric with native graphics;
 * the ServerFirst runner starts the server first. The single test opens the launcher and follows
 * finishing activities to the outlet list. It then taps by text or id to home, notifications, the
 * outlet switcher, login and its two entries, booking and its three pickers, and every drawer
 * item, calling check on each screen or dialog reached. open and opened set up activities and wait
 * for the next started intent. idle advances the looper and draws a frame of frameRoot, and tap
 * sends a down and up pair at a view's centre. check asserts that every shown clickable or text
 * view has a size and lies in the window unless an ancestor scrolls that way. frameRoot is shared:
 * open, tap and check each set it, so idle draws whichever root was used last.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.restwla.z822e5e89.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a phone of 360 x 740 dp, walked by touch from the launcher: each screen within three
 * touches shows every control and text it holds with a size and on the screen (or in a list or
 * page that scrolls it there), and each tap reaches the control it is aimed at.
 */
@RunWith(AppStart.ServerFirst.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    /**
     * Stays null until open first runs; idle draws it without a check, so idle must not run before
     * the first open.
     */
    private View frameRoot;
    /**
     * A single pixel buffer is reused for every frame; only the side effects of drawing matter,
     * and the pixels are never read.
     */
    private final Canvas frame = new Canvas(Bitmap.createBitmap(360, 740, Bitmap.Config.ARGB_8888));

    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the launcher opens, so any check the app makes for fine
        // location during the walk finds it granted.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // The unnumbered loop after this line replaces a finishing launcher with the activity it
        // started until one stays open; opened throws if none does.
        Activity outlets = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (outlets.isFinishing()) outlets = opened(outlets);
        check(outlets);

        // The outlet list must show an entry whose text is exactly "Old Market", and tapping it
        // must start the home activity.
        tap(text(outlets.getWindow().getDecorView(), "Old Market"));
        Activity home = opened(outlets);
        // Each activity opened from home is only checked, never finished, and the taps that follow
        // on home go through this root.
        View root = home.getWindow().getDecorView();
        check(home);

        tap(root.findViewById(R.id.menu_item_notifications));
        check(opened(home));
        tap(root.findViewById(R.id.outlet_name_container));
        check(opened(home));
        tap(root.findViewById(R.id.menu_item_profile));
        Activity login = opened(home);
        check(login);
        for (String way : new String[] {"Sign in with e-mail", "Sign up"}) {
            tap(text(login.getWindow().getDecorView(), way));
            check(opened(login));
        }
        // This button must start the booking activity. Each of its three pickers must show a
        // dialog, which is checked and then dismissed, so that the next picker's dialog becomes
        // the latest one.
        tap(root.findViewById(R.id.button1_container));
        Activity booking = opened(home);
        check(booking);
        for (int picker : new int[] {R.id.layout_guest, R.id.layout_date, R.id.layout_time}) {
            tap(booking.findViewById(picker));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            check(dialog.getWindow().getDecorView());
            dialog.dismiss();
        }
        // After "next" the test expects no new activity and checks the booking screen again; the
        // same holds for button3 on home below.
        tap(booking.findViewById(R.id.btn_next));
        check(booking);
        tap(root.findViewById(R.id.button3_container));
        check(home);

        // Titles are collected position by position because the recycler holds views only near
        // what is shown. findViewByPosition returns null for a row that was not laid out, which
        // would throw here, and rows without a title view are skipped.
        RecyclerView drawer = (RecyclerView) root.findViewById(R.id.left_drawer_recv);
        List<String> items = new ArrayList<>();
        tap(root.findViewById(R.id.menu_hamburger_container));
        check(home);
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            idle();
            View title = drawer.getLayoutManager().findViewByPosition(i).findViewById(R.id.customview_customlabel_title);
            if (title != null) items.add(((TextView) title).getText().toString());
        }
        // "Menus" must be among the collected drawer titles.
        assertTrue(items.contains("Menus"));
        // A previous tap may have closed the drawer, so it is reopened. The recycler is then
        // scrolled one position at a time until the title is on screen, up to the item count,
        // before the tap.
        for (String item : items) {
            if (!drawer.isShown()) tap(root.findViewById(R.id.menu_hamburger_container));
            for (int i = 0; text(drawer, item) == null && i < drawer.getAdapter().getItemCount(); i++) {
                drawer.scrollToPosition(i);
                idle();
            }
            tap(text(drawer, item));
            Intent started = shadowOf(home).getNextStartedActivity();
            // Only intents naming a component are opened and checked; after each item, home is
            // checked again.
            if (started != null && started.getComponent() != null) check(open(started));
            check(home);
        }
    }

    /**
     * Points frameRoot at the new decor view before idling, then runs 40 rounds, 2 s of looper
     * clock, so that the activity's posted work is done.
     */
    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        frameRoot = activity.getWindow().getDecorView();
        for (int i = 0; i < 40; i++) idle();
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity is opened
     * once. Up to 200 rounds, 10 s of looper clock, are allowed before failing.
     */
    private Activity opened(Activity from) throws Exception {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return open(next);
            idle();
        }
        throw new AssertionError("nothing opened from " + from.getClass().getSimpleName());
    }

    /** Runs the main looper for 50 ms of its clock and draws a frame, as the screen would. */
    private void idle() throws InterruptedException {
        // Advances the paused looper clock by 50 ms and runs what falls due. mDrawingTime on the
        // attach info is set to now, so the frame is drawn at the current time; the field is set
        // only when the view is attached. Drawing the frame then runs view drawing code as a
        // screen would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Object attachInfo = ReflectionHelpers.getField(frameRoot, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        frameRoot.draw(frame);
        Thread.sleep(20);
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the string exactly,
     * skipping hidden subtrees and returning null when nothing matches. contentEquals compares the
     * characters of any CharSequence, including styled text.
     */
    private static View text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger down and up on the middle of the view; the view, or the row that holds it, takes it. */
    private void tap(View view) throws Exception {
        // isShown requires the view and all its ancestors to be visible and attached to a window.
        assertNotNull(view);
        assertTrue(view + " is not shown", view.isShown());
        frameRoot = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is taken in window coordinates and sent through the root, so the event is
        // routed as a real touch would be and lands on whatever view is on top at that point.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        frameRoot.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down for 200 ms outlasts the framework's tap timeout, so views inside
        // scrolling containers, which delay showing the press, are pressed before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A press may land on a row or container that holds the view, so the walk climbs parents
        // until it finds a pressed view or runs out of them.
        View pressed = view;
        while (!pressed.isPressed() && pressed.getParent() instanceof View) pressed = (View) pressed.getParent();
        assertTrue("the touch at " + x + "," + y + " missed " + view, pressed.isPressed());
        // The finger is lifted 250 ms after going down, before a long press would begin, so the
        // touch counts as a click; 30 rounds then run the click handlers.
        frameRoot.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 30; i++) idle();
    }

    private void check(Activity activity) throws Exception {
        check(activity.getWindow().getDecorView());
    }

    /** Each shown control and text has a size and lies on the window, or in a view that scrolls. */
    private void check(View root) throws Exception {
        // Aims idle at this root and settles it for 10 rounds, then checks the tree against the
        // root's own width and height.
        frameRoot = root;
        for (int i = 0; i < 10; i++) idle();
        check(root, root.getWidth(), root.getHeight(), false, false);
    }

    /**
     * The two flags carry down from any ancestor that scrolls across or down. Views that are not
     * VISIBLE are skipped with all their children.
     */
    private static void check(View view, int width, int height, boolean scrollsAcross, boolean scrollsDown) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Ends any exit animations the group still holds, so views that are animating out do not
        // stay in place while the tree is checked.
        if (view instanceof ViewGroup) ((ViewGroup) view).clearDisappearingChildren();
        // Text that is only whitespace counts as no text.
        boolean hasText = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        if (view.isClickable() || hasText) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String where = view + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
            assertTrue(where + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // && binds tighter than ||, so the bounds apply only without a scrolling ancestor in
            // that direction. For example, a view at x 300 that is 80 wide ends at 380, past a 360
            // root, and fails unless it sits in a pager, recycler or horizontal scroller.
            assertTrue(where + " is off the screen", scrollsAcross || at[0] >= 0 && at[0] + view.getWidth() <= width);
            assertTrue(where + " is off the screen", scrollsDown || at[1] >= 0 && at[1] + view.getHeight() <= height);
        }
        // The orientation of a RecyclerView is not inspected, so it frees its children in both
        // directions.
        boolean across = scrollsAcross || view instanceof ViewPager || view instanceof RecyclerView
                || view instanceof HorizontalScrollView;
        boolean down = scrollsDown || view instanceof ScrollView || view instanceof AbsListView || view instanceof RecyclerView
                || view instanceof android.support.v4.widget.NestedScrollView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(((ViewGroup) view).getChildAt(i), width, height, across, down);
        }
    }
}
