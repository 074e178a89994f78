/*
 * Background task that asks the server to price the fragment's current order and copies the
 * returned subtotal, discounts, taxes, charges and total back into it. onPreExecute swaps the bill
 * summary and the action button for progress indicators and disables the button. doInBackground
 * posts the order as JSON form data and parses the XML reply into the status, order, code and
 * message fields. onPostExecute then does one of three things: it applies a valid result and
 * re-enables the button, it finishes the activity with result 3, or it schedules a fresh task. The
 * fragment's destroyed flag is checked before the views are touched and before each retry.
 */
package com.library.zomato.ordering.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import twitter4j.JSONObject;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;

class PaymentDetailsFragment$CalculateCart
  extends AsyncTask<Void, Void, Void>
{
  /**
   * Error code from a failed reply. It stays 0 unless the status is failed and the reply has a
   * third element.
   */
  int code;
  String message;
  String status;
  /**
   * Priced order from a successful reply. It stays null after a failure or an exception, which
   * sends onPostExecute to the retry path.
   */
  Order updatedOrder;
  final PaymentDetailsFragment fragment;
  
  PaymentDetailsFragment$CalculateCart(PaymentDetailsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  protected Void doInBackground(Void... params)
  {
    // Sent as 0 when no address with a positive id is selected.
    int addressId = 0;
    String url;
    // The Dominos endpoint carries no restaurant id in its path. The other endpoint appends resId
    // before the version query string.
    if (this.fragment.isDominos) {
      url = OrderSDK.getInstance().getApi_server() + "calculate_dominos_cart.xml?" + ZUtil.getVersionString(this.fragment.mActivity.getApplicationContext());
    } else {
      url = OrderSDK.getInstance().getApi_server() + "calculate_cart.xml/" + this.fragment.resId + "?" + ZUtil.getVersionString(this.fragment.mActivity.getApplicationContext());
    }
    String deliveryMode;
    // An address with a positive id means delivery. A null address, or an id of 0 or less, means
    // pickup.
    if ((this.fragment.mSelectedAddress != null) && (this.fragment.mSelectedAddress.getId() > 0)) {
      deliveryMode = "delivery";
    } else {
      deliveryMode = "pickup";
    }
    ZUtil.ZLog("url", url);
    try
    {
      String orderJson = new JSONObject(this.fragment.mOrder).toString();
      FormBody.Builder builder = new FormBody.Builder();
      // Only the Dominos request carries the auth key, read from preferences with an empty
      // default.
      if (this.fragment.isDominos) {
        builder.add("auth_key", this.fragment.prefs.getString("auth_key", ""));
      }
      builder.add("order", orderJson);
      builder.add("res_id", "" + this.fragment.resId);
      if ((this.fragment.mSelectedAddress != null) && (this.fragment.mSelectedAddress.getId() > 0)) {
        addressId = this.fragment.mSelectedAddress.getId();
      }
      builder.add("address_id", "" + addressId);
      builder.add("delivery_mode", deliveryMode);
      // The parsed array is read by position: 0 is the status, 1 the order, 2 an Integer code and
      // 3 the message. The length checks guard the optional slots.
      Object[] result = XMLParser.parse_calculateCart(ZUtil.getStream(PostWrapper.getPostResponse(url, builder.build(), this.fragment.mActivity)));
      this.status = ((String)result[0]);
      if (("success".equals(this.status)) && (result.length > 1))
      {
        this.updatedOrder = ((Order)result[1]);
      }
      else if ("failed".equals(this.status))
      {
        if (result.length > 2) {
          this.code = ((Integer)result[2]).intValue();
        }
        if (result.length > 3) {
          this.message = ((String)result[3]);
        }
      }
    }
    catch (Exception e)
    {
      // A network or parse failure leaves updatedOrder null and code 0, which onPostExecute
      // answers with another calculation 5 seconds later.
      e.printStackTrace();
    }
    return null;
  }
  
  protected void onPostExecute(Void result)
  {
    // Once the fragment is marked destroyed, this skips all view work and schedules no retry.
    if (this.fragment.destroyed) {
      return;
    }
    // The result is accepted only if total and subtotal2 both have a non-null first element and
    // the first subtotal2 cost is above zero. A cost of 0.0 counts as a failure and falls through
    // to the code check and the retry.
    if ((this.updatedOrder != null) && (this.updatedOrder.getTotal() != null) && (this.updatedOrder.getTotal().size() > 0) && (this.updatedOrder.getTotal().get(0) != null) && (this.updatedOrder.getSubtotal2() != null) && (this.updatedOrder.getSubtotal2().size() > 0) && (this.updatedOrder.getSubtotal2().get(0) != null) && (this.updatedOrder.getSubtotal2().get(0).getTotal_cost() > 0.0D))
    {
      // Only these five sections are copied. The fragment keeps its own order object rather than
      // taking the returned one.
      this.fragment.mOrder.setSubtotal2(this.updatedOrder.getSubtotal2());
      this.fragment.mOrder.setSalt_discounts(this.updatedOrder.getSalt_discounts());
      this.fragment.mOrder.setTaxes(this.updatedOrder.getTaxes());
      this.fragment.mOrder.setCharges(this.updatedOrder.getCharges());
      this.fragment.mOrder.setTotal(this.updatedOrder.getTotal());
      if (this.fragment.billSummaryContainer != null)
      {
        this.fragment.billSummaryContainer.findViewById(R.id.progress_container).setVisibility(View.GONE);
        this.fragment.billSummaryContainer.findViewById(R.id.cost_container).setVisibility(View.VISIBLE);
        this.fragment.setCostInfo(this.fragment.billSummaryContainer);
      }
      // refreshBillTotal and the action button restore run even when the bill summary container is
      // null.
      this.fragment.refreshBillTotal();
      this.fragment.mGetView.findViewById(R.id.action_button_progress).setVisibility(View.GONE);
      this.fragment.mGetView.findViewById(R.id.action_button_text).setVisibility(View.VISIBLE);
      this.fragment.mGetView.findViewById(R.id.action_button).setEnabled(true);
      return;
    }
    // Code 3 ends the screen. The server message goes back to the caller as an intent extra, and
    // the activity result is also 3.
    if (this.code == 3)
    {
      Intent intent = new Intent();
      intent.putExtra("message", this.message);
      this.fragment.mActivity.setResult(3, intent);
      this.fragment.mActivity.finish();
      return;
    }
    // Any other outcome retries the calculation 5 seconds later, unless the fragment is destroyed
    // by then.
    this.fragment.mGetView.postDelayed(new Runnable()
    {
      public void run()
      {
        if (!fragment.destroyed) {
          new PaymentDetailsFragment$CalculateCart(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
      }
    }, 5000L);
  }
  
  protected void onPreExecute()
  {
    // INVISIBLE hides the cost details without collapsing their space while the progress view
    // shows.
    if (this.fragment.billSummaryContainer != null)
    {
      this.fragment.billSummaryContainer.findViewById(R.id.cost_container).setVisibility(View.INVISIBLE);
      this.fragment.billSummaryContainer.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
    }
    this.fragment.mGetView.findViewById(R.id.action_button_progress).setVisibility(View.VISIBLE);
    this.fragment.mGetView.findViewById(R.id.action_button_text).setVisibility(View.GONE);
    // The button is re-enabled only on the success path, so no action is possible until a valid
    // price arrives.
    this.fragment.mGetView.findViewById(R.id.action_button).setEnabled(false);
    super.onPreExecute();
  }
}
