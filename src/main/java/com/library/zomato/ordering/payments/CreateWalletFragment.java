/*
 * Drives a screen where the user enters a one-time code to link a payment wallet. When the
 * activity is created it reads the wallet type and display name from the arguments and sizes the
 * views from the screen width. It then starts a CreateWallet task, which posts the type to
 * addwallet.xml and keeps the returned auth reference id. The resend button runs CreateWallet
 * again and restarts a 60-second countdown. The continue button runs LinkWallet with the reference
 * id and the typed code, then finishes the activity, with a wallet result only if a valid wallet
 * came back.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.order.PaymentDetailsFragment;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateWalletFragment extends ZomatoFragment{

	EditText otpEditText;
    SharedPreferences prefs;
	Bundle mBundle;
	/**
	 * Posted as the "type" form field by CreateWallet; stays empty if no arguments were given.
	 */
	String walletType = "";
	String walletName = "";
    /**
     * True from CreateWallet's onPreExecute until its onPostExecute; the resend click checks it so
     * requests don't overlap.
     */
    boolean resendingCode = false;
    /**
     * Written by CreateWallet on a background thread, then read by the continue click and sent by
     * LinkWallet.
     */
    String authReferenceId = "";
	Activity mActivity;
	View mGetView;
	int browserId;
	/**
	 * Set in onDestroy and checked by each countdown tick before it touches any view.
	 */
	boolean destroyed = false;
	/**
	 * Countdown value kept across ticks; it is reset to 60 only when it reaches zero.
	 */
	int seconds = 60;
	/**
	 * Screen width in pixels, the base for every padding and size below; with 1080, width / 20
	 * gives 54.
	 */
	int width;
	/**
	 * Holds only the timer from the latest startTimer call, so onDestroy can cancel only that one.
	 */
	Timer timer ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
   	ZUtil.ZLog("onCreateView", toString());
   	return inflater.inflate(R.layout.ordering_create_wallet, container, false);
   }

   public void onActivityCreated(Bundle savedInstanceState) {
   	super.onActivityCreated(savedInstanceState);
	mActivity = getActivity();
    mGetView = getView();

   	// The same preferences supply "phone" for the verification message in CreateWallet.
   	prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
   	browserId = prefs.getInt("uid", 0);
    width = mActivity.getWindowManager().getDefaultDisplay()
            .getWidth();
   	setupActionBar();
   	mBundle = getArguments();
   	// With no arguments, type and name stay empty, and the empty type is still posted.
   	if(mBundle != null){
   		walletType = mBundle.getString("type","");
   		walletName = mBundle.getString("display_text","");
   	}
    setupViews();

   	// The first code request starts right away, before the user taps anything; its progress
   	// overlay covers the screen.
   	new CreateWallet(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
   }

	public void onResume(){
		super.onResume();
	}

	public void onStop(){
		super.onStop();
	}

	private void setupActionBar() {
		ActionBar mActionBar;
		mActionBar = ((ActionBarActivity) mActivity).getSupportActionBar();
		String title = mActivity.getResources().getString(R.string.enter_otp);
        SpannableString s = new SpannableString(title);
        // The span sets the bold font, white colour and size across the whole title.
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(),ZUtil.BOLD_FONT_FILENAME,getResources().getColor(R.color.ordersdk_white),getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // On LG devices the plain string is set, so the span styling is dropped.
        if (ZUtil.checkLgManufacturer()){
            mActionBar.setTitle(s.toString());
        }else{
            mActionBar.setTitle(s);
        }
	}

	public boolean onBackPressed(){
		// Hides the keyboard and returns false, so the event is not consumed here.
		ZUtil.hideKeyBoard(mActivity, mGetView);
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The Up button gets the same keyboard hiding and is reported as handled.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onFragmentResult(Bundle data){
		return false;
	}

	@Override
	public void onDestroy() {
		// Set before super so that any tick already posted to the main thread skips its view
		// updates.
		destroyed = true;
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed so this fragment's onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    private void setupViews(){
        TextView sectionTextView = (TextView) mGetView
                .findViewById(R.id.section_header);
        // For width 1080 the header gets 54 on the left and right, 81 on top and 27 at the bottom.
        sectionTextView.setPadding(width / 20, width * 3 / 40, width / 20,
                width / 40);
        sectionTextView.setText(mActivity.getResources().getString(R.string.enter_otp_to_proceed));
        // The header text is set but the view stays hidden.
        sectionTextView.setVisibility(View.GONE);

        otpEditText = (EditText) mGetView.findViewById(R.id.wallet_otp);
        // The code field is 3 * width / 20 tall, 162 pixels for width 1080.
        otpEditText.getLayoutParams().height = 3 * width / 20;

        ((RelativeLayout.LayoutParams) otpEditText.getLayoutParams()).setMargins(width / 20, width / 20, width / 20, width / 20);

        mGetView.findViewById(R.id.no_data_text).setPadding(width / 20,
                width / 20, width / 20, width / 20);

        mGetView.findViewById(R.id.verify_wallet_text).setPadding(width / 20,
                width / 20, width / 20, width / 20);

        View retryButton = mGetView.findViewById(R.id.resend_code);
        ((RelativeLayout.LayoutParams) retryButton.getLayoutParams()).setMargins(
                width / 20, width / 20, width / 20, width / 20);

        retryButton.getLayoutParams().height = width / 10;
        // For width 1080 the button is 486 - 18 = 468 pixels wide and 108 tall; the continue
        // button uses the same figures.
        retryButton.getLayoutParams().width = 9 * width / 20 - width / 60;
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Skips the click while a CreateWallet task is still running; during the countdown
                // the button is also made unclickable.
                if (!resendingCode) {
                    new CreateWallet(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    startTimer();
                }
            }
        });

        View continueButton = mGetView.findViewById(R.id.verify_otp);
        ((RelativeLayout.LayoutParams) continueButton.getLayoutParams()).setMargins(
                width / 20, width / 20, width / 20, width / 20);

        continueButton.getLayoutParams().height = width / 10;
        continueButton.getLayoutParams().width = 9 * width / 20 - width / 60;
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A reference id longer than five characters after trimming counts as issued.
                // "abc123" passes, but "12345" or an empty id starts a new CreateWallet instead of
                // linking.
                if (authReferenceId != null
                        && authReferenceId.trim().length() > 5) {
                    InputMethodManager imm = (InputMethodManager) mActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the keyboard before the linking request.
                    imm.hideSoftInputFromWindow(mGetView.getWindowToken(), 0);
                    new LinkWallet().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    new CreateWallet(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        // The countdown starts together with the first request from onActivityCreated.
        startTimer();
    }

    // Disables the resend button and counts down once a second until it is enabled again
    final void startTimer(){

        // Returns without scheduling anything if the activity or the views are not available yet
        // or are gone.
        if(mActivity == null || mGetView == null || mGetView.findViewById(R.id.resend_code) == null) {
            return;
        }
        mGetView.findViewById(R.id.resend_code)
                .setBackgroundResource(R.drawable.ordersdk_round_corner_borders_zhl);
        mGetView.findViewById(R.id.resend_code).setClickable(false);
        ((TextView) mGetView.findViewById(R.id.resend_code))
                .setTextColor(mActivity.getResources()
                        .getColor(R.color.ordersdk_zhl_darker));
        ((TextView) mGetView.findViewById(R.id.resend_code)).setText(mActivity
                .getResources().getString(R.string.retry_in, seconds));
        // Creates a new Timer on every call; this line does not cancel an earlier one.
        timer = new Timer();
        // First tick at delay 0, then one every 1000 ms on the timer's own thread. Each tick only
        // posts work to the main looper, because views may be touched only there.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                final Handler h = new Handler(mActivity.getMainLooper());

                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if(!destroyed){
                            // Because the first tick runs at once, the label goes from 60 to 59
                            // almost at once. On the 60th tick seconds reaches 0, is reset to 60,
                            // the button is restored and the timer stops.
                            seconds--;
                            if (seconds <= 0) {
                                seconds = 60;
                                ((TextView) mGetView
                                        .findViewById(R.id.resend_code))
                                        .setText(mActivity.getResources()
                                                .getString(R.string.resend_code));
                                mGetView.findViewById(R.id.resend_code)
                                        .setBackgroundResource(
                                                R.drawable.ordersdk_round_corner_borders_zdark);
                                mGetView.findViewById(R.id.resend_code)
                                        .setClickable(true);
                                ((TextView) mGetView
                                        .findViewById(R.id.resend_code))
                                        .setTextColor(getResources()
                                                .getColorStateList(R.color.ordersdk_z_font_color));

                                // Cancels the timer in the field, which is the one made by the
                                // latest startTimer call.
                                timer.cancel();
                                return;
                            }
                            ((TextView) mGetView.findViewById(R.id.resend_code))
                                    .setText(mActivity
                                            .getResources()
                                            .getString(R.string.retry_in, seconds));
                        }
                    }
                };
                h.post(r);
            }

        }, 0, 1000);
    }

    /**
     * Asks the server to start linking the wallet. The show flag only controls the progress
     * overlay, and every caller here passes true.
     */
    class CreateWallet extends AsyncTask<String, Void, Void> {
        String status = "", message = "";
        boolean show;
        public CreateWallet(boolean show) {
            this.show = show;
        }

        @Override
        protected void onPreExecute() {
            if (show) {
                mGetView.findViewById(R.id.progress_container).setVisibility(
                        View.VISIBLE);
            }
            // If the fragment is detached before onPostExecute, this stays true and blocks later
            // resend clicks.
            resendingCode = true;
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Endpoint is the API server base, then addwallet.xml, then the version query string.
            String url = OrderSDK.getInstance().getApi_server()+"addwallet.xml?" + ZUtil.getVersionString(mActivity.getApplicationContext());
            ZUtil.ZLog("url", url);

            try {
			    okhttp3.FormBody.Builder data = new okhttp3.FormBody.Builder();
                data.add("type", walletType);
                // The POST response is read as a stream and parsed into a DOM below.
                InputStream iStream = ZUtil.getStream(PostWrapper.getPostResponse(url,data.build(),mActivity));
                DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();

                Document doc = dBuilder.parse(iStream);
                Element root = doc.getDocumentElement();
                XMLParser.printXMLString(doc);
                // Reads the text of the first message element, and below the first status element.
                // A missing element or an empty one keeps the "" default.
                if (root.getElementsByTagName("message") != null
                        && root.getElementsByTagName("message").item(0) != null
                        && root.getElementsByTagName("message").item(0)
                        .hasChildNodes()) {
                    message = root.getElementsByTagName("message").item(0)
                            .getFirstChild().getNodeValue();
                }
                if (root.getElementsByTagName("status") != null
                        && root.getElementsByTagName("status").item(0) != null
                        && root.getElementsByTagName("status").item(0)
                        .hasChildNodes()) {
                    status = root.getElementsByTagName("status").item(0)
                            .getFirstChild().getNodeValue();
                }
                // The auth reference id is taken only when status is exactly "success".
                if (status != null && status.equals("success")) {
                    if (root.getElementsByTagName("auth_reference_id") != null
                            && root.getElementsByTagName("auth_reference_id")
                            .item(0) != null
                            && root.getElementsByTagName("auth_reference_id")
                            .item(0).hasChildNodes()) {
                        authReferenceId = root
                                .getElementsByTagName("auth_reference_id")
                                .item(0).getFirstChild().getNodeValue();
                    }
                }

            } catch (Exception e) {
            }
            // Any exception in the request or parse is swallowed, and the fields keep what was set
            // before it. An early failure leaves status "", so onPostExecute takes the error
            // branch.
            return null;
        }

        @Override
        protected void onPostExecute(Void a) {
            // Skips all view work once the fragment is no longer added, since mGetView may be
            // gone.
            if (!isAdded()){
                return;
            }
            resendingCode = false;
            mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            if (status != null) {
                // Success needs both status "success" and a non-blank auth reference id; otherwise
                // the error container is shown.
                if (status.equals("success") && authReferenceId != null
                        && authReferenceId.trim().length() >= 1) {
                    mGetView.findViewById(R.id.no_data_container).setVisibility(View.GONE);
                    ((TextView) mGetView.findViewById(R.id.verify_wallet_text))
                            .setText(getString(
                                    R.string.verification_code_wallet, walletName,
                                    prefs.getString("phone", "")));
                    mGetView.findViewById(R.id.verify_wallet_text).setVisibility(
                            View.VISIBLE);
                    otpEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Opens the keyboard on the code field so the user can type the code at once.
                    imm.showSoftInput(otpEditText,
                            InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mGetView.findViewById(R.id.no_data_container).setVisibility(View.VISIBLE);
                    // A blank or missing server message is replaced with the generic retry text.
                    if (message == null || message.trim().length() < 1) {
                        message = mActivity.getResources().getString(R.string.error_try_again);
                    }
                    ((TextView) mGetView.findViewById(R.id.no_data_text)).setText(message);
                }
            }
        }
    }

    /**
     * Sends the auth reference id and the entered code to link the wallet, then ends the activity.
     */
    class LinkWallet extends AsyncTask<String, Void, Void> {
        String status = "";
        String otp = "";
        /**
         * The default is the generic error text, so a failed request with no server message still
         * shows a toast. It is set when the task is built, so mActivity must already be assigned.
         */
        String message = mActivity.getResources().getString(R.string.error_try_again);
        ZWallet wallet;

        @Override
        protected void onPreExecute() {

            // The overlay is shown half transparent during linking and set back to opaque in
            // onPostExecute.
            mGetView.findViewById(R.id.progress_container).setAlpha((float) 0.5);
            mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
            // The code is read on the UI thread here, because doInBackground must not read the
            // EditText.
            otp = otpEditText.getText().toString();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            String url = OrderSDK.getInstance().getApi_server()+"linkwallet.xml?" + ZUtil.getVersionString(mActivity.getApplicationContext());
            ZUtil.ZLog("url", url);

            try {
			    okhttp3.FormBody.Builder data = new okhttp3.FormBody.Builder();
                // Uses the reference id stored by the latest CreateWallet; "auth_code" carries the
                // text typed by the user.
                data.add("auth_reference_id", authReferenceId);
                data.add("auth_code", otp);
                InputStream iStream = ZUtil.getStream(PostWrapper.getPostResponse(url,data.build(),mActivity));
                DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();

                Document doc = dBuilder.parse(iStream);
                Element root = doc.getDocumentElement();
                XMLParser.printXMLString(doc);
                if (root.getElementsByTagName("message") != null
                        && root.getElementsByTagName("message").item(0) != null
                        && root.getElementsByTagName("message").item(0)
                        .hasChildNodes()) {
                    message = root.getElementsByTagName("message").item(0)
                            .getFirstChild().getNodeValue();
                }
                if (root.getElementsByTagName("status") != null
                        && root.getElementsByTagName("status").item(0) != null
                        && root.getElementsByTagName("status").item(0)
                        .hasChildNodes()) {
                    status = root.getElementsByTagName("status").item(0)
                            .getFirstChild().getNodeValue();
                }
                // A wallet is parsed only when status is "success" and a non-empty wallet element
                // exists.
                if (status != null && status.equals("success")) {
                    if (root.getElementsByTagName("wallet") != null
                            && root.getElementsByTagName("wallet").item(0) != null
                            && root.getElementsByTagName("wallet").item(0)
                            .hasChildNodes()) {

                        // Takes the wallet object from the parser's result for the first wallet
                        // element.
                        wallet = XMLParser.parse_zwallet((Element) root.getElementsByTagName("wallet").item(
                                0)).getZomatowallet();
                    }
                }

            } catch (Exception e) {
            }
            // Exceptions are swallowed here too, so any failure leaves wallet null, and
            // onPostExecute then ends the activity without a wallet result.
            return null;
        }

        @Override
        protected void onPostExecute(Void a) {
            if (!isAdded()){
                return;
            }
            mGetView.findViewById(R.id.progress_container).setAlpha((float) 1.0);
            // Shows the server message, or the default error text, whether linking succeeded or
            // not.
            if (message != null && message.trim().length() > 0){
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
            mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            // A wallet id above zero is treated as created. The wallet goes back as a serializable
            // extra with RESPONSE_CODE_WALLET_CREATED; in all other cases the activity finishes
            // without a result being set here.
            if (wallet != null && wallet.getWalletId() > 0) {
                Bundle data = new Bundle();
                data.putSerializable("wallet", wallet);
                Intent result = new Intent();
                result.putExtras(data);
                mActivity.setResult(
                        PaymentDetailsFragment.RESPONSE_CODE_WALLET_CREATED,
                        result);
                mActivity.finish();
            } else {
                mActivity.finish();
            }
        }
    }
}
