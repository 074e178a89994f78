/*
 * Acts as the loader behind ImageManager. The key for disk and memory cache is
 * ImageUtils.getImprovisedUrl of url and type, while the download uses the raw url. onPostExecute
 * first drops the task from the manager's getImageArray, then shows the bitmap only if ImageUtils
 * still finds this task on the view. The settings are public mutable fields, so other code can
 * change url or size before the task runs.
 */
package com.library.zomato.ordering.imagedownloader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads one image for ImageManager: from disk, else from the network (scaled to the view's
 * size), rounded when asked, then kept in the SDK's memory cache and shown in the view if the
 * view still waits for this task.
 */
public class GetImage extends AsyncTask<Void, Void, Bitmap> {

    public String url;
    /** The url this task was first started for, kept when ImageManager moves the view on. */
    public String url2 = "";
    public final WeakReference<ImageView> imageViewReference;
    public int width, height;
    public boolean useDiskCache, toBeRounded;
    public String type;
    private final OrderSDK orderSDK;
    private final ImageManager imageManager;

    public GetImage(String url, ImageView imageView, int width, int height, boolean useDiskCache,
                    boolean toBeRounded, String type, OrderSDK orderSDK, ImageManager imageManager) {
        this.url = url;
        this.imageViewReference = new WeakReference<ImageView>(imageView);
        this.width = width;
        this.height = height;
        this.useDiskCache = useDiskCache;
        this.toBeRounded = toBeRounded;
        this.type = type;
        this.orderSDK = orderSDK;
        this.imageManager = imageManager;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Reads, the disk write and the cache put all use this same key; if they differ, later
        // lookups miss.
        String key = new ImageUtils().getImprovisedUrl(url, type);
        // Unlike the gallery's GetImageTask, this task only writes the memory cache and never
        // reads it.
        Bitmap bitmap = useDiskCache ? ZUtil.getBitmapFromDisk(key, orderSDK.getMainApplicationContext()) : null;
        try {
            // An empty url skips the download, leaving only the disk result.
            if (bitmap == null && url.length() > 0) {
                bitmap = ZUtil.downloadSampledBitmap(url, width, height);
                if (bitmap != null && useDiskCache)
                    ZUtil.writeBitmapToDisk(key, bitmap, orderSDK.getMainApplicationContext(), Bitmap.CompressFormat.JPEG);
            }
            // Rounding comes after the disk write, so disk holds the unrounded image while the
            // memory cache holds the rounded one.
            if (bitmap != null && toBeRounded)
                bitmap = ZUtil.getRoundedCornerBitmap(bitmap, width);
            if (bitmap != null && orderSDK.cache != null) {
                synchronized (orderSDK.cache) {
                    orderSDK.cache.put(key, bitmap);
                }
            }
        } catch (Exception e) {
            ZUtil.ZLog("GetImage", url + ": " + e);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Removal comes before the null check, so a failed load also leaves the manager's list.
        if (imageManager != null && imageManager.getImageArray != null)
            imageManager.getImageArray.remove(this);
        if (isCancelled() || bitmap == null)
            return;
        ImageView imageView = imageViewReference.get();
        // Guards against a reused view that is now bound to another task.
        if (imageView != null && new ImageUtils().getBitmapWorkerTask(imageView) == this) {
            imageView.setImageBitmap(bitmap);
            // Clears any placeholder background once the real image is shown.
            imageView.setBackgroundResource(0);
        }
    }
}
