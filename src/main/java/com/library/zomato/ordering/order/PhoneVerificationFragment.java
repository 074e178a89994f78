/*
 * Screen where the user enters a phone number to verify it for a restaurant's ordering flow.
 * onActivityCreated reads the arguments and saved state, settles the country id, then builds the
 * title and the input layout. The verify button starts PhoneVerificationFragment$VerifyPhone, and
 * displayISDCodeAndFlag starts the asset lookup task. Both tasks read and write this fragment's
 * package-visible fields (mGetView, mCountryCode, mBundle, width, mActivity), so those must be set
 * before either task starts. The country id survives recreation through onSaveInstanceState and
 * can be changed by a "select_country" result in onActivityResult.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

public class PhoneVerificationFragment extends ZomatoFragment  
{
	/**
	 * These package-private fields are accessed directly by the two task classes in this package.
	 */
	View mGetView;
	EditText mPhoneNumber;
	TextView mCountryCode;
	Activity mActivity;
	LayoutInflater vi;
	int REQUEST_CODE_SELECT_COUNTRY;
	int resId, mCountryId, mCountryISDCode;
	/**
	 * The screen width in pixels, set in onActivityCreated; every padding, margin, height and flag
	 * size below is a fraction of it.
	 */
	int width;
	SharedPreferences prefs;
	int browserId;
	/**
	 * This is the fragment's own argument bundle, not a copy; VerifyPhone adds verification keys
	 * to it and passes it to the next fragment.
	 */
	Bundle mBundle;
	private boolean mDisplayNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
		View inflatedView = inflater.inflate(R.layout.ordering_phone_verification, container, false);
		inflatedView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return inflatedView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the country id is saved; restaurant id, ISD code and the display flag are read
		// again from the arguments.
		outState.putInt("country_id", mCountryId);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGetView = getView();
		mBundle = getArguments();
        mActivity = getActivity();
        
        // This applies only when the API level is exactly 21.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
	        Window window = mActivity.getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(mActivity.getResources().getColor(R.color.color_primary_dark));
	    }
        
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
		// Reads "uid" from the application_settings preferences, defaulting to 0.
		browserId = prefs.getInt("uid", 0);
        
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        
        if(mBundle!=null){
        	mCountryId = mBundle.getInt("country_id");
        	resId = mBundle.getInt("res_id");
        	mCountryISDCode = mBundle.getInt("country_isd_code");
        	mDisplayNo = mBundle.getBoolean("display_phone_no", false);
        }
        // A saved id overrides the argument; with argument 3 and saved 5, mCountryId becomes 5.
        if (savedInstanceState != null && savedInstanceState.containsKey("country_id")) {
            mCountryId = savedInstanceState.getInt("country_id", 1);
        }
        // Any id below 1, including the 0 left when there are no arguments, falls back to 1.
        if (mCountryId < 1) {
            mCountryId = 1;
        }
        
        setupActionBar();
        vi = LayoutInflater.from(mActivity.getApplicationContext());
        fillInfo();
    }
	
	private void setupActionBar(){
		ActionBar ab = ((ActionBarActivity) mActivity).getSupportActionBar();
		SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.verfication));
		s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// On LG devices the title is set as plain text, dropping the typeface span.
		if (ZUtil.checkLgManufacturer()){
            ab.setTitle(s.toString());
        } else {
            ab.setTitle(s);
        }
	}
	
	private void fillInfo()
	{
		// With width 1080 this gives padding 54 on the sides and bottom and 108 on top; the
		// container below gets margins of 54 and height 162.
		mGetView.setPadding(width/20, width/10, width/20, width/20);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGetView.findViewById(R.id.phone_number_container).getLayoutParams();
		params.setMargins(0, width/20, 0, width/20);
		
		mGetView.findViewById(R.id.phone_number_container).getLayoutParams().height = width*3/20;
		
		mPhoneNumber = (EditText) mGetView.findViewById(R.id.phone_number);
		
		// When asked, the last stored phone number is prefilled with the cursor at its end.
		if(mDisplayNo){
			mPhoneNumber.setText(prefs.getString("phone", ""));
			mPhoneNumber.setSelection(mPhoneNumber.getText() != null ? mPhoneNumber.getText().toString().length() : 0);
		}
		
		mCountryCode = ((TextView) mGetView.findViewById(R.id.phone_country_code));
		mCountryCode.setPadding(width/20, 0, width/20, 0);
		// The ISD code from the arguments is shown at once; the asset lookup started next may
		// replace it.
		mCountryCode.setText("+" + mCountryISDCode);
		
		displayISDCodeAndFlag();
		
		final View actionButton = mGetView.findViewById(R.id.action_button);
		
		actionButton.setBackgroundResource(R.color.color_button);
		
		LinearLayout.LayoutParams actionButtonparams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
		actionButtonparams.setMargins(0, width/20, 0, width/20);
		
		((TextView) mGetView.findViewById(R.id.action_button_text)).setText(mActivity.getResources().getString(R.string.verify));
		
		actionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Empty or whitespace-only input sends no request.
				if (mPhoneNumber.getText() == null || mPhoneNumber.getText().toString().trim().length() <= 0) {
					return;
				}
				
				// Tracking failures are swallowed so they cannot stop the verification request.
				try {
					ZTracker.logGAEvent(getActivity(), "Online Ordering", "PhoneVerificationButton", "phone_"+mPhoneNumber);
				}catch (Exception e){}
				// The untrimmed text and the country id as a string are passed; VerifyPhone parses
				// the id back with parseInt.
				new PhoneVerificationFragment$VerifyPhone(PhoneVerificationFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPhoneNumber.getText().toString(), String.valueOf(mCountryId));
			}
		});
		
		try {
        	Handler h = new Handler();
            // The keyboard is requested after a 400 ms delay instead of right away, using
            // SHOW_FORCED.
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mPhoneNumber, InputMethodManager.SHOW_FORCED);
                }
            }, 400);
        }catch (Exception ex){ex.printStackTrace();}
	}
	
	private void displayISDCodeAndFlag(){
		Integer[] cId = new Integer[1];
		cId[0] = mCountryId;
		// Each call starts a new lookup task with the current id wrapped in a one-element array.
		new PhoneVerificationFragment$getCountryISDCodeFromAssests(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cId);
	}
	
	@Override
	public boolean onBackPressed() {
		hideKeyBoard();
		return false;
	}

	private void hideKeyBoard() {
		try {
			InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Failures while hiding the keyboard are printed and otherwise ignored.
			imm.hideSoftInputFromWindow(mGetView.getRootView().getWindowToken(), 0);
		}catch (Exception ex){ex.printStackTrace();}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_CODE_SELECT_COUNTRY)
		{
			if (data != null)
			{
				Bundle args = data.getExtras();

				// The id changes only for an extra "action" equal to "select_country" together
				// with a country_id, and then the code and flag lookup runs again.
				if (args != null && args.containsKey("action") && args.getString("action").equals("select_country") && args.containsKey("country_id"))
				{
					mCountryId = args.getInt("country_id");
					displayISDCodeAndFlag();
				}

				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean onFragmentResult(Bundle data) {
		return false;
	}
	
	
}
