/*
 * Global layout listener that hides the fragment's action button while ZUtil reports the soft
 * keyboard as shown against the root view, and shows the button otherwise.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.view.ViewTreeObserver;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

class PaymentDetailsFragment$20
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$20(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onGlobalLayout()
  {
    // This runs on each layout pass, so the button's visibility follows the keyboard as it opens
    // and closes.
    if (ZUtil.isKeyboardShown(this.fragment.mGetView.getRootView())) {
      this.fragment.mGetView.findViewById(R.id.action_button).setVisibility(View.GONE);
    } else {
      this.fragment.mGetView.findViewById(R.id.action_button).setVisibility(View.VISIBLE);
    }
  }
}
