/*
 * Background task that checks a voucher code against the Dominos coupon endpoint for the
 * fragment's current order and hands the parsed voucher to the fragment's applyVoucher.
 * onPreExecute shows a half-transparent progress overlay. doInBackground posts the order JSON, the
 * code and the auth key. onPostExecute passes on the result, which is null after any exception.
 */
package com.library.zomato.ordering.order;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.JsonParser;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZVoucher;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import okhttp3.FormBody;

class PaymentDetailsFragment$GetDominosPromoValidity
  extends AsyncTask<Void, Void, ZVoucher>
{
  final PaymentDetailsFragment fragment;
  String promo;
  
  public PaymentDetailsFragment$GetDominosPromoValidity(PaymentDetailsFragment fragment, String promo)
  {
    this.fragment = fragment;
    this.promo = promo;
  }
  
  protected ZVoucher doInBackground(Void... params)
  {
    // The code is URL-encoded into the query string and sent unencoded again as a form field. The
    // version string is appended directly after the code.
    String url = OrderSDK.getInstance().getApi_server() + "dominos_add_coupon.json?" + "voucher_code=" + Uri.encode(this.promo) + ZUtil.getVersionString(this.fragment.mActivity);
    try
    {
      String order = new twitter4j.JSONObject(this.fragment.mOrder).toString();
      FormBody.Builder builder = new FormBody.Builder();
      builder.add("order", order);
      builder.add("voucher_code", this.promo);
      builder.add("auth_key", this.fragment.prefs.getString("auth_key", ""));
      ZUtil.ZLog("url", url);
      InputStream stream = ZUtil.getStream(PostWrapper.getPostResponse(url, builder.build(), this.fragment.mActivity));
      // The voucher is stored on the fragment and returned. After an exception, the fragment's
      // voucher is cleared and null is returned.
      this.fragment.voucher = JsonParser.addDominosCoupon(stream);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.fragment.voucher = null;
    }
    return this.fragment.voucher;
  }
  
  protected void onPostExecute(ZVoucher voucher)
  {
    super.onPostExecute(voucher);
    // applyVoucher also receives null after a failure. This task never hides the progress overlay
    // itself, so that is left to applyVoucher.
    this.fragment.applyVoucher(voucher);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
    // The overlay is made half-transparent before it is shown, so the screen stays visible
    // underneath.
    this.fragment.mGetView.findViewById(R.id.payment_detail_progress_container).setAlpha(0.5F);
    this.fragment.mGetView.findViewById(R.id.payment_detail_progress_container).setVisibility(View.VISIBLE);
  }
}
