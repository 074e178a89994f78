package com.library.zomato.ordering.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.library.zomato.ordering.data.ZNotification;

class ZomatoOrderingHome$9 extends BroadcastReceiver
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$9(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    super();
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Forwards the tabNotification extra to orderStatusUpdate only when it is present and is a
   * ZNotification. Anything else is ignored.
   */
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Bundle localBundle = paramIntent.getExtras();
    if ((localBundle != null) && (localBundle.containsKey("tabNotification")) && (localBundle.get("tabNotification") != null) && ((localBundle.get("tabNotification") instanceof ZNotification)))
      this.this$0.orderStatusUpdate((ZNotification)localBundle.get("tabNotification"));
  }
}
