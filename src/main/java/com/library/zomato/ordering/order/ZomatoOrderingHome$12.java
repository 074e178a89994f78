package com.library.zomato.ordering.order;

import android.content.DialogInterface;
import android.content.Intent;

class ZomatoOrderingHome$12
  implements DialogInterface.OnClickListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$12(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The logout broadcast goes out first, then the home screen's own logout runs.
    Intent localIntent = new Intent("com.application.zomato.LOGOUT_INTENT");
    this.this$0.sendBroadcast(localIntent);
    this.this$0.logout();
  }
}
