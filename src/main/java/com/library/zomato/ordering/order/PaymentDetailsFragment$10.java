/*
 * Click handler that ignores the clicked view and forwards every click to the fragment's
 * selectWallet method.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$10
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$10(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    this.fragment.selectWallet();
  }
}
