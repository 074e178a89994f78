package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$16
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$16(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // No-op before the view exists or when card is already the payment type, so the promo is not
    // removed without need.
    if ((this.fragment.mGetView == null) || (this.fragment.paymentType == PaymentDetailsFragment$PaymentType.CARD.getEnumValue())) {
      return;
    }
    this.fragment.paymentType = PaymentDetailsFragment$PaymentType.CARD.getEnumValue();
    this.fragment.refreshPaymentViews();
    this.fragment.removePromo();
  }
}
