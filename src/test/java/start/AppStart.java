/*
 * Starts the app as its launcher would under Robolectric with native graphics, prints what its
 * first real screen holds and saves a picture of it. The ServerFirst runner calls
 * StandInServer.start() in its constructor, before Robolectric creates the application. The test
 * finds the launcher activity through the package manager and sets it up. While the current
 * activity is finishing, it opens whatever activity was started next. It then settles the looper,
 * prints the visible texts of the view tree and draws the decor view at 480x800 into
 * target/start.png.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runners.model.InitializationError;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the stand-in server, then MainApplication (Robolectric creates the
 * manifest's application) and the launcher activity that the manifest names, followed to the
 * first screen it opens; prints what that screen shows and writes target/start.png.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppStart.ServerFirst.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the stand-in server before Robolectric creates MainApplication, which calls it. */
    public static class ServerFirst extends RobolectricTestRunner {
        public ServerFirst(Class<?> test) throws InitializationError {
            super(test);
            // The runner is built before any test in the class runs, so the server is up when the
            // application object is created and calls it.
            StandInServer.start();
        }
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // If the package has no launcher activity this intent is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the intent's component; asSubclass throws if it is not
        // an Activity. setup() drives the activity through create, start and resume until it is
        // visible.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher: " + screen.getClass().getName());
        // An activity that finishes after starting another is replaced by the one it started. When
        // nothing has started yet, the looper runs and the thread sleeps 20 ms. The 500-round cap
        // bounds the wait at about 10 s of sleep, and the loop stops once the current activity is
        // not finishing.
        for (int i = 0; i < 500 && screen.isFinishing(); i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("opens: " + screen.getClass().getName());
            } else {
                idle();
            }
        }
        // Runs about 2 s more of rounds, so work posted after the final activity opens is done
        // before its views are read.
        for (int i = 0; i < 100; i++) idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("first screen shows:");
        print(root);
        // An exact 480x800 measure and layout make the picture that size whatever window size
        // Robolectric gave the activity.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File out = new File("target/start.png");
        FileOutputStream stream = new FileOutputStream(out);
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Runs every task now due on the paused main looper, then sleeps 20 ms of real time so
     * background threads can post results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE together with all its
     * children. Non-empty texts are printed with a two-space indent in tree order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
