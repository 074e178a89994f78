package com.library.zomato.ordering.order;

import android.view.View;

class ZomatoOrderingHome$16
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$16(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Delegates to setupLocalitySearch; the clicked view is unused.
   */
  public void onClick(View paramView)
  {
    this.this$0.setupLocalitySearch();
  }
}
