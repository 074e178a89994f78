package com.library.zomato.ordering.order;

import android.content.Intent;
import android.view.View;

class ZWalletFragment$3
  implements View.OnClickListener
{
  final ZWalletFragment fragment;

  ZWalletFragment$3(ZWalletFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Opens the container activity with the extra that asks it to show the referral screen.
   */
  public void onClick(View v)
  {
    Intent i = new Intent(this.fragment.mActivity, ZFragmentContainerActivity.class);
    i.putExtra("ReferralFragment", true);
    this.fragment.startActivity(i);
  }
}
