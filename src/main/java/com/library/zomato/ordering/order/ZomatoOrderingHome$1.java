package com.library.zomato.ordering.order;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Recomputes list heights on every layout pass from the window's visible frame, which shrinks
 * while the soft keyboard is shown.
 */
class ZomatoOrderingHome$1
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ZomatoOrderingHome this$0;
  final View activityRootView;

  ZomatoOrderingHome$1(ZomatoOrderingHome paramZomatoOrderingHome, View paramView)
  {
    this.this$0 = paramZomatoOrderingHome;
    this.activityRootView = paramView;
  }

  public void onGlobalLayout()
  {
    Rect localRect = new Rect();
    this.activityRootView.getWindowVisibleDisplayFrame(localRect);
    // Visible height is bottom minus top, e.g. 1200 - 50 = 1150.
    this.this$0.setListViewHeights(localRect.bottom - localRect.top, 200L);
  }
}
