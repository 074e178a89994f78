/*
 * Click listener that holds a home screen and a Dialog from construction; a click on its view only
 * dismisses that Dialog.
 */
package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.view.View;

class ZomatoOrderingHome$5
  implements View.OnClickListener
{
  final ZomatoOrderingHome home;
  final Dialog dialog;

  ZomatoOrderingHome$5(ZomatoOrderingHome paramZomatoOrderingHome, Dialog paramDialog)
  {
    this.home = paramZomatoOrderingHome;
    this.dialog = paramDialog;
  }

  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
