/*
 * Click handler that counts how often the loyalty tour guide has been dismissed, keeping the
 * running count in the fragment's shared preferences, then hides the guide layout.
 */
package com.library.zomato.ordering.order;

import android.content.SharedPreferences;
import android.view.View;

import com.library.zomato.ordering.R;

class PaymentDetailsFragment$1
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$1(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // A missing count reads as 0, so the first dismissal stores 1. commit writes synchronously
    // before the layout is hidden.
    int i = this.fragment.prefs.getInt("loyalty_tour_dismiss", 0);
    SharedPreferences.Editor editor = this.fragment.prefs.edit();
    editor.putInt("loyalty_tour_dismiss", i + 1);
    editor.commit();
    this.fragment.mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
  }
}
