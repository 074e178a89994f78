package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$12
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$12(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    if (this.fragment.mGetView != null) {
      // Flips credits use, then recomputes the total before redrawing. When credits are not
      // allowed, the flag stays unchanged.
      if (this.fragment.canUseZomatoCredits)
      {
        this.fragment.useZomatoCredits = !this.fragment.useZomatoCredits;
        this.fragment.refreshBillTotal();
        this.fragment.refreshPaymentViews();
      }
      else
      {
        this.fragment.creditsDisabledForPaymentMethod();
      }
    }
  }
}
