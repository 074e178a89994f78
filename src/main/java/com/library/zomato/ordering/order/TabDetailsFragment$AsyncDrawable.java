/*
 * Placeholder bitmap drawable that remembers which image-loading task is filling its view. It
 * holds that task only weakly, so the drawable does not keep the task reachable.
 */
package com.library.zomato.ordering.order;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class TabDetailsFragment$AsyncDrawable extends BitmapDrawable {
    final TabDetailsFragment fragment;

    private final WeakReference<TabDetailsFragment$GetImage> bitmapWorkerTaskReference;

    public TabDetailsFragment$AsyncDrawable(TabDetailsFragment fragment, Resources res, Bitmap bitmap, TabDetailsFragment$GetImage bitmapWorkerTask) {
        super(res, bitmap);
        this.fragment = fragment;
        bitmapWorkerTaskReference =
                new WeakReference<TabDetailsFragment$GetImage>(bitmapWorkerTask);
    }

    public TabDetailsFragment$GetImage getBitmapWorkerTask() {
        // Returns null once the task has been garbage collected.
        return bitmapWorkerTaskReference.get();
    }
}
