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

/**
 * Loads one bitmap for an ImageView. It tries the disk first, then the network, rounds the corners
 * according to type, and stores the result in the shared memory cache.
 */
class RateOrderFragment$GetImage extends AsyncTask<Object, Void, Bitmap> {

    /**
     * A weak reference, so a pending load does not keep the view alive.
     */
    private WeakReference<ImageView> imageViewReference;

    String url="";

    private int width, height;

    boolean useDiskCache;

    /** Circular images are rounded to a circle of the requested width. */
    boolean isCircular;

    String type="";

    final RateOrderFragment fragment;

    public RateOrderFragment$GetImage(RateOrderFragment fragment,String url, ImageView imageView, int width, int height, boolean isCircular, String type) {
        this.fragment = fragment;
        this.url = url;
        imageViewReference = new WeakReference<>(imageView);
        this.width = width;
        this.height = height;
        this.useDiskCache = true;
        this.isCircular = isCircular;
        this.type = type;
    }

    @Override
    protected void onPreExecute(){
        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            // Shows the view's spinner sibling while the load runs.
            if(imageView!=null && imageView.getParent()!=null && imageView.getParent() instanceof ViewGroup && ((ViewGroup)imageView.getParent()).getChildAt(1)!=null && ((ViewGroup)imageView.getParent()).getChildAt(1) instanceof ProgressBar)
                ((ViewGroup) imageView.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Object... arg0) {

        Bitmap bmp = null;

        if(fragment.isAdded()) {
            try {

                if (useDiskCache) {
                    bmp = ZUtil.getBitmapFromDisk(url, fragment.getActivity());
                }

                if (bmp == null) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding takes two passes. The first reads only the bounds so
                        // inSampleSize can be chosen for width × height; the second decodes the
                        // downsampled bitmap. Each pass opens a fresh stream because the first
                        // pass consumes its stream.
                        options.inJustDecodeBounds = true;
                        InputStream boundsStream = (InputStream) new URL(url).getContent();
                        try {
                            BitmapFactory.decodeStream(boundsStream, null, options);
                        } finally {
                            boundsStream.close();
                        }
                        options.inSampleSize = ZUtil.calculateInSampleSize(options, width, height);
                        options.inJustDecodeBounds = false;
                        InputStream imageStream = (InputStream) new URL(url).getContent();
                        try {
                            bmp = BitmapFactory.decodeStream(imageStream, null, options);
                        } finally {
                            imageStream.close();
                        }
                        if (useDiskCache) {
                            // The disk copy is written before rounding, so disk holds the
                            // unrounded image and rounding is applied again on every load.
                            ZUtil.writeBitmapToDisk(url, bmp, fragment.getActivity(), Bitmap.CompressFormat.JPEG);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bmp != null) {
                    // "user" uses width as the corner radius and "restaurant" uses a dimension
                    // resource; any other type is cached unrounded.
                    if (isCircular) {
                        bmp = ZUtil.getRoundedCornerBitmap(bmp, width / 2f);
                    } else if (type.equals("user")) {
                        bmp = ZUtil.getRoundedCornerBitmap(bmp, width);
                    } else if (type.equals("restaurant")) {
                        float roundPixelSize = fragment.getResources().getDimension(R.dimen.ordersdk_corner_radius_four_collections);
                        bmp = ZUtil.getRoundedCornerBitmap(bmp, roundPixelSize);
                    }
                    // Locked because several image tasks can write to the shared cache at the same
                    // time.
                    synchronized (fragment.zapp.cache) {
                        fragment.zapp.cache.put(url, bmp);
                    }
                }

            }
            catch(Exception ex){}
        }

        return bmp;
    }

    @Override
    protected void onPostExecute (Bitmap feed) {

        Bitmap associatedBitmap = null;

        // A cancelled task never sets its bitmap, so a view that was rebound to another URL keeps
        // its newer image.
        if(isCancelled())
        {
            feed = null;
        }

        try {
                if (imageViewReference != null && feed != null) {
                    associatedBitmap  = feed;
                    ImageView imageView = imageViewReference.get();
                    if (imageView != null) {
                        imageView.setImageBitmap(associatedBitmap);
                        if(imageView.getParent()!=null && imageView.getParent() instanceof ViewGroup && ((ViewGroup)imageView.getParent()).getChildAt(1)!=null && ((ViewGroup)imageView.getParent()).getChildAt(1) instanceof ProgressBar)
                            ((ViewGroup) imageView.getParent()).getChildAt(1).setVisibility(View.GONE);
                    }
                }

        } catch (Exception ex) {
        }


    }


}
