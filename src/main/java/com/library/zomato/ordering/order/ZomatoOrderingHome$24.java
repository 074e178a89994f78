package com.library.zomato.ordering.order;

class ZomatoOrderingHome$24
  implements Runnable
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$24(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Re-lays out the suggestions list, skipped if destroyed or the list is absent.
   */
  public void run()
  {
    if ((!this.this$0.destroyed) && (this.this$0.mSubzoneSearchListView != null))
      this.this$0.mSubzoneSearchListView.requestLayout();
  }
}
