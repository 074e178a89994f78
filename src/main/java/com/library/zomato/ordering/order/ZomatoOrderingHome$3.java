package com.library.zomato.ordering.order;

import android.view.View;

class ZomatoOrderingHome$3
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$3(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Delegates to navigateToAddAddressFragment; the clicked view is unused.
   */
  public void onClick(View paramView)
  {
    this.this$0.navigateToAddAddressFragment();
  }
}
