package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.UserAddress;

import java.util.ArrayList;

class ZomatoOrderingHome$7
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;
  final ArrayList val$myAddresses;

  ZomatoOrderingHome$7(ZomatoOrderingHome paramZomatoOrderingHome, ArrayList paramArrayList)
  {
    this.this$0 = paramZomatoOrderingHome;
    this.val$myAddresses = paramArrayList;
  }

  public void onClick(View paramView)
  {
    // The tag must be an Integer index into the captured address list. A missing tag or a bad
    // index throws.
    int i = ((Integer)paramView.getTag()).intValue();
    this.this$0.addressSelected((UserAddress)this.val$myAddresses.get(i));
  }
}
