package com.library.zomato.ordering.order;

import android.content.DialogInterface;
import android.os.AsyncTask;

class PaymentDetailsFragment$5
  implements DialogInterface.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$5(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The server removal task and the dismissal run only with a dialog, but the local promo is
    // always removed.
    if (paramDialogInterface != null)
    {
      new PaymentDetailsFragment$RemoveDominoPromo(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      paramDialogInterface.dismiss();
    }
    this.fragment.removePromo();
    // Leaves the screen unless isCrossClicked is set.
    if (!this.fragment.isCrossClicked) {
      this.fragment.mActivity.onBackPressed();
    }
  }
}
