/*
 * Click handler that passes the clicked view on to the fragment's applyPromo method, so that
 * method receives the view itself.
 */
package com.library.zomato.ordering.order;

import android.view.View;

class PaymentDetailsFragment$18
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$18(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    this.fragment.applyPromo(paramView);
  }
}
