/*
 * Loads a bitmap for an ImageView in the background. It tries the disk cache first; on a miss it
 * downloads the image twice, first reading only its size to pick a sample size, then decoding it
 * scaled down, and writes the result to disk. It then rounds the corners according to type, stores
 * the bitmap in the shared in-memory cache and sets it on the view if the fragment and view still
 * exist.
 */
package com.library.zomato.ordering.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

class TabDetailsFragment$GetImage extends AsyncTask<Object, Void, Bitmap> {
    final TabDetailsFragment fragment;

    /**
     * Weak, so the view can be garbage collected while the download is still running.
     */
    private WeakReference<ImageView> imageViewReference;
    private int width, height;
    String url = "";
    boolean useDiskCache;
    String type;

    public TabDetailsFragment$GetImage(TabDetailsFragment fragment, String url, ImageView imageView, int width, int height, boolean isThumb,
            String type) {
        super();
        this.fragment = fragment;
        this.url = url;
        this.imageViewReference = new WeakReference<ImageView>(imageView);
        this.height = height;
        this.width = width;
        this.useDiskCache = true;
        this.type = type;
    }

    @Override
    protected Bitmap doInBackground(Object...arg0) {
        Bitmap bitmap = null;
        if (!this.fragment.isAdded()) {
            return bitmap;
        }

        if (this.useDiskCache) {
            bitmap = ZUtil.getBitmapFromDisk(url, fragment.mActivity.getApplicationContext());
        }

        if (bitmap == null) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // This pass fills only outWidth and outHeight and allocates no pixels, which is
                // enough to compute a sample size.
                options.inJustDecodeBounds = true;

                InputStream in = (InputStream) new URL(url).getContent();
                try {
                    BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }

                // A sample size of 4, for example, decodes a 2000x1600 image as 500x400.
                options.inSampleSize = ZUtil.calculateInSampleSize(options, this.width, this.height);
                // The first stream was consumed and closed, so the full decode fetches the URL
                // again.
                options.inJustDecodeBounds = false;

                in = (InputStream) new URL(url).getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }

                if (this.useDiskCache) {
                    ZUtil.writeBitmapToDisk(url, bitmap, fragment.mActivity.getApplicationContext(), Bitmap.CompressFormat.JPEG);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A failed load leaves bitmap null, which skips rounding and caching. For "user" the
        // corner radius equals the width, for "restaurant" it comes from a dimension resource, and
        // any other type is cached without rounding.
        if (bitmap != null && this.fragment.isAdded()) {
            if (this.type.equals("user")) {
                bitmap = ZUtil.getRoundedCornerBitmap(bitmap, this.width);
            } else if (this.type.equals("restaurant")) {
                bitmap = ZUtil.getRoundedCornerBitmap(bitmap,
                        fragment.mActivity.getResources().getDimension(R.dimen.ordersdk_corner_radius));
            }

            // The cache is shared with other loading tasks, which may run on other threads, so
            // writes to it are locked.
            synchronized (fragment.zapp.cache) {
                fragment.zapp.cache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (!this.fragment.isAdded()) {
            return;
        }

        // A cancelled load never updates the view, even though its bitmap was already cached.
        if (isCancelled()) {
            bitmap = null;
        }
        if (this.imageViewReference != null && bitmap != null) {
            final ImageView imageView = this.imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
