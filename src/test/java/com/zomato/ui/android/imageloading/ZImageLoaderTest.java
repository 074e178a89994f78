/*
 * Tests ZImageLoader.loadImage against a JDK HttpServer on the loopback address. Before each test,
 * startServer encodes a blank 40x30 PNG with ImageIO and serves it at /photo.png; any other path
 * matches no context and gets the server's 404. After each test the server is stopped. Recorder
 * collects the listener callbacks, and waitFor pumps the Robolectric main looper until a final
 * callback arrives. The test then compares the delivered bitmap with the image and with the view's
 * drawable.
 */
package com.zomato.ui.android.imageloading;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zomato.ui.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ZImageLoader against a small HTTP server on this machine: a served PNG arrives in the view and
 * is reported complete; a missing one leaves the error image and is reported failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZImageLoaderTest {

    private HttpServer server;
    /**
     * Holds the scheme, host and bound port, set in startServer, so test URLs reach whichever port
     * was chosen.
     */
    private String base;

    /** Records what the loader reports. */
    private static class Recorder implements ZImageLoader.ZImageLoadingListener {
        /**
         * done() treats a failure or a non-null bitmap as final; a cancellation is not counted, so
         * a cancelled load makes waitFor run to its time limit.
         */
        boolean started, failed;
        Bitmap completed;

        public void onLoadingStarted(View view) { started = true; }
        public void onLoadingFailed(View view) { failed = true; }
        public void onLoadingComplete(View view, Bitmap bitmap) { completed = bitmap; }
        public void onLoadingCancelled(View view) { }
        boolean done() { return failed || completed != null; }
    }

    @Before
    public void startServer() throws Exception {
        // The size is the only property of the image that the test checks, so its pixels are left
        // blank.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The response length is given exactly, and try-with-resources closes the body stream,
            // which ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void waitFor(Recorder recorder) throws InterruptedException {
        // Runs the main looper so that callbacks posted to it are delivered, and sleeps 10 ms
        // between rounds so the download on other threads can progress. After 10 s it returns
        // without failing, and the assertions that follow report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void servedImageArrivesAndMissingOneGivesErrorImage() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Recorder ok = new Recorder();
        // The failure case below expects R.drawable.no_content in the view, which ties that
        // argument to the image shown when loading fails.
        ZImageLoader.loadImage(view, null, base + "/photo.png", 0, ok, R.drawable.image_bg_grey, R.drawable.no_content, 0, 0);
        waitFor(ok);
        assertTrue(ok.started);
        assertEquals(40, ok.completed.getWidth());
        assertEquals(30, ok.completed.getHeight());
        // assertSame requires the view to show the very bitmap object passed to onLoadingComplete,
        // not an equal one.
        assertSame(ok.completed, ((BitmapDrawable) view.getDrawable()).getBitmap());

        ImageView other = new ImageView(RuntimeEnvironment.getApplication());
        Recorder missing = new Recorder();
        ZImageLoader.loadImage(other, null, base + "/missing.png", 0, missing, R.drawable.image_bg_grey, R.drawable.no_content, 0, 0);
        waitFor(missing);
        assertTrue(missing.failed);
        assertNull(missing.completed);
        // Each getDrawable call returns a new Drawable, but drawables from the same resource share
        // a ConstantState, so the states are compared instead of the objects.
        assertSame(RuntimeEnvironment.getApplication().getDrawable(R.drawable.no_content).getConstantState(),
                other.getDrawable().getConstantState());
    }
}
