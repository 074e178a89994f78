package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.R$id;

class PaymentDetailsFragment$14
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$14(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // Returns early only when netbanking is already active with a bank chosen and the container
    // tag is not "forced". A "forced" tag lets the tap through once.
    if ((this.fragment.mGetView == null) || ((this.fragment.paymentType == PaymentDetailsFragment$PaymentType.NETBANKING.getEnumValue()) && (this.fragment.mSelectedBank != null) && ((this.fragment.paymentType != PaymentDetailsFragment$PaymentType.NETBANKING.getEnumValue()) || (this.fragment.mGetView.findViewById(R$id.netbanking_container).getTag() == null) || (!this.fragment.mGetView.findViewById(R$id.netbanking_container).getTag().equals("forced"))))) {
      return;
    }
    // Clearing the tag makes the next tap follow the normal early return.
    this.fragment.mGetView.findViewById(R$id.netbanking_container).setTag("");
    if (this.fragment.mSelectedBank != null)
    {
      this.fragment.paymentType = PaymentDetailsFragment$PaymentType.NETBANKING.getEnumValue();
      this.fragment.refreshPaymentViews();
      this.fragment.removePromo();
      return;
    }
    // With no bank chosen yet, the picker opens instead of switching the type.
    this.fragment.selectBank();
  }
}
