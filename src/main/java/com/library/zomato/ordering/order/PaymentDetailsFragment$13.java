package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$13
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$13(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // Ignored before the view exists or when cash on delivery is already chosen, so a repeat tap
    // does not clear the promo again.
    if ((this.fragment.mGetView == null) || (this.fragment.paymentType == PaymentDetailsFragment$PaymentType.CASH_ON_DELVIERY.getEnumValue())) {
      return;
    }
    this.fragment.paymentType = PaymentDetailsFragment$PaymentType.CASH_ON_DELVIERY.getEnumValue();
    this.fragment.refreshPaymentViews();
    this.fragment.removePromo();
  }
}
