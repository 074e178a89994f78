/*
 * Placeholder drawable shown while an order-history image loads; it remembers the GetImage task
 * that will fill its ImageView, so a caller can find that task from the view's drawable.
 */
package com.library.zomato.ordering.order;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class OrderHistoryFragment$AsyncDrawable extends BitmapDrawable {
    final OrderHistoryFragment fragment;

    /**
     * Held weakly, so the drawable does not keep a finished or dropped task alive.
     */
    private final WeakReference<OrderHistoryFragment$GetImage> bitmapWorkerTaskReference;

    public OrderHistoryFragment$AsyncDrawable(OrderHistoryFragment fragment, Resources res, Bitmap bitmap, OrderHistoryFragment$GetImage bitmapWorkerTask) {
        super(res, bitmap);
        this.fragment = fragment;
        bitmapWorkerTaskReference =
                new WeakReference<OrderHistoryFragment$GetImage>(bitmapWorkerTask);
    }

    public OrderHistoryFragment$GetImage getBitmapWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }
}
