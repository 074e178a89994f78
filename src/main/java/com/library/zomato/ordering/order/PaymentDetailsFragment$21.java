/*
 * Dialog button handler that only dismisses the dialog it was called for. It skips the call when
 * the dialog is null and ignores the button index.
 */
package com.library.zomato.ordering.order;

import android.content.DialogInterface;

class PaymentDetailsFragment$21
  implements DialogInterface.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$21(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramDialogInterface != null) {
      paramDialogInterface.dismiss();
    }
  }
}
