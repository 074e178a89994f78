/*
 * Lets the user enter or build up an amount to add to a wallet, keeping amountToRecharge in step
 * with a text field and quick-add chips, and then submits it in one of two ways. When the
 * arguments carry a recharge method type, the amount is checked against a minimum and sent through
 * UploadManager.makeOnlineOrder, whose progress comes back through uploadStarted and
 * uploadFinished. Otherwise an AsyncTask posts straight to addmoney.xml and parses the reply.
 * Either path can open PaymentWebview with checkout and response URLs. The wallet argument is
 * dereferenced unconditionally in setupActionBar and setupViews, so it must be supplied.
 */
package com.library.zomato.ordering.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.MakeOnlineOrderResponse;
import com.library.zomato.ordering.data.WalletRecharge;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.payments.PaymentWebview;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TextViewRegular;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

import okhttp3.FormBody;

public class ExternalWalletRechargeFragment extends ZomatoFragment implements UploadManagerCallback {
	
	int	resId;
	ZFragmentContainerActivity mActivity;
	Bundle mBundle;
	View	mGetView;
	LayoutInflater	mInflater;
	ZWallet	mWallet;
	/**
	 * Amount the user currently wants to add; written by the text watcher and the chip clicks, and
	 * read by enableRechargeButton, proceed and the recharge task.
	 */
	double	amountToRecharge;
	/**
	 * Minimum amount taken from the "recharge_amount" argument; it stays 0.0 when that key is
	 * absent, so the minimum check then never fails.
	 */
	double	mRechargeAmount;
	LinearLayout mRechargeButton;
	SharedPreferences	prefs;
	private OrderSDK	zapp;
	String			rechargeMethodType;
	/**
	 * Screen width in pixels; most paddings and margins are fractions of it, e.g. width 1080 gives
	 * width/40 = 27 and width/20 = 54.
	 */
	int				width;
	private int		cartButtonsMargin;
	/**
	 * Set in onDestroy so a recharge task that finishes late leaves the views alone.
	 */
	boolean			destroyed	=	false;
	

