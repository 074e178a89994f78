package com.library.zomato.ordering.order;

import android.content.Intent;
import android.view.View;

import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZTracker;

class ZomatoOrderingHome$22
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;
  final ZTab val$tab;

  ZomatoOrderingHome$22(ZomatoOrderingHome paramZomatoOrderingHome, ZTab paramZTab)
  {
    this.this$0 = paramZomatoOrderingHome;
    this.val$tab = paramZTab;
  }

  public void onClick(View paramView)
  {
    try
    {
      // Screen logging is best-effort, and any exception is swallowed so the navigation still
      // happens.
      ZTracker.logGAScreen(this.this$0, "Online Ordering-Order Details From Me Tab");
    }
    catch (Exception localException)
    {
    }
    // Opens the container activity with the tab id and a flag that selects the tab details
    // fragment.
    Intent localIntent = new Intent(this.this$0.getApplicationContext(), ZFragmentContainerActivity.class);
    localIntent.putExtra("tabId", this.val$tab.getId());
    localIntent.putExtra("TabDetailsFragment", true);
    this.this$0.startActivity(localIntent);
  }
}
