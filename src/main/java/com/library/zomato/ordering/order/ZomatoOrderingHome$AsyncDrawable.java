/*
 * BitmapDrawable that draws the given bitmap and keeps a weak reference to its GetImage task, so
 * the task can be found from the drawable later.
 */
package com.library.zomato.ordering.order;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class ZomatoOrderingHome$AsyncDrawable extends BitmapDrawable
{
  final ZomatoOrderingHome home;
  private final WeakReference<ZomatoOrderingHome$GetImage> bitmapWorkerTaskReference;

  public ZomatoOrderingHome$AsyncDrawable(ZomatoOrderingHome home, Resources res, Bitmap bitmap, ZomatoOrderingHome$GetImage bitmapWorkerTask)
  {
    super(res, bitmap);
    this.home = home;
    this.bitmapWorkerTaskReference = new WeakReference<ZomatoOrderingHome$GetImage>(bitmapWorkerTask);
  }

  public ZomatoOrderingHome$GetImage getBitmapWorkerTask()
  {
    // Yields null once the task has been garbage collected, so callers must check for null.
    return this.bitmapWorkerTaskReference.get();
  }
}
