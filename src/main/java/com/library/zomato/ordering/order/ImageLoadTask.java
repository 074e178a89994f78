/*
 * Loads one row image off the main thread and shows it in its ImageView. doInBackground first
 * tries the disk copy when useDiskCache is set; on a miss it requests the URL twice, once reading
 * only the bounds to pick a sample size for width × height and once decoding, then writes the
 * result to disk. The bitmap's corners are rounded according to type and the result is put in the
 * fragment's shared memory cache under the url. The url field is read by
 * FavoriteOrdersFragment.cancelPotentialWork to decide whether a bound task is still wanted.
 */
package com.library.zomato.ordering.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
    final FavoriteOrdersFragment fragment;
    String url = "";
    private int width, height;
    boolean useDiskCache;
    String type;
    /**
     * Held weakly so a pending task does not keep a discarded view alive.
     */
    private WeakReference<ImageView> imageViewReference;

    public ImageLoadTask(FavoriteOrdersFragment fragment,String url, ImageView imageView, int width, int height, boolean useDisk, String type) {
        this.fragment=fragment;
        this.url = url;
        imageViewReference = new WeakReference<ImageView>(imageView);
        this.width = width;
        this.height = height;
        useDiskCache = useDisk;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        // Shows the ProgressBar expected at child index 1 of the view's parent.
        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            if (imageView != null && imageView.getParent() != null
                    && imageView.getParent() instanceof ViewGroup && ((ViewGroup) imageView.getParent()).getChildAt(1) != null &&
                    ((ViewGroup) imageView.getParent()).getChildAt(1) instanceof ProgressBar)
                ((ViewGroup) imageView.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
        }

        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap b = null;
        // While the fragment is stopped nothing is loaded and null is returned.
        if (!fragment.cancelled) {
            try {
                if (useDiskCache)
                    b = ZUtil.getBitmapFromDisk(url, fragment.getActivity());
            } catch (Exception e) {
                return null;
            }

            if (b == null) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass fills only outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;
                    InputStream boundsStream = (InputStream) new URL(url).getContent();
                    try {
                        BitmapFactory.decodeStream(boundsStream, null, options);
                    } finally {
                        boundsStream.close();
                    }
                    // Calculate inSampleSize
                    options.inSampleSize = ZUtil
                            .calculateInSampleSize(options, width, height);
                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                    // Requested again because the bounds stream was consumed and closed; this
                    // decode uses the sample size ZUtil.calculateInSampleSize picked for width and
                    // height.
                    InputStream imageStream = (InputStream) new URL(url).getContent();
                    try {
                        b = BitmapFactory.decodeStream(imageStream, null, options);
                    } finally {
                        imageStream.close();
                    }
                    // A JPEG copy is written only after a network load, so later calls with
                    // useDisk can read it from disk.
                    if (useDiskCache)
                        ZUtil.writeBitmapToDisk(url, b, fragment.getActivity(),
                                Bitmap.CompressFormat.JPEG);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    return b;
                }
            }
            if (b != null)
                try{
                    // "user" rounds with width as the radius, "restaurant" with a dimension
                    // resource, and other types keep square corners; a failure here leaves b
                    // returned but uncached.
                    if (type.equals("user"))
                        b = ZUtil.getRoundedCornerBitmap(b, width);
                    else if (type.equals("restaurant"))
                        b = ZUtil.getRoundedCornerBitmap(b, fragment.getResources().getDimension(R.dimen.ordersdk_corner_radius_four_collections));

                    // Locked because several image tasks run on the pool at once and share this
                    // cache.
                    synchronized (fragment.zapp.cache) {
                        fragment.zapp.cache.put(url, b);
                    }
                }catch (Exception e){
                }

        }
        return b;
    }

    @Override
    protected void onPostExecute(Bitmap b) {

        if (isCancelled()) {
            b = null;
        }
        try {
            // The view may already have been collected, in which case nothing is shown.
            if (imageViewReference != null && b != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
			        imageView.setImageBitmap(b);
			        // Hides the progress bar once the bitmap is in place.
			        if (imageView.getParent() != null
					        && imageView.getParent() instanceof ViewGroup && ((ViewGroup) imageView.getParent()).getChildAt(1) != null &&
					        ((ViewGroup) imageView.getParent()).getChildAt(1) instanceof ProgressBar)
			            ((ViewGroup) imageView.getParent()).getChildAt(1).setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
        }
    }
}
