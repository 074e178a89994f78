package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$7
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$7(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  /**
   * Delegates to noPromoOnCOD; this listener changes no state itself.
   */
  public void onClick(View paramView)
  {
    this.fragment.noPromoOnCOD();
  }
}
