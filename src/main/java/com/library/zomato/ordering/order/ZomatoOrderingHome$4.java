package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.view.View;

class ZomatoOrderingHome$4
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;
  final Dialog val$dialog;

  ZomatoOrderingHome$4(ZomatoOrderingHome paramZomatoOrderingHome, Dialog paramDialog)
  {
    this.this$0 = paramZomatoOrderingHome;
    this.val$dialog = paramDialog;
  }

  /**
   * Closes the dialog captured at creation; nothing else happens on this click.
   */
  public void onClick(View paramView)
  {
    this.val$dialog.dismiss();
  }
}
