/*
 * Loads a popup's image in the background and then hands the popup and its bitmap to the
 * fragment's displayPopup. The image URL is read twice: first through URL.getContent to learn the
 * image size, then through HttpManager to decode a bitmap scaled toward the fragment width and a
 * dimension-resource height. A failure leaves the bitmap null, and the popup is still shown unless
 * the fragment is destroyed.
 */
package com.library.zomato.ordering.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.data.ZPopup;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Request;

class SearchRestaurants$GetPopupImage extends AsyncTask<Void, Void, Void> {
    private Bitmap bmp;
    ZPopup popup = new ZPopup();
    String url = "";
    final SearchRestaurants searchRestaurants;

    SearchRestaurants$GetPopupImage(SearchRestaurants searchRestaurants, ZPopup popup) {
        this.searchRestaurants = searchRestaurants;
        this.popup = popup;
        this.url = popup.getImgUrl();
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void doInBackground(Void... params) {
        InputStream in = null;
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            // The result of getContent is cast to InputStream; any other content type throws, the
            // exception is caught below, and bmp stays null.
            InputStream boundsIn = (InputStream) new URL(this.url).getContent();
            try {
                BitmapFactory.decodeStream(boundsIn, null, bmOptions);
            } finally {
                if (boundsIn != null) {
                    boundsIn.close();
                }
            }
            // The sample size targets the fragment width and the ordersdk_height150 dimension, so
            // a large image is decoded at a fraction of its full size.
            bmOptions.inSampleSize = ZUtil.calculateInSampleSize(bmOptions, this.searchRestaurants.width, this.searchRestaurants.getResources().getDimensionPixelOffset(R.dimen.ordersdk_height150));
            bmOptions.inJustDecodeBounds = false;
            in = ZUtil.getStream(HttpManager.simple_execute(new Request.Builder().url(this.url).build()));
            this.bmp = BitmapFactory.decodeStream(in, null, bmOptions);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (Error e3) {
            e3.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // failing to close the image stream is not reported
                }
            }
        }
        return null;
    }

    /**
     * bmp may be null here, and displayPopup receives it either way.
     */
    public void onPostExecute(Void result) {
        try {
            if (!this.searchRestaurants.destroyed) {
                this.searchRestaurants.displayPopup(this.popup, this.bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
