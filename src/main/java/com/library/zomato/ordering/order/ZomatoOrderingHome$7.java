/*
 * Click listener that resolves the clicked view to one entry of the address list given at
 * construction and passes that UserAddress to addressSelected.
 */
package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.UserAddress;

import java.util.ArrayList;

class ZomatoOrderingHome$7
  implements View.OnClickListener
{
  final ZomatoOrderingHome home;
  final ArrayList myAddresses;

  ZomatoOrderingHome$7(ZomatoOrderingHome paramZomatoOrderingHome, ArrayList paramArrayList)
  {
    this.home = paramZomatoOrderingHome;
    this.myAddresses = paramArrayList;
  }

  public void onClick(View paramView)
  {
    // The tag must be an Integer index within the list, or this click throws.
    int i = ((Integer)paramView.getTag()).intValue();
    this.home.addressSelected((UserAddress)this.myAddresses.get(i));
  }
}
