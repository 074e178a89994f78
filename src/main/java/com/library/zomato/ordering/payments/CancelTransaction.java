/*
 * Posts the fragment's track id to the cancel-transaction endpoint on a background thread. Back on
 * the UI thread, it either starts a fresh task when no response came back and the network is up,
 * or marks the fragment cancelled on HTTP 200 and triggers back.
 */
package com.library.zomato.ordering.payments;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import okhttp3.FormBody;
import okhttp3.Response;

class CancelTransaction extends AsyncTask<Void, Void, Boolean> {

	final PaymentWebview paymentWebview;
	/**
	 * Written in doInBackground and read in onPostExecute; it stays null when the post throws.
	 */
	Response response;
	
	CancelTransaction(PaymentWebview paymentWebview){
		this.paymentWebview = paymentWebview;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("track_id", paymentWebview.trackId);

		try{
			// The URL is the SDK API server plus the version query string from ZUtil.
			response = PostWrapper.getPostResponse(OrderSDK.getInstance().getApi_server() + "canceltransaction.xml?" + 
					ZUtil.getVersionString(paymentWebview.mActivity), builder.build(), paymentWebview.mActivity);	
		}catch(Exception e){
			e.printStackTrace();
		}

		// The result is always false; onPostExecute decides from the response field alone.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		try {
			// Retry while the cancellation got no answer and the network is up
			if(response == null && paymentWebview.mActivity != null && ZUtil.isNetworkAvailable(paymentWebview.mActivity)){
				// A new instance is needed because an AsyncTask can execute only once.
				new CancelTransaction(paymentWebview).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else if(response != null && response.code() == 200 && paymentWebview.isAdded()) {
				// Cancelled: back now leaves the checkout page for the payment screen
				paymentWebview.cancelTransaction = true;
				// The flag is set first, so PaymentWebview.onBackPressed takes its cancelled
				// branch if this back press reaches it.
				paymentWebview.mActivity.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