	/**
	 * Inflated with a null parent, so the root gets no params from a container and match-parent
	 * params are set by hand.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		View mView = mInflater.inflate(R.layout.ordering_recharge_wallet, null);
		mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The cast requires the host to be a ZFragmentContainerActivity; any other host throws
		// ClassCastException here.
		mActivity = (ZFragmentContainerActivity) getActivity();
		mGetView = getView();
		
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();	
		cartButtonsMargin = width/40;

		prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", 0);
		zapp =  OrderSDK.getInstance();
		mBundle = getArguments();
		// Missing keys keep their defaults: a null method type, a 0.0 minimum and a null wallet.
		if(mBundle != null){
			if(mBundle.containsKey("recharge_method_type")){
				rechargeMethodType = mBundle.getString("recharge_method_type");
			}
			ZUtil.ZLog("Recharge", " "+rechargeMethodType);
			if(mBundle.containsKey("recharge_amount")){
				mRechargeAmount = mBundle.getDouble("recharge_amount");
			}
			if(mBundle.containsKey("wallet")){
				mWallet = (ZWallet) mBundle.getSerializable("wallet");
			}
		}
		// Both setup calls read mActivity, mWallet and rechargeMethodType, so they must run after
		// the arguments are unpacked.
		setupActionBar();
		setupViews();	
		
		// Registers for upload events, which makes uploadStarted and uploadFinished reachable; the
		// registration is undone in onDestroy.
		UploadManager.addCallback(this);

	}

	
	@SuppressLint("InlinedApi")
	private void setupViews(){
		mGetView.findViewById(R.id.recharge_amount_header).findViewById(R.id.section_header).setPadding(width/20, width*3/40, width/20, width/40);
		((TextView)mGetView.findViewById(R.id.recharge_amount_header).findViewById(R.id.section_header)).setText(getString(R.string.enter_amount));
		mGetView.findViewById(R.id.max_recharge_amount).setPadding(width/20,  width/40, width/20, 0);
		mGetView.findViewById(R.id.recharge_amount_edittext).setPadding(width/40, width/40, width/40, width/40);
		((LinearLayout.LayoutParams)mGetView.findViewById(R.id.recharge_amount_edittext).getLayoutParams()).setMargins(width/40, width/40, width/40, width/40);
		// Only the online-order path, which has a method type, shows the minimum-amount notice
		// before any input.
		if(rechargeMethodType!=null && rechargeMethodType.length()>0){
			mGetView.findViewById(R.id.max_recharge_amount).setVisibility(View.VISIBLE);
			((TextView)mGetView.findViewById(R.id.max_recharge_amount)).setText(mActivity.getResources().getString(R.string.min_recharge_amount, ZUtil.getPriceString(mWallet.getWalletCurrency(), mRechargeAmount, mWallet.isCurrencySuffix())));
		}
		((TextView)mGetView.findViewById(R.id.action_button_text)).setText(getString(R.string.proceed));
		((LinearLayout.LayoutParams)mGetView.findViewById(R.id.action_button_text).getLayoutParams()).setMargins(width/20, width/20, width/20, width/20);
	
		EditText rechargeAmountText = ((EditText)mGetView.findViewById(R.id.recharge_amount_edittext));
		rechargeAmountText.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Reparses the whole field on every edit. Unparseable text such as "." resets the
				// amount to 0 and disables the button.
				double amount = 0;
				if(s.toString().trim() != null && s.toString().trim().length() > 0 ){
					try{
						amount = Double.parseDouble(s.toString().trim());
					}
					catch(NumberFormatException e){
						amountToRecharge = 0;
						enableRechargeButton();
						return;
					}
					// Falling below the minimum only shows the notice; the amount is still
					// accepted, and proceed enforces the minimum.
					if(rechargeMethodType != null && rechargeMethodType.length() > 0 && amount < mRechargeAmount){
						mGetView.findViewById(R.id.max_recharge_amount).setVisibility(View.VISIBLE);
						((TextView)mGetView.findViewById(R.id.max_recharge_amount)).setText(mActivity.getResources().getString(R.string.min_recharge_amount, ZUtil.getPriceString(mWallet.getWalletCurrency(), mRechargeAmount, mWallet.isCurrencySuffix())));
					}
					// Clamps to the wallet maximum. With a maximum of 10000, typing 12000 rewrites
					// the field to "10000.0". That setText fires this watcher again with 10000.0,
					// which is not above the maximum, so the loop stops after one pass.
					if(amount > mWallet.getMaxRechargeAmount()){
						amount = mWallet.getMaxRechargeAmount();
						((EditText)mGetView.findViewById(R.id.recharge_amount_edittext)).setText(String.valueOf(amount));
						mGetView.findViewById(R.id.max_recharge_amount).setVisibility(View.VISIBLE);
						((TextView)mGetView.findViewById(R.id.max_recharge_amount)).setText(mActivity.getResources().getString(R.string.max_recharge_amount, ZUtil.getPriceStringInteger(mWallet.getWalletCurrency(), mWallet.getMaxRechargeAmount(), mWallet.isCurrencySuffix())));
					}
					amountToRecharge = amount;
				}
				else{
					amountToRecharge = 0;
				}
				enableRechargeButton();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
		
		mRechargeButton = (LinearLayout)mGetView.findViewById(R.id.action_button);
		((LinearLayout.LayoutParams)mRechargeButton.getLayoutParams()).setMargins(width/40, width/40, width/40, width/40);
		mRechargeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				proceed();
			}
		});
		
		
		LinearLayout addRechargeAmountLayout	= (LinearLayout)mGetView.findViewById(R.id.add_amount_layout);
		// Clears any existing chips so that running setup again does not duplicate them.
		addRechargeAmountLayout.removeAllViews();
		
		final ArrayList<Double> amountList = new ArrayList<Double>();
		
		// These three values only label the chips. The click handler adds the fixed sums 100, 500
		// and 1000 chosen by tag position, not the values read here.
		amountList.add(Double.valueOf(getResources().getString(R.string.recharge_100)));
		amountList.add(Double.valueOf(getResources().getString(R.string.recharge_500)));
		amountList.add(Double.valueOf(getResources().getString(R.string.recharge_1000)));
		// The weight sum equals the chip count, and each chip has weight 1, so the chips share the
		// row equally.
		addRechargeAmountLayout.setWeightSum(amountList.size());
		for(int i = 0; i < amountList.size(); i++){
			final TextViewRegular regular = new TextViewRegular(mActivity);
			// The tag stores the chip's index so the click handler can tell which fixed sum to
			// add.
			regular.setTag(i);
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
				regular.setElevation(2);
			}
			regular.setPadding(width/40, width/20, width/40,  width/20);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			lParams.setMargins(width/40, 0, width/40, 0);
			lParams.weight = 1.0f;
			// setTextSize(float) expects scaled pixels, so the pixel dimension is divided by
			// density to convert it back.
			regular.setTextSize(mActivity.getResources().getDimension(R.dimen.ordersdk_size16)/mActivity.getResources().getDisplayMetrics().density);
			regular.setGravity(Gravity.CENTER);
			regular.setLayoutParams(lParams);
			regular.setText("+ "+ZUtil.getPriceStringInteger(mWallet.getWalletCurrency(), amountList.get(i), mWallet.isCurrencySuffix()));
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			    regular.setBackground(getResources().getDrawable(R.drawable.ordersdk_white_radius10_rounded));
			else
			    regular.setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_white_radius10_rounded));
			addRechargeAmountLayout.addView(regular);
			
			regular.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Adds to the current amount rather than replacing it. For example, 450 plus
					// the second chip gives 950; with a maximum of 900 it is clamped to 900 and
					// the maximum notice is shown.
					int pos = (int) regular.getTag();
					if(pos == 0){
						amountToRecharge += 100;
					}
					else if(pos == 1){
						amountToRecharge += 500;
					}
					else if(pos == 2){
						amountToRecharge += 1000;
					}
					if(amountToRecharge > mWallet.getMaxRechargeAmount()){
						// The int cast drops any fraction of the maximum, e.g. 999.5 becomes 999.
						amountToRecharge = (int)mWallet.getMaxRechargeAmount();
						mGetView.findViewById(R.id.max_recharge_amount).setVisibility(View.VISIBLE);
						((TextView)mGetView.findViewById(R.id.max_recharge_amount)).setText(mActivity.getResources().getString(R.string.max_recharge_amount, ZUtil.getPriceStringInteger(mWallet.getWalletCurrency(), mWallet.getMaxRechargeAmount(), mWallet.isCurrencySuffix())));
					}
					else{
						// Hiding here also hides a minimum-amount notice that the text watcher
						// showed earlier.
						mGetView.findViewById(R.id.max_recharge_amount).setVisibility(View.GONE);
					}
					enableRechargeButton();
					((TextView)mGetView.findViewById(R.id.recharge_amount_edittext)).setText(String.valueOf((int)amountToRecharge));
				}
			});
		}
	
		// The amount starts at 0, so the button starts disabled.
		enableRechargeButton();
	}

	/**
	 * Any non-positive amount disables the button and gives it the feedback drawable; a positive
	 * amount enables it and paints it with the button colour.
	 */
	final void enableRechargeButton(){
		if(amountToRecharge <= 0){
			mRechargeButton.setEnabled(false);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				mRechargeButton.setBackground(mActivity.getResources().getDrawable(R.drawable.ordersdk_zhl_button_feedback));
			else
				mRechargeButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ordersdk_zhl_button_feedback));
				
		}else{
			mRechargeButton.setEnabled(true);
			mRechargeButton.setBackgroundResource(R.color.color_button);
		}
	}
	
	
	/**
	 * The OK button has no listener, so it only dismisses the dialog and nothing is sent.
	 */
	private void lessAmountDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mActivity.getResources().getString(R.string.min_recharge_amount, ZUtil.getPriceString(mWallet.getWalletCurrency(), mRechargeAmount, mWallet.isCurrencySuffix())));
		builder.setPositiveButton(mActivity.getResources().getString(R.string.ok), null);
		builder.show();
	}
	
	
	@SuppressLint("NewApi")
	final void proceed(){
		
		// The method type picks the submission path: an online order through UploadManager, or a
		// direct addmoney request.
		if(rechargeMethodType!=null && rechargeMethodType.length()>0){
			// With a minimum of 200, an amount of 150 only shows the dialog.
			if(amountToRecharge < mRechargeAmount){
				lessAmountDialog();	
			}
			else{
				// Works on a copy so that mBundle keeps the original minimum under
				// "recharge_amount" for later attempts, while the copy carries the chosen amount
				// instead.
				final Bundle b = (Bundle)mBundle.clone();	
				ZUtil.ZLog("Recharge", " "+mWallet.getWalletId()+" "+amountToRecharge);
				b.putString("payment_method_id", ""+mWallet.getWalletId());
				b.putDouble("recharge_amount", amountToRecharge);
				UploadManager.makeOnlineOrder(mActivity, b);
			}
		}
		else{
			// Runs on the thread-pool executor instead of the default serial one.
			final RehchargeWallet mRC = new RehchargeWallet();
			mRC.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
		}
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void uploadFinished(int uploadType, int requestCode, int resultCode, Object responseObject, int messageId, boolean success, String description) {
		// Views may already be gone once the fragment is detached, so late events are dropped.
		if(!isAdded())
			return;
		
		// 2100: online order upload
		if(uploadType != 2100)
			return;
		
		// Stays true unless a branch below hands off to another screen, in which case the button
		// is not restored.
		boolean error = true;
		if(success){
			if(responseObject != null && responseObject instanceof MakeOnlineOrderResponse){
				MakeOnlineOrderResponse mOLO = (MakeOnlineOrderResponse)responseObject;
				// Code 6 asks the host to refresh wallets, but error stays true, so the button is
				// re-enabled as well.
				if(mOLO.getCode() == 6){
					Bundle mBundle = new Bundle();
					mBundle.putString("action", "REFRESH_WALLETS");
					mActivity.onFragmentResult(mBundle);
				}
				else if(mOLO.getStatus()!=null&&mOLO.getStatus().equalsIgnoreCase("pending")){
					// The payment page opens only when the checkout URL, response URL and tab id
					// are all non-blank; otherwise this counts as an error.
					if(mOLO.getCheckoutUrl()!=null&&mOLO.getCheckoutUrl().trim().length()>0&&mOLO.getResponseUrl()!=null&&mOLO.getResponseUrl().trim().length()>0&&mOLO.getTab()!=null&&mOLO.getTab().getId()!=null&&mOLO.getTab().getId().trim().length()>0){
						try{
						final Bundle b1 = new Bundle();
						b1.putString("track_id", mOLO.getTrackId());
						b1.putString("checkout_url", mOLO.getCheckoutUrl());
						b1.putString("response_url", mOLO.getResponseUrl());
						b1.putString("tabId", mOLO.getTab().getId());
						b1.putBoolean("app_should_dismiss", mOLO.isAppShouldDismiss());
						b1.putInt("time_to_dismiss", mOLO.getTimeToDismiss());
						// If serializing the tab throws or runs out of memory, the cache is
						// cleared and the put is tried once more; a second failure falls through
						// to the outer catch.
						try{
							b1.putSerializable("tab", mOLO.getTab());
						}
						catch(Exception | OutOfMemoryError e){
							ZUtil.clearCache(mActivity);
							b1.putSerializable("tab", mOLO.getTab());
						}
						b1.putString("title", mActivity.getResources().getString(R.string.wallet_payment, mWallet.getDisplayText()));
						PaymentWebview mFragment = new PaymentWebview();
						mFragment.setArguments(b1);
						// Pops the top back-stack entry right away, before the payment page is
						// pushed.
						mActivity.getFragmentManager().popBackStackImmediate();
						mActivity.getFragmentManager().beginTransaction().replace(R.id.fragment, mFragment, "PaymentWebview").addToBackStack(null).commit();
						error = false;
						}
						catch(Exception e){e.printStackTrace();Crashlytics.logException(e);}
					}
				}
				else if(mOLO.getStatus()!=null&&mOLO.getStatus().equalsIgnoreCase("success")){
					// A success status also needs a non-blank tab id before the ordering tab is
					// opened.
					if(mOLO.getTab()!=null&&mOLO.getTab().getId()!=null&&mOLO.getTab().getId().trim().length()>0){
						error = false;
						ZUtil.openOrderingTab(mActivity, mOLO);
					}
				}
			}
		}
		
		// Restores the button that uploadStarted hid and disabled, so the user can try again.
		if(error){
			mGetView.findViewById(R.id.action_button_progress).setVisibility(View.GONE);
			mGetView.findViewById(R.id.action_button_text).setVisibility(View.VISIBLE);
			mRechargeButton.setEnabled(true);
		}
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void uploadStarted(int uploadType, int requestCode, String description, Object postParams) {
		// Mirrors uploadFinished: it reacts only to online-order uploads, and only while the
		// fragment is attached.
		if(!isAdded())
			return;
		
		if(uploadType != 2100)
			return;
		mGetView.findViewById(R.id.action_button_progress).setVisibility(View.VISIBLE);
		mGetView.findViewById(R.id.action_button_text).setVisibility(View.GONE);
		mRechargeButton.setEnabled(false);
	}
	

	@Override
	public boolean onFragmentResult(Bundle data) {
		return false;
	}
	

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Uses the generic "add money" title unless the wallet has display text.
	 */
	private void setupActionBar(){
		ActionBar actionBar = mActivity.getSupportActionBar();
		
		String walletDisplayText = getString(R.string.add_money_to_wallet);
		
		if(mWallet.getDisplayText() != null){
			walletDisplayText = mActivity.getResources().getString(R.string.wallet_recharge, mWallet.getDisplayText());
		}
		
		SpannableString sp = new SpannableString(walletDisplayText);
	    sp.setSpan(new TypefaceSpan(mActivity.getApplicationContext(),ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white),getResources().getDimension(R.dimen.ordersdk_size16)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// On devices where checkLgManufacturer is true the title is set as a plain string, which
		// drops the typeface span.
		if(ZUtil.checkLgManufacturer()){
			actionBar.setTitle(sp.toString());
		}else{
			actionBar.setTitle(sp);
		}
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}
	
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	
	
	/**
	 * Posts the wallet id, wallet type and amount to addmoney.xml and opens a payment page if the
	 * parsed reply has both URLs.
	 */
	class RehchargeWallet extends AsyncTask<String, Void, Object>{

		WalletRecharge walletRecharge;
		@Override
		protected Object doInBackground(String... arg0) {
			try{
				String url = OrderSDK.getInstance().getApi_server()+"addmoney.xml?"+ZUtil.getVersionString(mActivity);
				ZUtil.ZLog("url", url);
				FormBody.Builder builder = new FormBody.Builder();
				builder.add("wallet_id", String.valueOf(String.valueOf(mWallet.getWalletId())));
				builder.add("wallet_type", mWallet.getType());
				// The amount is sent in double form, e.g. "500.0".
				builder.add("amount", String.valueOf(amountToRecharge));
				walletRecharge = XMLParser.parse_recharge_Wallet(ZUtil.getStream(PostWrapper.getPostResponse(url, builder.build(), mActivity)));
			}
			catch(Exception e){e.printStackTrace();}
			return walletRecharge;
		}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// Runs on the UI thread before the request and shows progress in place of the button
			// text.
			mGetView.findViewById(R.id.action_button_progress).setVisibility(View.VISIBLE);
			mGetView.findViewById(R.id.action_button_text).setVisibility(View.GONE);
			mRechargeButton.setEnabled(false);
		}
		
		@Override
		protected void onPostExecute(Object result){
			// Skips all view work if the fragment was detached or destroyed while the request ran.
			if(!isAdded() || destroyed)
				return;
			
			mGetView.findViewById(R.id.action_button_progress).setVisibility(View.GONE);
			mGetView.findViewById(R.id.action_button_text).setVisibility(View.VISIBLE);
			mRechargeButton.setEnabled(true);
			
			hideKeyboard();
			
			// A null result only restores the button; no message is shown.
			if(walletRecharge == null)
				return;
			
			
			// A failed reply shows a dialog only when reauthorization is flagged, and its OK
			// button asks the host to refresh wallets. Any other failure returns silently.
			if ("failed".equals(walletRecharge.getStatus())) {
				if(walletRecharge.isReauthorize()){
						new AlertDialog.Builder(new ContextThemeWrapper(mActivity, R.style.ZomatoActionBarTheme)).setMessage((walletRecharge.getMessage()==null?"":walletRecharge.getMessage())).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(

							) {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									Bundle mBundle = new Bundle();
									mBundle.putString("action", "REFRESH_WALLETS");
									mActivity.onFragmentResult(mBundle);
								}
							}
							).show();
					return;
				}
				return;
			}
			else{
				try {
					// If either URL is blank, nothing happens. Unlike the online-order path,
					// nothing is popped before the payment page is added.
					if(walletRecharge.getCheckoutUrl() != null && walletRecharge.getCheckoutUrl().trim().length() > 0 && walletRecharge.getResponseUrl() != null && walletRecharge.getResponseUrl().trim().length() > 0){
						PaymentWebview webview = new PaymentWebview();
						Bundle bundle = new Bundle();
						bundle.putString("checkout_url", walletRecharge.getCheckoutUrl());
						bundle.putString("response_url", walletRecharge.getResponseUrl());
						bundle.putString("title", mActivity.getResources().getString(R.string.wallet_payment, mWallet.getDisplayText()));
						webview.setArguments(bundle);
						mActivity.getFragmentManager().beginTransaction().replace(R.id.fragment, webview, "PaymentWebview").addToBackStack(null).commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Exceptions are swallowed because this also runs from onDestroy, when the view may be gone.
	 */
	final void hideKeyboard(){
		try{
			final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mGetView.findViewById(R.id.recharge_amount_edittext).getWindowToken(), 0);
		}catch(Exception e){e.printStackTrace();}
	}
	
	@Override
	public void onDestroy() {
		hideKeyboard();
		UploadManager.removeCallback(this);
		destroyed = true;
		super.onDestroy();
	}
	

}
