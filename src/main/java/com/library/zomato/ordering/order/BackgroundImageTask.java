/*
 * Loads a remote image into an ImageView off the UI thread, with a bundled placeholder shown until
 * it arrives. onPreExecute decodes the placeholder resource, downsampled to width by height.
 * doInBackground takes the bitmap from the disk cache or downloads it, writes new downloads back
 * to disk, and blurs "featured" images. onPostExecute sets the result and fades the placeholder
 * out through DefaultImageFadeListener. One constructor sets menuActivity and the other sets
 * deliveryMenuActivity; host() and hostDestroyed() use whichever is non-null.
 */
package com.library.zomato.ordering.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

class BackgroundImageTask extends AsyncTask<Void, Void, Bitmap> {

    String url, imageType;
    int width, height;
    /**
     * Package-visible because DefaultImageFadeListener nulls it once the fade ends, which is why
     * the later null checks on it matter.
     */
    WeakReference<ImageView> defaultImageViewReference;
    private WeakReference<ImageView> imageViewReference;
    final MenuActivity menuActivity;
    /** The delivery menu screen, when that screen started the task (menuActivity is then null). */
    final DeliveryMenuActivity deliveryMenuActivity;

    public BackgroundImageTask(DeliveryMenuActivity context, ImageView defaultImage, ImageView image, String url, int width, int height, String imageType) {
        // Passes a null MenuActivity, so host() and hostDestroyed() resolve to the delivery
        // screen.
        this((MenuActivity) null, defaultImage, image, url, width, height, imageType, context);
    }

    public BackgroundImageTask(MenuActivity context, ImageView defaultImage, ImageView image, String url, int width, int height, String imageType) {
        // Passes a null DeliveryMenuActivity, so host() resolves to menuActivity.
        this(context, defaultImage, image, url, width, height, imageType, null);
    }

    private BackgroundImageTask(MenuActivity context, ImageView defaultImage, ImageView image, String url, int width, int height, String imageType, DeliveryMenuActivity deliveryContext) {
        super();
        menuActivity = context;
        deliveryMenuActivity = deliveryContext;
        this.url = url;
        this.width = width;
        this.height = height;
        defaultImageViewReference = new WeakReference<>(defaultImage);
        imageViewReference = new WeakReference<>(image);
        this.imageType = imageType;
    }

    @Override
    protected void onPreExecute() {

        int defaultResId = R.drawable.obp_image;
        ImageView defaultImage = defaultImageViewReference.get();

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the resource's dimensions, so calculateInSampleSize can
            // choose a downsampling factor for the target width and height before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(host().getResources(), defaultResId, options);
            options.inSampleSize = ZUtil.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves
            // the placeholder's memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap defaultBitmap = BitmapFactory.decodeResource(host().getResources(), defaultResId, options);
            if (defaultImageViewReference != null && defaultBitmap != null && defaultImage != null) {
                defaultImage.setImageBitmap(defaultBitmap);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (defaultImage != null) {
                try {
                    defaultImage.setImageDrawable(host().getResources().getDrawable(defaultResId));
                } catch (OutOfMemoryError error) {
                    defaultImage.setBackgroundColor(host().getResources().getColor(R.color.ordersdk_black));
                }
            }
        }

        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;

        // When the host is already destroyed, no work is done and null is returned, so
        // onPostExecute changes nothing.
        if (!hostDestroyed()) {
            ZUtil.ZLog("url: ", url);

            try {
                // The disk cache is keyed by url; a hit skips the network entirely.
                bitmap = ZUtil.getBitmapFromDisk(url, host().getApplicationContext());
                if (bitmap == null) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // The URL is opened twice because the bounds-only decode consumes the first
                    // stream; each stream is closed in a finally block even if decoding throws.
                    InputStream boundsStream = (InputStream) new URL(url).getContent();
                    try {
                        BitmapFactory.decodeStream(boundsStream, null, options);
                    } finally {
                        boundsStream.close();
                    }
                    options.inSampleSize = ZUtil.calculateInSampleSize(options, width, height);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    InputStream imageStream = (InputStream) new URL(url).getContent();
                    try {
                        bitmap = BitmapFactory.decodeStream(imageStream, null, options);
                    } finally {
                        imageStream.close();
                    }
                    // The downsampled bitmap is stored as JPEG before any blur, so the disk copy
                    // stays unblurred.
                    ZUtil.writeBitmapToDisk(url, bitmap, host().getApplicationContext(), Bitmap.CompressFormat.JPEG);
                }

                // Blurring with radius 18 runs on every "featured" load, including disk hits,
                // since the cached copy is never blurred.
                if (imageType.equals("featured")) {
                    bitmap = ZUtil.fastBlur(bitmap, 18);
                }
            } catch (Exception e) {
                // After any failure the task returns whatever bitmap it already had: null, or the
                // unblurred image if only the blur failed.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                (menuActivity != null ? menuActivity.zapp : deliveryMenuActivity.zapp).cache.clear();
            }
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {

        // The image is swapped only while the host is alive, the result is non-null and both views
        // are still reachable.
        if (!hostDestroyed() && defaultImageViewReference != null && imageViewReference != null && bitmap != null) {
            ImageView defaultImage = defaultImageViewReference.get();
            ImageView image = imageViewReference.get();

            if (defaultImage != null && image != null) {
                image.setImageBitmap(bitmap);
                // The placeholder fades to transparent over 300 ms; its listener then detaches it
                // from the layout.
                defaultImage.animate().alpha(0.0f).setDuration(300).setListener(new DefaultImageFadeListener(this, defaultImage));
            }
        }
    }

    private android.app.Activity host() {
        return menuActivity != null ? menuActivity : deliveryMenuActivity;
    }

    private boolean hostDestroyed() {
        return menuActivity != null ? menuActivity.destroyed : deliveryMenuActivity.destroyed;
    }
}
