package com.library.zomato.ordering.order;

import android.view.View;

class ZomatoOrderingHome$14
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$14(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Emptying the text also triggers the text watcher's empty-query reset.
   */
  public void onClick(View paramView)
  {
    this.this$0.mLocationSearchClose.setVisibility(8);
    if (this.this$0.mLocalitySearchEditText != null)
      this.this$0.mLocalitySearchEditText.setText("");
  }
}
