package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.ExpandableListView;

class ZWalletFragment$LoadWallet$1
  implements ExpandableListView.OnGroupClickListener
{
  final ZWalletFragment$LoadWallet loadWallet;

  ZWalletFragment$LoadWallet$1(ZWalletFragment$LoadWallet loadWallet)
  {
    this.loadWallet = loadWallet;
  }
  
  /**
   * Returning true consumes the click, so the always-expanded groups cannot be collapsed.
   */
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
  {
    return true;
  }
}
