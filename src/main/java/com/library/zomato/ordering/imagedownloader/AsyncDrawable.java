package com.library.zomato.ordering.imagedownloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/** The placeholder an ImageView shows while its GetImage task loads; it knows that task. */
public class AsyncDrawable extends BitmapDrawable {

    private final WeakReference<GetImage> taskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, GetImage task) {
        super(res, bitmap);
        taskReference = new WeakReference<GetImage>(task);
    }

    public GetImage getBitmapWorkerTask() {
        return taskReference.get();
    }
}
