package com.library.zomato.ordering.order;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A bitmap drawable tagged with the task that loads its image. The weak reference does not keep
 * the task alive, so getBitmapWorkerTask may return null.
 */
class ZomatoOrderingHome$AsyncDrawable extends BitmapDrawable
{
  final ZomatoOrderingHome this$0;
  private final WeakReference<ZomatoOrderingHome$GetImage> bitmapWorkerTaskReference;

  public ZomatoOrderingHome$AsyncDrawable(ZomatoOrderingHome paramZomatoOrderingHome, Resources paramResources, Bitmap paramBitmap, ZomatoOrderingHome$GetImage paramGetImage)
  {
    super(paramResources, paramBitmap);
    this.this$0 = paramZomatoOrderingHome;
    this.bitmapWorkerTaskReference = new WeakReference<ZomatoOrderingHome$GetImage>(paramGetImage);
  }

  public ZomatoOrderingHome$GetImage getBitmapWorkerTask()
  {
    return this.bitmapWorkerTaskReference.get();
  }
}
