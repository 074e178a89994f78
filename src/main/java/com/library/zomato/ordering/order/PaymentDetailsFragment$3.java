/*
 * Click handler that moves focus to the fragment's name field, places the cursor after its last
 * character and asks the input method manager to show the soft keyboard for that field.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PaymentDetailsFragment$3
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$3(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    this.fragment.mName.requestFocus();
    // Setting the selection at the text length puts the cursor at the end, for example at position
    // 5 for a 5-character name.
    this.fragment.mName.setSelection(this.fragment.mName.getText().toString().length());
    ((InputMethodManager)this.fragment.getActivity().getSystemService("input_method")).showSoftInput(this.fragment.mName, 0);
  }
}
