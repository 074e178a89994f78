package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.R$id;

class PaymentDetailsFragment$15
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$15(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // Proceeds unless the wallet type is already active with a wallet set and no "forced" tag, the
    // same rule as the netbanking handler.
    if ((this.fragment.paymentType != PaymentDetailsFragment$PaymentType.THIRD_PARTY_WALLET.getEnumValue()) || (this.fragment.mThirdPartyWallet == null) || ((this.fragment.paymentType == PaymentDetailsFragment$PaymentType.THIRD_PARTY_WALLET.getEnumValue()) && (this.fragment.mGetView.findViewById(R$id.wallet_container).getTag() != null) && (this.fragment.mGetView.findViewById(R$id.wallet_container).getTag().equals("forced"))))
    {
      // Reset here, so a "forced" override lasts for one tap only.
      this.fragment.mGetView.findViewById(R$id.wallet_container).setTag("");
      if (this.fragment.mGetView != null)
      {
        if (this.fragment.mThirdPartyWallet != null)
        {
          this.fragment.paymentType = PaymentDetailsFragment$PaymentType.THIRD_PARTY_WALLET.getEnumValue();
          this.fragment.refreshPaymentViews();
          this.fragment.removePromo();
          return;
        }
        // With no wallet chosen yet, the picker opens instead of switching the type.
        this.fragment.selectWallet();
      }
    }
  }
}
