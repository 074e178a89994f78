package com.library.zomato.ordering.order;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Bitmap drawable that also records the image task loading for its view.
 */
class RateOrderFragment$AsyncDrawable extends BitmapDrawable {
    final RateOrderFragment fragment;

    /**
     * The reference is weak so the drawable does not keep a task alive. getBitmapWorkerTask may
     * return null.
     */
    private final WeakReference<RateOrderFragment$GetImage> bitmapWorkerTaskReference;

    public RateOrderFragment$AsyncDrawable(RateOrderFragment fragment, Resources res, Bitmap bitmap, RateOrderFragment$GetImage bitmapWorkerTask) {
        super(res, bitmap);
        this.fragment = fragment;
        bitmapWorkerTaskReference =
                new WeakReference<RateOrderFragment$GetImage>(bitmapWorkerTask);
    }

    public RateOrderFragment$GetImage getBitmapWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }
}
