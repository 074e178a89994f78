package com.library.zomato.ordering.gallery;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/** What a gallery ImageView shows while its GetImageTask loads; it knows that task. */
public class AsyncDrawable extends BitmapDrawable {

    private final WeakReference<GetImageTask> taskReference;

    public AsyncDrawable(Activity activity, Resources res, Bitmap bitmap, GetImageTask task) {
        super(res, bitmap);
        taskReference = new WeakReference<GetImageTask>(task);
    }

    public GetImageTask getBitmapWorkerTask() {
        return taskReference.get();
    }
}
