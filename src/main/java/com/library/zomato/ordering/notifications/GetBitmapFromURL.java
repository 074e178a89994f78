/*
 * Downloads a notification's image off the main thread, then asks the generator to show the
 * notification with or without the picture. The image is fetched twice. The first fetch uses
 * URL.getContent and reads only the bounds. The second uses HttpManager and decodes the image with
 * a sample size computed from the generator's screen width. The bitmap is handed back through the
 * generator's mNotificationImage field.
 */
package com.library.zomato.ordering.notifications;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Request;

class GetBitmapFromURL extends AsyncTask<Void, Void, Void> {
    final ZPushNotificationGenerator pushNotification;
    String url = "";
    private Bitmap bmp;

    GetBitmapFromURL(ZPushNotificationGenerator zPushNotificationGenerator, String imageUrl) {
        pushNotification = zPushNotificationGenerator;
        this.url = imageUrl;
    }

    @Override
    protected void onPreExecute() {
        pushNotification.mNotificationImage = null; // to prevent set 'old' image
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // get dimensions
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream boundsInputStream = (InputStream) new URL(url).getContent();
            try {
                BitmapFactory.decodeStream(boundsInputStream, null, o);
            } finally {
                try {
                    boundsInputStream.close();
                } catch (Exception e2) {
                }
            }

            // The target size is the screen width by half the screen width, so a large image is
            // decoded at a reduced size to limit memory.
            o.inSampleSize = ZUtil.calculateInSampleSize(o, pushNotification.width, ((pushNotification.width / 2)));
            // inJustDecodeBounds must be false to decode the bitmap itself

            // create inputstream to download picture (clean one, not used previously!)
            o.inJustDecodeBounds = false;
            InputStream notificationInputStream = ZUtil.getStream(HttpManager.simple_execute(new Request.Builder().url(url).build()));
            bmp = BitmapFactory.decodeStream(notificationInputStream, null, o);
            try {
                notificationInputStream.close();
            } catch (Exception e2) {
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        try {
            // showNotification runs even without a bitmap. In that case mNotificationImage keeps
            // the null set in onPreExecute, and the generator falls back to a text style.
            if (bmp != null) {
                pushNotification.mNotificationImage = bmp;
            }
            pushNotification.showNotification();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
