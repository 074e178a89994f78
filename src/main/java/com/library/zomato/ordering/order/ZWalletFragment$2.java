package com.library.zomato.ordering.order;

import android.content.SharedPreferences;
import android.view.View;

import com.library.zomato.ordering.R;

class ZWalletFragment$2
  implements View.OnClickListener
{
  final ZWalletFragment fragment;

  ZWalletFragment$2(ZWalletFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Counts one dismissal and hides the guide. Once two are stored, fixSizes keeps the guide hidden
   * on later visits.
   */
  public void onClick(View v)
  {
    int i = this.fragment.prefs.getInt("refer_dismiss", 0);
    SharedPreferences.Editor editor = this.fragment.prefs.edit();
    editor.putInt("refer_dismiss", i + 1);
    editor.commit();
    this.fragment.mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
  }
}
