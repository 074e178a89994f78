/*
 * Takes its inputs as an Object array, so callers must pass a String URL, a View and two Integers
 * in that order for the casts to succeed. It always downloads, with no cache lookup first, and
 * writes the result to disk keyed by the URL. On the main thread it puts the bitmap in the photo
 * view and resets the zoom to 1.
 */
package com.library.zomato.ordering.gallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Downloads a gallery photo {url, holder view, width, height}, saves it to disk and shows it in
 * its ZPhotoImageView, hiding the page's progress view.
 */
class getImage extends AsyncTask<Object, Void, Bitmap> {

    private final ZGallery gallery;
    private String url;
    private View holder;

    getImage(ZGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        url = (String) params[0];
        holder = (View) params[1];
        int w = (Integer) params[2], h = (Integer) params[3];
        try {
            Bitmap bitmap = ZUtil.downloadSampledBitmap(url, w, h);
            if (bitmap != null)
                ZUtil.writeBitmapToDisk(url, bitmap, gallery.getApplicationContext(), Bitmap.CompressFormat.JPEG);
            return bitmap;
        } catch (Exception e) {
            ZUtil.ZLog("getImage", url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Does nothing if the download failed or the holder is not a photo view.
        if (bitmap == null || !(holder instanceof ZPhotoImageView))
            return;
        ((ZPhotoImageView) holder).setImageBitmap(bitmap);
        ((ZPhotoImageView) holder).setZoom(1f);
        // The progress view is looked up in the holder's parent page and hidden only when it
        // exists there.
        View page = (View) holder.getParent();
        if (page != null && page.findViewById(R.id.zphoto_progress_container) != null)
            page.findViewById(R.id.zphoto_progress_container).setVisibility(View.GONE);
    }
}
