/*
 * Fragment that shows a payment gateway's checkout page in a WebView. onActivityCreated reads
 * URLs, track id, tab data and title from the arguments. It then attaches an AuthWebViewClient
 * that reads this fragment's fields, and loads the checkout URL. A back press first asks for
 * confirmation; choosing to cancel runs CancelTransaction. On HTTP 200 that task sets
 * cancelTransaction and presses back again, and the next press shows the cancelled dialog and pops
 * the fragment. failure() is the error path the client calls when a page fails to load.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

public class PaymentWebview extends ZomatoFragment{

	/**
	 * Both are set in onActivityCreated and stay null before it; AuthWebViewClient and
	 * CancelTransaction dereference them.
	 */
	Activity mActivity;
	View mGetView;
	LayoutInflater inflater;
	/**
	 * Defaults are empty strings, so missing arguments leave "" instead of null.
	 */
	String checkoutUrl = "", responseUrl = "", trackId = "";
	String mTabId = "";
	/**
	 * Replaced by the serialized "tab" argument when that key is present.
	 */
	ZTab tab = new ZTab();
	boolean appShouldDismiss, cancelTransaction;
	int timeToDismiss, width;
	private WebView webView;
	private SharedPreferences prefs;
	/**
	 * Set by AuthWebViewClient once a response URL carries a non-blank status.
	 */
	boolean pageLoaded = false;
	String title = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ordering_netbanking_webview, container, false);
		this.inflater = inflater;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = getActivity();
		mGetView = getView();
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		width = display.getWidth();

		prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", 0);

		prefs = mActivity.getSharedPreferences("application_settings", Context.MODE_PRIVATE);

		webView = (WebView) mGetView.findViewById(R.id.webView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// The client is attached before loadUrl so that redirects from the very first page are
		// watched.
		webView.setWebViewClient(new AuthWebViewClient(PaymentWebview.this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Hidden until AuthWebViewClient.onPageFinished swaps it with the progress view.
		webView.setVisibility(View.GONE);
		mGetView.findViewById(R.id.progress).setVisibility(View.VISIBLE);

		Bundle data = getArguments();
		if (data != null) {
			checkoutUrl = data.getString("checkout_url", "");
			responseUrl = data.getString("response_url", "");
			trackId = data.getString("track_id", "");
			mTabId = data.getString("tabId", "");
			appShouldDismiss = data.getBoolean("app_should_dismiss", false);
			timeToDismiss = data.getInt("time_to_dismiss", 0);
			if (data.containsKey("tab")) {
				// If the key is present but maps to null, tab becomes null; AuthWebViewClient
				// checks for that before opening the tab.
				tab = (ZTab) data.getSerializable("tab");
			}
			if (data.containsKey("title")) {
				title = data.getString("title", "");
			}
		}

		// Runs after the arguments are read, so the title from the "title" argument is shown.
		setupActionBar();

		webView.loadUrl(checkoutUrl);		
	}
	
	private void setupActionBar(){
		
		// The host activity must be an ActionBarActivity, or this cast throws ClassCastException.
		ActionBarActivity actionBarActivity = (ActionBarActivity) mActivity;
		ActionBar actionbar = actionBarActivity.getSupportActionBar();

		SpannableString spannableString = new SpannableString(title);
		spannableString.setSpan(new TypefaceSpan(mActivity.getApplicationContext(),
				ZUtil.BOLD_FONT_FILENAME, getResources().getColor(
						R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)),
						0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// When ZUtil.checkLgManufacturer() is true, the title is set as a plain string, dropping
		// the font span.
		if(ZUtil.checkLgManufacturer()) {
			actionbar.setTitle(spannableString.toString());
		}else {
			actionbar.setTitle(spannableString);
		}
	}

	/**
	 * Shows an error toast and pops the fragment only if it is still attached; any exception is
	 * logged to Crashlytics.
	 */
	final void failure() {

		try {
			Toast.makeText(mActivity.getApplicationContext(),
					mActivity.getResources().getString(R.string.err_occurred), Toast.LENGTH_SHORT).show();

			if (isAdded())
				mActivity.getFragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true when the confirmation dialog is shown, and false once the cancelled dialog
		// is shown.
		boolean callSuper = true;

		if (!cancelTransaction) {
			cancelTransactionDialog();
		}else {

			new AlertDialog.Builder(new ContextThemeWrapper(mActivity, R.style.ZomatoActionBarTheme))
			.setMessage(getResources().getString(R.string.transaction_cancelled))
			.setCancelable(true)
			.setPositiveButton(R.string.ok, new Dialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The fragment may be detached by the time OK is tapped, hence the isAdded()
					// check.
					if (isAdded()) {
						mActivity.getFragmentManager().popBackStack();
					}
				}
			}).show();

			callSuper = false;
		}

		return callSuper;
	}

	/**
	 * The dialog cannot be cancelled, so only a button closes it. The positive button, labelled
	 * "no", just dismisses it; the negative one, labelled "yes", starts the cancellation.
	 */
	private void cancelTransactionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setMessage(getResources().getString(
				R.string.cancel_transaction));

		builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				dialog.dismiss();
			}
		});


		builder.setNegativeButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				dialog.dismiss();
				// The thread-pool executor lets this task run alongside other AsyncTasks instead
				// of waiting on the serial default executor.
				new CancelTransaction(PaymentWebview.this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onFragmentResult(Bundle bundle) {
		// Always returns false, whatever the bundle holds.
		return false;
	}
}
