package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R$id;

class ZomatoOrderingHome$2
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$2(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Uses the current location: clears the locality header, starts the location check, then sets up
   * search and hides the locality.
   */
  public void onClick(View paramView)
  {
    this.this$0.mCurrentLocationClicked = true;
    ((TextView)this.this$0.findViewById(R$id.locality_header)).setText("");
    this.this$0.orderSDK.startLocationCheck();
    this.this$0.setupLocalitySearch();
    this.this$0.hideLocality();
  }
}
