/*
 * Click listener bound at construction to a home screen; every click calls that screen's
 * navigateToNotifications and ignores the view.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class ZomatoOrderingHome$17
  implements View.OnClickListener
{
  final ZomatoOrderingHome home;

  ZomatoOrderingHome$17(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.home = paramZomatoOrderingHome;
  }

  public void onClick(View paramView)
  {
    this.home.navigateToNotifications();
  }
}
