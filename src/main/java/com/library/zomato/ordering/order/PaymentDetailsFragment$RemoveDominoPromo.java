/*
 * Asks the server to remove a coupon from the order, retrying until removal succeeds or the
 * fragment is gone. doInBackground posts the voucher code, the stored auth key and the coupon's
 * line code, and parses the JSON reply into a success flag, with any exception counting as
 * failure. onPostExecute starts a fresh task with the same voucher on the thread pool executor
 * whenever the result is false and the fragment is neither destroyed nor detached.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.JsonParser;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZVoucher;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;

class PaymentDetailsFragment$RemoveDominoPromo extends AsyncTask<Void, Void, Boolean> {
    final PaymentDetailsFragment fragment;
    /** The coupon to remove, kept here since the fragment lets go of it at once. */
    final ZVoucher voucher;

    public PaymentDetailsFragment$RemoveDominoPromo(PaymentDetailsFragment fragment, ZVoucher voucher) {
        this.fragment = fragment;
        this.voucher = voucher;
    }

    protected Boolean doInBackground(Void[] params) {
        boolean result = false;
        String url = OrderSDK.getInstance().getApi_server() + "dominos_remove_coupon.json?" + ZUtil.getVersionString(this.fragment.mActivity);
        try {
            FormBody.Builder postDataBuilder = new FormBody.Builder();
            postDataBuilder.add("voucher_code", this.voucher.getCode());
            postDataBuilder.add("auth_key", this.fragment.prefs.getString("auth_key", ""));
            postDataBuilder.add("coupon_line_id", String.valueOf(this.voucher.getLineCode()));
            ZUtil.ZLog("url", url);
            java.io.InputStream in = ZUtil.getStream(PostWrapper.getPostResponse(url, postDataBuilder.build(), this.fragment.mActivity));
            result = JsonParser.removeDominosCode(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if ((!this.fragment.destroyed) && (this.fragment.isAdded()) && (!result)) {
            // Each retry needs a new AsyncTask instance because an AsyncTask can be executed only
            // once.
            new PaymentDetailsFragment$RemoveDominoPromo(this.fragment, this.voucher).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
