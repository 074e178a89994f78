/*
 * Helpers that find the loading task attached to an ImageView and build the image cache key.
 */
package com.library.zomato.ordering.imagedownloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageUtils {
    public GetImage getBitmapWorkerTask(ImageView imageView) {
        if(imageView!=null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * For example, "a" with type "photos" gives "aPHOTO_TYPE_SNIPPET"; any type other than
     * "photos" or "photo" leaves url unchanged.
     */
    public String getImprovisedUrl(String url,String type){
        if(type.equals("photos")){
            url+="PHOTO_TYPE_SNIPPET";
        }
        else if(type.equals("photo")){
            url+="PHOTO_TYPE_LARGE";
        }
        return url;
    }
}
