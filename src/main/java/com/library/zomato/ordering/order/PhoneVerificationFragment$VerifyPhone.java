/*
 * Background task that sends a phone number, country id and restaurant id to the verify_phone.xml
 * endpoint and acts on the XML reply. onPreExecute swaps the action button's label for a progress
 * view. doInBackground builds the form, parses the reply and stores the request id, verification
 * code and numeric code in fields, returning only the status and message. onPostExecute reads both
 * the returned array and those fields: on success, code 1 finishes verification in the hosting
 * activity and any other code hands the values to CheckPhoneVerificationFragment through the
 * fragment's argument bundle, while a non-success status shows a toast. The task works directly on
 * the enclosing fragment's views, bundle and activity.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class PhoneVerificationFragment$VerifyPhone extends AsyncTask<String, Void, String[]>
{
	/**
	 * Stays empty until doInBackground copies the first parameter, so onPostExecute only sees the
	 * real number once the background step has run that far.
	 */
	String phone = "";
	String verificationCode;
	/**
	 * Stays 0 unless the reply carries a code element, so a success reply without one takes the
	 * CheckPhoneVerificationFragment branch.
	 */
	int statusCode;
	int requestId, countryId;
	final PhoneVerificationFragment fragment;

	PhoneVerificationFragment$VerifyPhone(final PhoneVerificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		this.fragment.mGetView.findViewById( R.id.action_button_text).setVisibility( View.GONE );
		this.fragment.mGetView.findViewById( R.id.action_button_progress).setVisibility( View.VISIBLE );
		super.onPreExecute();
	}

	@Override
	protected String[] doInBackground(final String... array) {
		// Slot 0 holds the status text and slot 1 the server message; slot 2 is never written
		// here. It starts as "failed" so any exception before the status is read sends
		// onPostExecute to the error toast.
		final String[] array2 = {
				"failed", "", "" };
		Response onlineOrderingPostRequest = null;
		try {
			final String string = OrderSDK.getInstance().getApi_server() + "verify_phone.xml?" + ZUtil.getVersionString( this.fragment.mActivity.getApplicationContext());
			ZUtil.ZLog("url", string);
			final FormBody.Builder builder = new FormBody.Builder();
			this.phone = array[0];
			// Expects the phone number in slot 0 and a numeric country id in slot 1; a non-numeric
			// id throws here, is caught below, and leaves the result as "failed".
			this.countryId = Integer.parseInt( array[1] );
			builder.add( "phone", array[0]);
			builder.add( "country_id", array[1]);
			builder.add( "res_id", String.valueOf( this.fragment.resId));
			ZUtil.ZLog("param1", array[0]);
			ZUtil.ZLog("param2", array[1]);
			ZUtil.ZLog("param3", String.valueOf(this.fragment.resId));
			final RequestBody onlineOrderingPostRequestBody = builder.build();
			onlineOrderingPostRequest = PostWrapper.getPostResponse(string, onlineOrderingPostRequestBody, this.fragment.getActivity());
			final InputStream stream = ZUtil.getStream( onlineOrderingPostRequest);
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// entity references in the server response are not expanded
			factory.setExpandEntityReferences(false);
			final Document parse = factory.newDocumentBuilder().parse( stream);
			XMLParser.printXMLString(parse);
			final Element documentElement = parse.getDocumentElement();
			// If the status element is missing, item(0) is null and the cast call throws, which
			// the catch turns into a "failed" result.
			array2[0] = ((Element) documentElement.getElementsByTagName( "status").item(0)).getFirstChild().getNodeValue();
			final Element element = (Element) documentElement.getElementsByTagName( "message").item(0);
			if (element != null && element.hasChildNodes()) {
				array2[1] = element.getFirstChild().getNodeValue();
			}
			if (documentElement.getElementsByTagName( "request_id") != null) {
				final Element element2 = (Element) documentElement.getElementsByTagName( "request_id").item(0);
				if (element2 != null && element2.hasChildNodes()) {
					// A non-numeric request_id throws and skips parsing of verification_code and
					// code, although status and message are already stored.
					this.requestId = Integer.parseInt( element2.getFirstChild().getNodeValue());
				}
			}
			if (documentElement.getElementsByTagName( "verification_code") != null) {
				final Element element3 = (Element) documentElement.getElementsByTagName( "verification_code").item(0);
				if (element3 != null && element3.hasChildNodes()) {
					this.verificationCode = element3.getFirstChild().getNodeValue();
				}
			}
			if (documentElement.getElementsByTagName( "code") != null) {
				final Element element4 = (Element) documentElement.getElementsByTagName( "code").item(0);
				if (element4 != null && element4.hasChildNodes()) {
					this.statusCode = Integer.parseInt( element4.getFirstChild().getNodeValue());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closing in finally releases the response whether parsing succeeded or threw.
			if (onlineOrderingPostRequest != null) {
				onlineOrderingPostRequest.close();
			}
		}
		return array2;
	}

	@Override
	public void onPostExecute(final String[] result) {
		// When the fragment is detached or the activity is finishing, nothing is touched,
		// including the button, which then keeps showing progress.
		if (this.fragment.isAdded() && !this.fragment.mActivity.isFinishing()) {
			try {
				if (result[0].equals( "success")) {
					// The keyboard is hidden first, then the hosting activity must be a
					// PhoneVerificationActivity; any other activity makes the cast throw, which
					// the catch below logs.
					if (this.statusCode == 1) {
						final InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.mActivity.getSystemService( "input_method");
						inputMethodManager.hideSoftInputFromWindow( this.fragment.mPhoneNumber.getRootView().getWindowToken(), 0);
						((PhoneVerificationActivity) this.fragment.mActivity).verificationComplete( this.phone, "" + this.countryId);
					} else {
						// These keys go into the fragment's own argument bundle, which becomes the
						// next fragment's arguments; verificationCode is null if the reply had
						// none.
						this.fragment.mBundle.putInt( "verification_request_id", this.requestId);
						this.fragment.mBundle.putString( "verification_code", this.verificationCode);
						this.fragment.mBundle.putString( "verfication_phone", this.phone);
						this.fragment.mBundle.putString( "verification_country_id", "" + this.countryId);
						final CheckPhoneVerificationFragment checkPhoneVerificationFragment = new CheckPhoneVerificationFragment();
						checkPhoneVerificationFragment.setArguments( this.fragment.mBundle);
						// The current entry is popped before the replace, so the new fragment is
						// committed into R.id.fragment without this one beneath it in the stack.
						this.fragment.getFragmentManager().popBackStackImmediate();
						this.fragment.getFragmentManager().beginTransaction().replace( R.id.fragment, checkPhoneVerificationFragment).commit();
					}
				} else {
					String s = this.fragment.mActivity.getResources().getString( R.string.error_try_again);
					// A non-blank server message replaces the generic text; a message of "   "
					// trims to empty, so the generic error string is shown.
					if (result[1] != null && result[1].trim().length() > 0) {
						s = result[1];
					}
					Toast.makeText( this.fragment.mActivity, (CharSequence) s, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Crashlytics.logException(ex);
			}
			this.fragment.mGetView.findViewById( R.id.action_button_text).setVisibility( View.VISIBLE );
			this.fragment.mGetView.findViewById( R.id.action_button_progress).setVisibility( View.GONE );
		}
	}
}
