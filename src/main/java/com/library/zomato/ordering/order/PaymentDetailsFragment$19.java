package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.R$string;

class PaymentDetailsFragment$19
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$19(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // With isDominos, removal goes through a confirmation dialog, and isCrossClicked records that
    // this button started it.
    if (this.fragment.isDominos)
    {
      this.fragment.isCrossClicked = true;
      this.fragment.removePromoCodeDialog("", this.fragment.getResources().getString(R$string.remove_promo_code));
      return;
    }
    this.fragment.removePromo();
  }
}
