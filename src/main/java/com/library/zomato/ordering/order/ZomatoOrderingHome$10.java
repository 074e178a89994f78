package com.library.zomato.ordering.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class ZomatoOrderingHome$10 extends BroadcastReceiver
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$10(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    super();
    this.this$0 = paramZomatoOrderingHome;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Skips the unread-notification fetch once the activity is destroyed. Otherwise the fetch runs
    // on the shared thread pool.
    if (!this.this$0.destroyed)
      new ZomatoOrderingHome$GetUnreadNotifications(this.this$0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }
}
