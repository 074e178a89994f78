/*
 * Click handler that ignores the clicked view and calls the fragment's openCardDialogFragment
 * method.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$8
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$8(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    this.fragment.openCardDialogFragment();
  }
}
