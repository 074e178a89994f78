package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.utils.ZUtil;

class PaymentDetailsFragment$2
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$2(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // Does nothing when the payment methods carry no loyalty data; otherwise opens the stamp
    // dialog with it.
    if (this.fragment.mPaymentMethodsCollection.getLoyalty() != null) {
      ZUtil.openLoyaltyStampDialogFragment(this.fragment.mPaymentMethodsCollection.getLoyalty(), this.fragment.mActivity);
    }
  }
}
