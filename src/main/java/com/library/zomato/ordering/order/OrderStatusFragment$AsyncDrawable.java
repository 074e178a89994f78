package com.library.zomato.ordering.order;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Bitmap drawable that also records the image task loading for its view.
 */
class OrderStatusFragment$AsyncDrawable extends BitmapDrawable {
    final OrderStatusFragment fragment;

    /**
     * The reference is weak so the drawable does not keep a task alive. getBitmapWorkerTask may
     * return null.
     */
    private final WeakReference<OrderStatusFragment$GetImage> bitmapWorkerTaskReference;

    public OrderStatusFragment$AsyncDrawable(OrderStatusFragment fragment, Resources res, Bitmap bitmap, OrderStatusFragment$GetImage bitmapWorkerTask) {
        super(res, bitmap);
        this.fragment = fragment;
        bitmapWorkerTaskReference =
                new WeakReference<OrderStatusFragment$GetImage>(bitmapWorkerTask);
    }

    public OrderStatusFragment$GetImage getBitmapWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }
}
