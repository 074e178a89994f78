package com.library.zomato.ordering.order;

import android.view.KeyEvent;
import android.widget.TextView;

class PaymentDetailsFragment$11
  implements TextView.OnEditorActionListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$11(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Applies the promo on the keyboard's Search (3) or Done (6) action, or on an Enter key-down
    // event; anything else goes unhandled.
    if ((paramInt != 3) && (paramInt != 6) && ((paramKeyEvent == null) || (paramKeyEvent.getAction() != 0) || (paramKeyEvent.getKeyCode() != 66))) {
      return false;
    }
    this.fragment.applyPromo(paramTextView);
    return true;
  }
}
