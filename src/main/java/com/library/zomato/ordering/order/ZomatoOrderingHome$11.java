package com.library.zomato.ordering.order;

import android.content.DialogInterface;

class ZomatoOrderingHome$11
  implements DialogInterface.OnClickListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$11(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Only closes the dialog; no other state changes on this button.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
