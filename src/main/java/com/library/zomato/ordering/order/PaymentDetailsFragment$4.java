package com.library.zomato.ordering.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PaymentDetailsFragment$4
  implements View.OnClickListener
{
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$4(PaymentDetailsFragment paramPaymentDetailsFragment)
  {
    this.fragment = paramPaymentDetailsFragment;
  }
  
  public void onClick(View paramView)
  {
    // A verified phone proceeds at once; otherwise verification opens, and its result returns
    // under REQUEST_CODE_VERIFY_PHONE.
    if (this.fragment.prefs.getBoolean("is_phone_verified", false))
    {
      this.fragment.proceed();
      return;
    }
    Intent intent = new Intent(this.fragment.mActivity, PhoneVerificationActivity.class);
    Bundle bundle = new Bundle();
    // Country values are passed on only when this fragment got a bundle.
    if (this.fragment.mBundle != null)
    {
      bundle.putInt("country_id", this.fragment.mBundle.getInt("country_id"));
      bundle.putInt("country_isd_code", this.fragment.mBundle.getInt("country_isd_code"));
    }
    bundle.putBoolean("PhoneVerificationFragment", true);
    bundle.putInt("res_id", this.fragment.resId);
    bundle.putBoolean("display_phone_no", true);
    intent.putExtras(bundle);
    this.fragment.startActivityForResult(intent, this.fragment.REQUEST_CODE_VERIFY_PHONE);
  }
}
