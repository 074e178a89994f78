package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.ZLocation;

import java.util.ArrayList;

class ZomatoOrderingHome$6
  implements View.OnClickListener
{
  final ZomatoOrderingHome this$0;
  final ArrayList val$suggestions;

  ZomatoOrderingHome$6(ZomatoOrderingHome paramZomatoOrderingHome, ArrayList paramArrayList)
  {
    this.this$0 = paramZomatoOrderingHome;
    this.val$suggestions = paramArrayList;
  }

  public void onClick(View paramView)
  {
    // The tag must be an Integer index into suggestions, otherwise this throws. Only delivery
    // subzones with a non-blank name and a positive id are selected.
    int i = ((Integer)paramView.getTag()).intValue();
    if ((((ZLocation)this.val$suggestions.get(i)).getType().equals("delivery_subzone")) && (((ZLocation)this.val$suggestions.get(i)).getName() != null) && (((ZLocation)this.val$suggestions.get(i)).getName().trim().length() > 0) && (((ZLocation)this.val$suggestions.get(i)).getId() > 0))
      this.this$0.selectLocality(((ZLocation)this.val$suggestions.get(i)).getId(), ((ZLocation)this.val$suggestions.get(i)).getName());
  }
}
