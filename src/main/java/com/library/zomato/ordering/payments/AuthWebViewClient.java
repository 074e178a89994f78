/*
 * Watches every navigation inside the payment WebView for the redirect to the fragment's response
 * URL. It reads status and message from that URL's query string and routes the user. On success it
 * either opens the ordering tab or finishes the activity with result code 78. On any other
 * non-blank status it shows a cancelled dialog and pops the back stack. It also swaps the progress
 * view for the page when loading finishes, and calls failure() on load errors. It reads
 * PaymentWebview's package fields directly, so the fragment must fill them before loading the
 * checkout URL.
 */
package com.library.zomato.ordering.payments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.MakeOnlineOrderResponse;
import com.library.zomato.ordering.utils.ZUtil;

public class AuthWebViewClient extends WebViewClient {

	final PaymentWebview paymentWebview;

	public AuthWebViewClient(PaymentWebview paymentWebview) {
		this.paymentWebview = paymentWebview;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean success = false;
		if (url.startsWith(paymentWebview.responseUrl)) {

			String status = "", message = "";
			Uri response = Uri.parse(url);

			// A status is taken only when non-blank, and only then is pageLoaded set; the flag
			// stays true for every later call.
			if(response.getQueryParameter("status") != null && response.getQueryParameter("status").trim().length() > 0){
				status = response.getQueryParameter("status");
				paymentWebview.pageLoaded = true;
			}
			if (response.getQueryParameter("message") != null){
				message = response.getQueryParameter("message");
			}

			ZUtil.ZLog("AuthWebViewClient", " status " + status + " message " + message);

			// The comparison ignores case, so "SUCCESS" also counts as success.
			if (status != null && status.equalsIgnoreCase("success")) {

				// The ordering tab opens only when a tab object exists and mTabId is non-empty and
				// not "0"; otherwise the activity closes with result code 78.
				if(paymentWebview.tab != null && paymentWebview.mTabId != null && paymentWebview.mTabId.length() > 0 && !"0".equals(paymentWebview.mTabId)){
					MakeOnlineOrderResponse rsp = new MakeOnlineOrderResponse();
					rsp.setTab(paymentWebview.tab);
					rsp.setTimeToDismiss(paymentWebview.timeToDismiss);
					rsp.setAppShouldDismiss(paymentWebview.appShouldDismiss);
					ZUtil.openOrderingTab(paymentWebview.mActivity, rsp);
				}else{
					paymentWebview.mActivity.setResult(78);
					paymentWebview.mActivity.finish();
				}
			} else if (status != null && status.trim().length() > 0 && paymentWebview.isAdded()) {
				try {
					new AlertDialog.Builder(new ContextThemeWrapper(paymentWebview.mActivity, R.style.ZomatoActionBarTheme))
					.setMessage(message)
					.setTitle(paymentWebview.getResources().getString(R.string.transaction_cancelled))
					.setCancelable(true).setPositiveButton(R.string.ok, new Dialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).show();

					// The back stack is popped right after show(); the dialog belongs to the
					// activity, so it stays on screen.
					paymentWebview.mActivity.getFragmentManager().popBackStack();
				} catch (Exception e) {
					e.printStackTrace();
					Crashlytics.logException(e);
				}
			}

			// Returning true tells the WebView the app handled the URL, so the response page is
			// not loaded; a blank status leaves pageLoaded false and lets it load.
			success = paymentWebview.pageLoaded;
		}

		return success;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		// This runs for every finished page, redirects included, so the first finished page
		// reveals the WebView.
		paymentWebview.mGetView.findViewById(R.id.webView).setVisibility(View.VISIBLE);
		paymentWebview.mGetView.findViewById(R.id.progress).setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		paymentWebview.mGetView.findViewById(R.id.webView).setVisibility(View.GONE);
		paymentWebview.mGetView.findViewById(R.id.progress).setVisibility(View.GONE);
		// failure() shows a toast and pops the fragment if it is still attached.
		paymentWebview.failure();

		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
