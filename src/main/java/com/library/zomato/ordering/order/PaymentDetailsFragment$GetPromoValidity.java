/*
 * Checks a promo code against the server off the main thread and hands the outcome to the owning
 * fragment. onPreExecute dims the payment progress overlay, doInBackground posts the order and the
 * code and parses the XML reply into a ZVoucher stored on the fragment, and onPostExecute passes
 * that voucher, or null, to applyVoucher.
 */
package com.library.zomato.ordering.order;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import twitter4j.JSONObject;
import com.library.zomato.ordering.data.ZVoucher;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import okhttp3.FormBody;

class PaymentDetailsFragment$GetPromoValidity extends AsyncTask<Void, Void, ZVoucher> {
    final PaymentDetailsFragment fragment;
    String promo;
    String resId;
    String paymentMethod;

    public PaymentDetailsFragment$GetPromoValidity(PaymentDetailsFragment fragment, String promo, String resId, String paymentMethod) {
        this.fragment = fragment;
        this.promo = promo;
        this.resId = resId;
        this.paymentMethod = paymentMethod;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The overlay is shown at half opacity here, whereas the full wallet refresh shows it
        // fully opaque.
        this.fragment.mGetView.findViewById(R.id.payment_detail_progress_container).setAlpha(0.5F);
        this.fragment.mGetView.findViewById(R.id.payment_detail_progress_container).setVisibility(View.VISIBLE);
    }

    protected ZVoucher doInBackground(Void[] params) {
        // Only the promo is URL-encoded, so a code of SAVE 10 becomes voucher_code=SAVE%2010,
        // while resId and paymentMethod are appended as given, followed by the version string.
        String url = OrderSDK.getInstance().getApi_server() + "isvouchervalid.xml?voucher_code=" + Uri.encode(this.promo) + "&tab_type=ONLINE_ORDERING" + "&res_id=" + this.resId + "&payment_method=" + this.paymentMethod+ZUtil.getVersionString(this.fragment.mActivity);
        ZUtil.ZLog("url", url);
        try {
            // The fragment's order is converted to JSON text and posted as the order field, with
            // the voucher code repeated in the form body alongside the query string.
            String order = new JSONObject(this.fragment.mOrder).toString();
            FormBody.Builder postDataBuilder = new FormBody.Builder();
            postDataBuilder.add("order", order);
            postDataBuilder.add("voucher_code", promo);
            InputStream is = ZUtil.getStream(PostWrapper.getPostResponse(url, postDataBuilder.build(), this.fragment.mActivity));
            this.fragment.voucher = XMLParser.parse_ZVoucher(is);
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.voucher = null;
        }
        // If the request or parsing throws, the fragment's voucher is cleared, and null reaches
        // applyVoucher.
        return this.fragment.voucher;
    }

    protected void onPostExecute(ZVoucher result) {
        super.onPostExecute(result);
        this.fragment.applyVoucher(result);
    }
}
