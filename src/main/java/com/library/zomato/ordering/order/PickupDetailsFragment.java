/*
 * Shows the pickup step of an order: the customer's name and phone, the restaurant's name and
 * address, and a static map of its location, then passes on to payment. onActivityCreated reads
 * the screen width, shared preferences and restaurant fields from the arguments, then setupViews
 * sizes views as fractions of that width and fills name and phone from preferences. Tapping
 * proceed checks the stored phone-verified flag. If it is set, proceed validates the name and
 * swaps in PaymentDetailsFragment with the same arguments bundle. If not,
 * PhoneVerificationActivity is started and onActivityResult calls proceed once verification
 * succeeds.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.imagedownloader.ImageManager;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

public class PickupDetailsFragment extends ZomatoFragment {

	Activity mActivity;
	View mGetView;
	int width;
	LayoutInflater mInflater;
	int resId;
	EditText mName, mPhone;
	Bundle mBundle;
	boolean destroyed = false;
	SharedPreferences prefs;
	/**
	 * Matches the verification result in onActivityResult to the activity started from the phone
	 * field or the proceed button.
	 */
	int REQUEST_CODE_VERIFY_PHONE = 300;
	private ImageManager imgManager;
	private OrderSDK zapp;
	private String resName;
	private String resAddress;
	private double resLatitude;
	private double resLongitude;
	private int cartButtonsMargin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mInflater = inflater;
		// Inflating with a null parent leaves the root without layout parameters, so match-parent
		// ones are assigned on the next line.
		View mView = inflater.inflate(R.layout.ordering_pickup_details, null);
		mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		mGetView = getView();
		// Every size below comes from this pixel width with integer division; for example, 1080
		// gives width/40 = 27 and width/30 = 36.
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		cartButtonsMargin = width / 40;
		prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", mActivity.MODE_PRIVATE);
		zapp = OrderSDK.getInstance();
		imgManager = new ImageManager(zapp, null, mActivity);
		// Runs after mActivity is set, because it casts the activity to ActionBarActivity.
		setupActionBar();
		mBundle = getArguments();
		// Keys that are missing keep their defaults, so unknown coordinates stay 0.0 and hide the
		// map. Without arguments setupViews never runs and the views are left unfilled.
		if (mBundle != null) {
			if (mBundle.containsKey("res_name")) {
				resName = mBundle.getString("res_name");
			}
			if (mBundle.containsKey("res_address")) {
				resAddress = mBundle.getString("res_address");
			}
			if (mBundle.containsKey("res_latitude")) {
				resLatitude = mBundle.getDouble("res_latitude");
			}
			if (mBundle.containsKey("res_longitude")) {
				resLongitude = mBundle.getDouble("res_longitude");
			}
			setupViews();
		}
	}

	private void setupViews() {
		LinearLayout personalDetailsContainer = (LinearLayout) mGetView.findViewById(R.id.personal_details_container);
		personalDetailsContainer.setPadding(width / 40, 0, width / 40, 0);
		mName = (EditText) mGetView.findViewById(R.id.name);
		mPhone = (EditText) mGetView.findViewById(R.id.phone);
		// The phone number is changed only through phone verification
		mPhone.setKeyListener(null);
		mName.setPadding(width / 40, 0, width / 40, 0);
		mPhone.setPadding(width / 40, 0, width / 40, 0);

		// Field height is an eighth of the width, e.g. 135 px on a 1080 px screen.
		int height = width / 8;
		android.view.ViewGroup.LayoutParams nameLp = mName.getLayoutParams();
		android.view.ViewGroup.LayoutParams phoneLp = mPhone.getLayoutParams();
		phoneLp.height = height;
		nameLp.height = height;

		View nameEditButton = mGetView.findViewById(R.id.name_change);
		RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) nameEditButton.getLayoutParams();
		imageLp.setMargins(width / 30, width / 30, width / 40, 0);
		nameEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mName.requestFocus();
				// Puts the cursor after the last character, so a five-character name gets
				// selection 5, before the soft keyboard is shown.
				mName.setSelection(mName.getText().toString().length());
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mName, 0);
			}
		});
		View phoneEditButton = mGetView.findViewById(R.id.phone_change);
		RelativeLayout.LayoutParams imageLp2 = (RelativeLayout.LayoutParams) phoneEditButton.getLayoutParams();
		imageLp2.setMargins(width / 30, width / 30, width / 40, 0);
		phoneEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Forwards to the phone field's own click listener, assigned further down, so both
				// controls open the same verification screen.
				mPhone.performClick();
			}
		});
		// Prefer the delivery alias, fall back to the user name
		String altername = prefs.getString("delivery_alias", "");
		// An alias of only spaces trims to length 0 and also falls back to the user name.
		if (altername.trim().length() < 1) {
			altername = prefs.getString("username", "");
		}
		mName.setText(altername);
		mPhone.setText(prefs.getString("phone", ""));
		mPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent soloPhoneVerificationIntent = new Intent(mActivity, PhoneVerificationActivity.class);
				Bundle b = new Bundle();
				// Bundle.getInt returns 0 for a key that is absent, so missing country values are
				// sent as 0.
				if (mBundle != null) {
					b.putInt("country_id", mBundle.getInt("country_id"));
					b.putInt("country_isd_code", mBundle.getInt("country_isd_code"));
				}
				b.putBoolean("PhoneVerificationFragment", true);
				b.putInt("res_id", resId);
				b.putBoolean("display_phone_no", true);
				soloPhoneVerificationIntent.putExtras(b);
				startActivityForResult(soloPhoneVerificationIntent, REQUEST_CODE_VERIFY_PHONE);
			}
		});

		View pickupHeader = mGetView.findViewById(R.id.personal_detail_header).findViewById(R.id.section_header);
		// Headers get side padding width/20, top width*3/40 and bottom width/40; at 1080 px that
		// is 54, 81 and 27.
		pickupHeader.setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		((TextView) mGetView.findViewById(R.id.personal_detail_header).findViewById(R.id.section_header)).setText(getString(R.string.personal_details));

		((TextView) mGetView.findViewById(R.id.restaurant_detail_header).findViewById(R.id.section_header)).setText(getString(R.string.restaurant_details));
		((TextView) mGetView.findViewById(R.id.map_detail_header).findViewById(R.id.section_header)).setText(getString(R.string.location));
		((TextView) mGetView.findViewById(R.id.restaurant_name)).setText(resName);
		((TextView) mGetView.findViewById(R.id.restaurant_address)).setText(resAddress);

		mGetView.findViewById(R.id.restaurant_detail_header).findViewById(R.id.section_header).setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		mGetView.findViewById(R.id.map_detail_header).findViewById(R.id.section_header).setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		mGetView.findViewById(R.id.restaurant_address).setPadding(0, width / 80, 0, 0);
		mGetView.findViewById(R.id.delivery_address_container).setPadding(width / 20, width / 40, width / 20, width / 40);

		((TextView) mGetView.findViewById(R.id.proceedTextView)).setText(getString(R.string.proceed_for_payment));

		((RelativeLayout) mGetView.findViewById(R.id.proceed_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any failure while hiding the keyboard is printed and ignored, so the
				// verification check below still runs.
				try {
					if (mActivity.getCurrentFocus() != null) {
						InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Unverified phone numbers go through verification first
				if (prefs.getBoolean("is_phone_verified", false)) {
					proceed();
				} else {
					Intent soloPhoneVerificationIntent = new Intent(mActivity, PhoneVerificationActivity.class);
					Bundle b = new Bundle();
					if (mBundle != null) {
						b.putInt("country_isd_code", mBundle.getInt("country_isd_code"));
						b.putInt("country_id", mBundle.getInt("country_id"));
					}
					b.putBoolean("PhoneVerificationFragment", true);
					b.putInt("res_id", resId);
					b.putBoolean("display_phone_no", true);
					soloPhoneVerificationIntent.putExtras(b);
					startActivityForResult(soloPhoneVerificationIntent, REQUEST_CODE_VERIFY_PHONE);
				}
			}
		});
		// Show the map only when the restaurant's coordinates are known
		RelativeLayout addressMapLayout = (RelativeLayout) mGetView.findViewById(R.id.rest_address_map_container);
		// A coordinate of exactly 0 on either axis counts as unknown.
		if (resLatitude != 0 && resLongitude != 0) {
			displayAddressMap((ImageView) mGetView.findViewById(R.id.rest_address_map));
		} else {
			addressMapLayout.setVisibility(View.GONE);
		}
	}

	private void displayAddressMap(ImageView addressMap) {
		final double latitude, longitude;
		// Target size handed to the image manager: at 1080 px, 1080 - 54 = 1026 wide and 324 high.
		final int mapWidth = width - width / 20;
		final int mapHeight = width * 3 / 10;

		latitude = resLatitude;
		longitude = resLongitude;

		addressMap.getLayoutParams().width = width;
		((RelativeLayout) addressMap.getParent()).getLayoutParams().height = width * 3 / 10;
		((RelativeLayout) addressMap.getParent()).getLayoutParams().width = width;
		((LayoutParams) ((RelativeLayout) addressMap.getParent()).getLayoutParams()).setMargins(0, 0, 0, width / 20);
		// Centres the map and places the marker at the same coordinates, at zoom 14 and scale 2.
		String url = getString(R.string.maps_api_base_url) + "maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=14&size=320x160&maptype=roadmap&scale=2&markers=icon:http%3A%2F%2Fwww.ordering.example%2Fimages%2Fresprite_location%2Fpin_res2x.png|scale:2|" + latitude + "," + longitude;
		// The string "static_map" goes to the image manager as the error image file name.
		setImageFromUrl(url, null, addressMap, "static_map", mapWidth, mapHeight, false);
		((RelativeLayout) addressMap.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	private void setImageFromUrl(String url, Bitmap defaultImageBitmap, ImageView imageView, String errorImageFilename, int targetImageWidth, int targetImageHeight, boolean fitImage) {
		imgManager.setImageFromUrl(url, defaultImageBitmap, imageView, errorImageFilename, targetImageWidth, targetImageHeight, fitImage);
	}

	/**
	 * Writes into mBundle, so arguments must be present. The listeners that lead here are attached
	 * only in setupViews, which runs only when they are.
	 */
	final void proceed() {
		if (isValid()) {
			// The bundle passed on keeps the restaurant fields and gains the entered name and
			// phone.
			mBundle.putString("name", mName.getText().toString());
			mBundle.putString("phone", mPhone.getText().toString());
			PaymentDetailsFragment paymentDetailFragment = new PaymentDetailsFragment();
			paymentDetailFragment.setArguments(mBundle);
			// Adding the swap to the back stack lets back navigation return to this screen.
			getFragmentManager().beginTransaction().replace(R.id.fragment, paymentDetailFragment).addToBackStack(null).commit();
		}
	}

	private boolean isValid() {
		// Only the name is checked. An empty or whitespace-only name shows the required-field
		// error and blocks proceeding.
		boolean decide = true;
		String errorRequiredField = mActivity.getResources().getString(R.string.required_field);
		String errorInvalidPhone = mActivity.getResources().getString(R.string.invalid_phone_message);
		if (mName.getText().toString().trim().equals("")) {
			mName.setError(errorRequiredField);
			decide = false;
		}
		return decide;
	}

	@Override
	public boolean onFragmentResult(Bundle data) {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Set before the superclass teardown runs.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_VERIFY_PHONE) {
			if (resultCode == Activity.RESULT_OK) {
				// A verified result needs the completion extra set to true and the stored
				// phone-verified flag also true. If either is missing the user stays on this
				// screen.
				if (data != null && data.getExtras() != null && data.getExtras().containsKey("phone_verification_complete")) {
					if (data.getExtras().getBoolean("phone_verification_complete", false)) {
						if (prefs.getBoolean("is_phone_verified", false)) {
							proceed();
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    private void setupActionBar() {
        // Throws ClassCastException if the host activity is not an ActionBarActivity.
        ActionBarActivity activityContext = (ActionBarActivity) mActivity;
        ActionBar actionBar = activityContext.getSupportActionBar();
        SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.pickup_details));
        // Applies the bold font, white colour and size across the whole title, from index 0 to its
        // length.
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME,
                        getResources().getColor(R.color.ordersdk_white),
                        getResources().getDimension(R.dimen.ordersdk_size16)),
                0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LG devices get a plain-text title
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }
    }
}
