package com.zomato.ui.android.imageloading;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zomato.ui.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs into ImageViews. The download and decode run on a small pool of
 * background threads; the result is set on the main thread, but only if the view has not been
 * given another URL (or cancelled) meanwhile. Decoded bitmaps are kept in a memory cache by URL
 * and size.
 * <p>
 * While loading the view shows the placeholder and the progress view (when given) is visible;
 * after a failure the view shows the error image. A resource id of 0 or less means no image:
 * the view is left as it is. Where no ids are given both default to R.drawable.image_bg_grey,
 * except for TYPE_FULL_PHOTO, which keeps what the view shows until the photo arrives.
 * Width and height, when positive, are the size the bitmap is sampled down to.
 */
public class ZImageLoader {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FULL_PHOTO = 2;

    /**
     * Told, on the main thread, how a load went.
     */
    public interface ZImageLoadingListener {
        void onLoadingStarted(View view);

        void onLoadingFailed(View view);

        void onLoadingComplete(View view, Bitmap bitmap);

        void onLoadingCancelled(View view);
    }

    private static final int TIMEOUT_MS = 15000;
    private static final int MAX_DECODE_SIZE = 2048;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ZImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    /** The request each view is waiting for; touched on the main thread only. */
    private static final Map<ImageView, Request> pending = new WeakHashMap<>();

    /** Nothing to set up: loads need no application state. Kept for the app's start-up call. */
    public static void initialize(Application app) {
    }

    public static void loadImage(ImageView imageView, ProgressBar progressView, String url) {
        loadImage(imageView, progressView, url, TYPE_DEFAULT, null, R.drawable.image_bg_grey, R.drawable.image_bg_grey, 0, 0);
    }

    public static void loadImage(ImageView imageView, String url, int width, int height) {
        loadImage(imageView, null, url, TYPE_DEFAULT, null, R.drawable.image_bg_grey, R.drawable.image_bg_grey, width, height);
    }

    public static void loadImage(ImageView imageView, ProgressBar progressView, String url, int type) {
        loadImage(imageView, progressView, url, type, null);
    }

    public static void loadImage(ImageView imageView, ProgressBar progressView, String url, int type,
                                 ZImageLoadingListener listener) {
        int defaultImage = type == TYPE_FULL_PHOTO ? 0 : R.drawable.image_bg_grey;
        loadImage(imageView, progressView, url, type, listener, defaultImage, defaultImage, 0, 0);
    }

    public static void loadImage(ImageView imageView, ProgressBar progressView, String url, int type,
                                 int placeholderRes, int errorRes) {
        loadImage(imageView, progressView, url, type, null, placeholderRes, errorRes, 0, 0);
    }

    public static void loadImage(final ImageView imageView, final ProgressBar progressView, final String url, int type,
                                 final ZImageLoadingListener listener, int placeholderRes, final int errorRes,
                                 int width, int height) {
        if (imageView == null) return;
        cancelLoading(imageView);
        if (listener != null) listener.onLoadingStarted(imageView);

        if (url == null || url.trim().length() == 0) {
            showError(imageView, progressView, listener, errorRes);
            return;
        }
        final String key = url + "#" + width + "x" + height;
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            showBitmap(imageView, progressView, listener, cached);
            return;
        }

        if (placeholderRes > 0) imageView.setImageResource(placeholderRes);
        if (progressView != null) progressView.setVisibility(View.VISIBLE);

        final Request request = new Request(listener);
        pending.put(imageView, request);
        final int targetWidth = width, targetHeight = height;
        request.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(download(url), targetWidth, targetHeight);
                } catch (Exception | OutOfMemoryError e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                if (result != null) memoryCache.put(key, result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pending.get(imageView) != request) return;
                        pending.remove(imageView);
                        if (result != null) showBitmap(imageView, progressView, listener, result);
                        else showError(imageView, progressView, listener, errorRes);
                    }
                });
            }
        });
    }

    /**
     * Drops the load the view is waiting for, if any; its listener hears onLoadingCancelled.
     */
    public static void cancelLoading(ImageView imageView) {
        Request request = pending.remove(imageView);
        if (request == null) return;
        if (request.future != null) request.future.cancel(true);
        if (request.listener != null) request.listener.onLoadingCancelled(imageView);
    }

    private static void showBitmap(ImageView imageView, ProgressBar progressView, ZImageLoadingListener listener, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (progressView != null) progressView.setVisibility(View.GONE);
        if (listener != null) listener.onLoadingComplete(imageView, bitmap);
    }

    private static void showError(ImageView imageView, ProgressBar progressView, ZImageLoadingListener listener, int errorRes) {
        if (errorRes > 0) imageView.setImageResource(errorRes);
        if (progressView != null) progressView.setVisibility(View.GONE);
        if (listener != null) listener.onLoadingFailed(imageView);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) throw new IOException("cancelled");
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decodes the bytes, sampled by a power of two so that the bitmap stays at least the target
     * size (or within MAX_DECODE_SIZE when no size is given). Null when the bytes are no image.
     */
    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int targetWidth = width > 0 ? width : MAX_DECODE_SIZE;
        int targetHeight = height > 0 ? height : MAX_DECODE_SIZE;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        while ((width <= 0 && (options.outWidth + sample - 1) / sample > MAX_DECODE_SIZE)
                || (height <= 0 && (options.outHeight + sample - 1) / sample > MAX_DECODE_SIZE)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static class Request {
        final ZImageLoadingListener listener;
        Future<?> future;

        Request(ZImageLoadingListener listener) {
            this.listener = listener;
        }
    }
}
