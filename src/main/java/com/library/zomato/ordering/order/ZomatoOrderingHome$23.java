package com.library.zomato.ordering.order;

import android.view.View;

class ZomatoOrderingHome$23
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$23(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Delegates to navigateToStatusPage; the clicked view is unused.
   */
  public void onClick(View paramView)
  {
    this.this$0.navigateToStatusPage();
  }
}
