/*
 * Loads one image off the main thread and delivers it back on it. doInBackground tries the shared
 * memory cache, then disk, then a sampled download, and stores the result in the cache.
 * onPostExecute sets the image only if the view's AsyncDrawable still points at this task. The
 * ImageView is held weakly, so a pending task does not keep a closed screen's view alive.
 */
package com.library.zomato.ordering.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.lang.ref.WeakReference;

/**
 * Loads one image of the gallery screens (a user's or restaurant's picture): from the SDK's
 * memory cache or disk, else the network; "user" images are rounded. Shows it in the view if the
 * view still waits for this task, and hides the progress bar.
 */
public class GetImageTask extends AsyncTask<Void, Void, Bitmap> {

    public final String url;
    private final Activity activity;
    private final WeakReference<ImageView> imageViewReference;
    private final int width, height;
    private final ProgressBar progress;
    private final boolean useDiskCache;
    private final String type;

    public GetImageTask(Activity activity, String url, ImageView imageView, int width, int height,
                        ProgressBar progress, boolean useDiskCache, String type) {
        this.activity = activity;
        // A null URL becomes "", which the download step skips, so only memory or disk can then
        // supply the image.
        this.url = url == null ? "" : url;
        this.imageViewReference = new WeakReference<ImageView>(imageView);
        this.width = width;
        this.height = height;
        this.progress = progress;
        this.useDiskCache = useDiskCache;
        this.type = type;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        OrderSDK sdk = OrderSDK.getInstance();
        // A cache hit returns at once and skips disk, download and rounding. The cache is keyed by
        // the raw url.
        Bitmap bitmap = sdk.cache != null ? sdk.cache.get(url) : null;
        if (bitmap != null)
            return bitmap;
        try {
            if (useDiskCache)
                bitmap = ZUtil.getBitmapFromDisk(url, activity.getApplicationContext());
            // Downloads only when disk gave nothing and there is a URL to fetch.
            if (bitmap == null && url.length() > 0) {
                bitmap = ZUtil.downloadSampledBitmap(url, width, height);
                if (bitmap != null && useDiskCache)
                    ZUtil.writeBitmapToDisk(url, bitmap, activity.getApplicationContext(), Bitmap.CompressFormat.JPEG);
            }
            // Rounding happens after the disk write, so disk keeps the square image and each disk
            // load rounds it again, while the memory cache keeps the rounded one.
            if (bitmap != null && "user".equals(type))
                bitmap = ZUtil.getRoundedCornerBitmap(bitmap, width);
            if (bitmap != null && sdk.cache != null) {
                // Puts lock on the cache object, which other loaders also use.
                synchronized (sdk.cache) {
                    sdk.cache.put(url, bitmap);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and whatever bitmap was reached before it is still returned.
            ZUtil.ZLog("GetImageTask", url + ": " + e);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The progress bar is hidden even when the load failed.
        if (progress != null)
            progress.setVisibility(View.GONE);
        if (isCancelled() || bitmap == null)
            return;
        ImageView imageView = imageViewReference.get();
        // A recycled view may now wait on a newer task; this check stops an older result from
        // overwriting it.
        if (imageView != null && imageView.getDrawable() instanceof AsyncDrawable
                && ((AsyncDrawable) imageView.getDrawable()).getBitmapWorkerTask() == this)
            imageView.setImageBitmap(bitmap);
    }
}
