/*
 * Click handler that ignores the clicked view and calls the fragment's selectBank method.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$9
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$9(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    this.fragment.selectBank();
  }
}
