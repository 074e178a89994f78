package com.library.zomato.ordering.order;

import android.text.Editable;
import android.text.TextWatcher;

import com.library.zomato.ordering.R$drawable;
import com.library.zomato.ordering.R$id;

class PaymentDetailsFragment$17
  implements TextWatcher
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$17(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void afterTextChanged(Editable paramEditable) {}
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  /**
   * Turns the apply button green for non-empty trimmed text and back to the default background
   * otherwise; whitespace-only text counts as empty. applyButtonState holds the current look, so
   * the background changes only on a transition.
   */
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.toString().trim().length() > 0)
    {
      if (!this.fragment.applyButtonState)
      {
        this.fragment.applyButtonState = true;
        this.fragment.mGetView.findViewById(R$id.apply_promo).setBackgroundResource(R$drawable.ordersdk_apply_voucher_background_green);
      }
    }
    else if (this.fragment.applyButtonState)
    {
      this.fragment.applyButtonState = false;
      this.fragment.mGetView.findViewById(R$id.apply_promo).setBackgroundResource(R$drawable.ordersdk_apply_voucher_background);
      return;
    }
  }
}
