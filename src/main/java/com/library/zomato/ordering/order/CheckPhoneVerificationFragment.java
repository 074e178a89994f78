/*
 * Shows the screen where the user enters a 4-digit phone verification code, checks that code, and
 * lets the user resend it or change the number. onActivityCreated reads the request id, the
 * expected code, the phone, the country id and res_id from the arguments, then fillInfo wires the
 * views. A typed or SMS-filled code is compared locally when an expected code is known, and is
 * otherwise posted to the server by VerifyCode. VerifyPhone requests a new code and may replace
 * mRequestId and mVerificationCode. startTimer keeps the resend button disabled during a
 * countdown. The listeners, the background tasks and the timer all share state through the fields.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CheckPhoneVerificationFragment extends ZomatoFragment {
    /**
     * Arguments from the host, read in onActivityCreated and passed unchanged to the change-number
     * fragment.
     */
    Bundle mBundle;
    /**
     * The host activity, set in onAttach; later code casts it to PhoneVerificationActivity to
     * report success.
     */
    ActionBarActivity mActivity;
    View mGetView;

    LayoutInflater inflater;
    /**
     * Screen width in pixels; every padding, margin and button size in fillInfo is a fraction of
     * it.
     */
    int width;
    SharedPreferences prefs;
    int browserId;
    /**
     * Restaurant id from the arguments, sent as res_id when a new code is requested.
     */
    int resId;
    /**
     * Request id for the pending verification, sent with the entered code; a resend response can
     * replace it.
     */
    int mRequestId;

    /**
     * The expected code, when known. If non-empty, typed codes are checked locally; if empty, the
     * server decides. A resend response can replace it.
     */
    String mVerificationCode = "";
    /**
     * The code VerifyCode posts, set by the text watcher or by the SMS receiver before the task
     * runs.
     */
    String enteredVerficationCode = "";
    EditText mVerificationCodeEditText;

    /**
     * Set when the view or the fragment is destroyed; timer ticks check it so they stop touching
     * views.
     */
    boolean destroyed = false;

    /**
     * True while a VerifyPhone request is running, so repeated clicks do not send overlapping
     * resend requests.
     */
    boolean resendingCode = false;
    /**
     * Set once an SMS supplies the code; VerifyCode then shows the loader and reports success
     * itself, even when a local code is known.
     */
    boolean isFromSms = false;
    /**
     * Countdown value shared across timer ticks; it is reset to 60 when it reaches zero.
     */
    int seconds = 60;

    Timer timer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must be set here, because onCreate uses mActivity before any view exists.
        mActivity = (ActionBarActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so SMS codes are accepted for the
        // fragment's whole life; the action string must match the sender's.
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).registerReceiver(
                mNotificationReceived, new IntentFilter("sms-phone-verification-message"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZUtil.ZLog("onCreateView", toString());
        View v = inflater.inflate(R.layout.ordering_check_phone_verificiation, container, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mGetView = getView();

        mBundle = getArguments();

        prefs = OrderSDK.getInstance().getSharedPreferences();
        browserId = prefs.getInt("uid", 0);

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // For example, a width of 1080 gives a padding of 54 and a code field height of 162 in
        // fillInfo.
        width = display.getWidth();

        setupActionBar();

        inflater = LayoutInflater.from(mActivity.getApplicationContext());

        // Defaults are a request id of 0 and an empty expected code, which routes every check to
        // the server.
        mRequestId = mBundle.getInt("verification_request_id", 0);
        mVerificationCode = mBundle.getString("verification_code", "");
        resId = mBundle.getInt("res_id");

        fillInfo();
    }

    private void setupActionBar() {
        ActionBar actionBar = mActivity.getSupportActionBar();

        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_primary));

        SpannableString s1 = new SpannableString(mActivity.getResources().getString(R.string.verfication));
        // Applies the bold font, white colour and 16-size dimension over the whole title text.
        s1.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources()
                .getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0,
                s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LG devices get the plain title text
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s1.toString());
        } else {
            actionBar.setTitle(s1);
        }
    }

    private void fillInfo() {
        mGetView.setPadding(width / 20, width / 20, width / 20, width / 20);

        TextView verifyPhoneText = (TextView) mGetView.findViewById(R.id.verify_phone_text);
        // Inserts the phone number from the arguments into the message format; a missing value
        // gives an empty string.
        verifyPhoneText.setText(mActivity.getResources().getString(R.string.verification_code_message,
                mBundle.getString("verfication_phone", "")));

        mVerificationCodeEditText = (EditText) mGetView.findViewById(R.id.verification_code);
        ViewGroup.LayoutParams layoutParams = mVerificationCodeEditText.getLayoutParams();
        // The code field is 3/20 of the width tall, with width/20 margins above and below; at 1080
        // that is 162 tall with 54 margins.
        layoutParams.height = width * 3 / 20;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVerificationCodeEditText.getLayoutParams();
        params.setMargins(0, width / 20, 0, width / 20);

        mVerificationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when the trimmed text is exactly 4 characters; shorter or longer input
                // is ignored.
                if (s.toString().trim().length() == 4) {
                    if (mVerificationCode != null && mVerificationCode.trim().length() > 0) {
                        // Compares the untrimmed text with the expected code, ignoring case; a
                        // 4-digit code with extra spaces fails here and shows the error toast.
                        if (s.toString().equalsIgnoreCase(mVerificationCode)) {
                            try {
                                ZTracker.logGAEvent(getActivity(), "Online Ordering",
                                        "PhoneVerificationOTPEntered", null);
                            } catch (Exception e) {
                            }

                            // On a local match the code is still posted to the server, but the
                            // activity is told of success at once rather than after the reply.
                            enteredVerficationCode = mVerificationCode;
                            new VerifyCode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            ((PhoneVerificationActivity) mActivity).verificationComplete(
                                    mBundle.getString("verfication_phone", ""),
                                    mBundle.getString("verification_country_id", ""));

                            // hide the keyboard
                            try {
                                InputMethodManager imm = (InputMethodManager) mActivity
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mVerificationCodeEditText.getRootView().getWindowToken(),
                                        0);
                            } catch (Exception e) {
                            }
                        } else {
                            // On a mismatch nothing is sent to the server; the user can edit the
                            // field and retry.
                            Toast.makeText(mActivity,
                                    mActivity.getResources().getString(R.string.incorrect_verification_code),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // With no expected code known, the trimmed input is sent and VerifyCode's
                        // result decides success.
                        enteredVerficationCode = s.toString().trim();
                        new VerifyCode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        try {
                            InputMethodManager imm = (InputMethodManager) mActivity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mVerificationCodeEditText.getRootView().getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        View resendCodeButton = mGetView.findViewById(R.id.resend_code);
        params = (RelativeLayout.LayoutParams) resendCodeButton.getLayoutParams();
        // Resend and change-number share the row: each is width*9/20 - width/60 wide, so at 1080
        // that is 486 - 18 = 468, and each is width/10 = 108 tall.
        params.setMargins(0, width / 20, width / 30, width / 20);
        resendCodeButton.getLayoutParams().height = width / 10;
        resendCodeButton.getLayoutParams().width = width * 9 / 20 - (width / 60);
        resendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also blocked while a request runs; during the countdown startTimer makes the
                // button unclickable.
                if (!resendingCode) {
                    // Phone and country id become params[0] and params[1] in
                    // VerifyPhone.doInBackground.
                    new VerifyPhone().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            mBundle.getString("verfication_phone", ""), mBundle.getString("verification_country_id", ""));
                    // Restarts the countdown so the button stays disabled after a resend.
                    startTimer();
                }
            }
        });

        View changeNumberButton = mGetView.findViewById(R.id.edit_number);
        params = (RelativeLayout.LayoutParams) changeNumberButton.getLayoutParams();
        params.setMargins(width / 30, width / 20, 0, width / 20);
        changeNumberButton.getLayoutParams().height = width / 10;
        changeNumberButton.getLayoutParams().width = width * 9 / 20 - (width / 60);
        changeNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new fragment gets the same arguments, so the phone entry screen can start
                // from the current number.
                PhoneVerificationFragment fragment = new PhoneVerificationFragment();
                fragment.setArguments(mBundle);
                // This fragment is popped first, so the replace below puts the phone entry screen
                // in the R.id.fragment container.
                getFragmentManager().popBackStackImmediate(); // pop this fragment's reference
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment, fragment).commit();
            }
        });

        // The countdown starts as soon as the screen is filled, so resend is unavailable for the
        // first minute.
        startTimer();

        mVerificationCodeEditText.requestFocus();
        try {
            Handler handler = new Handler();
            // Waits 400 ms after requestFocus before forcing the keyboard open.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) mActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mVerificationCodeEditText, InputMethodManager.SHOW_FORCED);
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Pairs with the registration in onCreate; it uses the application context from mActivity.
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).unregisterReceiver(mNotificationReceived);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        // Stops countdown ticks once the views are gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    // fills in the 4-digit code read from an incoming verification SMS
    private BroadcastReceiver mNotificationReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle b = intent.getExtras();
                String message = b.getString("verification_message");
                // A missing or empty message is ignored, and the keyboard stays as it is.
                if (message == null || message.equals("")) {
                    return;
                }
                List<String> codes = ZUtil.extractVerificationCode(message);
                if (codes == null || codes.size() <= 0) {
                    return;
                }

                boolean found = false;
                for (int i = 0; i < codes.size(); i++) {
                    // The first candidate with a trimmed length of 4 wins; for candidates "12345"
                    // and "0042", "0042" is used.
                    if (codes.get(i).trim().length() == 4) {
                        // isFromSms and enteredVerficationCode are set before setText, because
                        // setText fires the text watcher, which reads them.
                        isFromSms = true;

                        enteredVerficationCode = codes.get(i);
                        mVerificationCodeEditText.setText(String.valueOf(codes.get(i)).trim());
                        mVerificationCodeEditText.setCursorVisible(false);

                        ZTracker.logGAEvent(getActivity(), "Online Ordering",
                                "PhoneVerificationOTPEntered", null);

                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // hide the keyboard
            try {
                // The keyboard is hidden only after a code has been placed in the field.
                InputMethodManager imm = (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mVerificationCodeEditText.getRootView().getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public boolean onFragmentResult(Bundle bundle) {
        return false;
    }

    /**
     * Requests a new code for the phone and country; its result array holds the status and the
     * server message.
     */
    private class VerifyPhone extends AsyncTask<String, Void, String[]> {
        String phone = "";
        String countryId = "";
        int statusCode;

        @Override
        protected void onPreExecute() {
            resendingCode = true;
            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(String... params) {
            // Starts as "failed", so any exception below leads to the error toast in
            // onPostExecute.
            String[] stringParams = {"failed", "", ""};

            try {
                // necessary parameters
                String url = OrderSDK.getInstance().getApi_server() + "verify_phone.xml?"
                        + ZUtil.getVersionString(mActivity.getApplicationContext());
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("phone", params[0]);
                formBuilder.add("country_id", params[1]);
                formBuilder.add("res_id", String.valueOf(resId));

                // Kept for onPostExecute, which reports these values on a direct success.
                phone = params[0];
                countryId = params[1];

                // The response body is turned into a stream by ZUtil and parsed into a DOM
                // document.
                okhttp3.Response is = PostWrapper.getPostResponse(url, formBuilder.build(), getActivity());
                InputStream inStream = ZUtil.getStream(is);

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(inStream);

                XMLParser.printXMLString(doc);

                Element docEle = doc.getDocumentElement();
                Element status = (Element) docEle.getElementsByTagName("status").item(0);
                // If the status element is missing, the exception is caught and the result stays
                // "failed".
                stringParams[0] = status.getFirstChild().getNodeValue();
                Element m = (Element) docEle.getElementsByTagName("message").item(0);
                if (m != null && m.hasChildNodes()) {
                    stringParams[1] = m.getFirstChild().getNodeValue();
                }

                if (docEle.getElementsByTagName("request_id") != null) {
                    // item(0) is null when the tag is absent, so the null check skips fields the
                    // response does not contain.
                    m = (Element) docEle.getElementsByTagName("request_id").item(0);
                    if (m != null && m.hasChildNodes()) {
                        // The new request id is the one the next VerifyCode posts.
                        mRequestId = Integer.parseInt(m.getFirstChild().getNodeValue());
                    }
                }

                if (docEle.getElementsByTagName("verification_code") != null) {
                    m = (Element) docEle.getElementsByTagName("verification_code").item(0);
                    if (m != null && m.hasChildNodes()) {
                        // A new expected code switches the text watcher to local comparison.
                        mVerificationCode = m.getFirstChild().getNodeValue();
                    }
                }

                if (docEle.getElementsByTagName("code") != null) {
                    m = (Element) docEle.getElementsByTagName("code").item(0);
                    if (m != null && m.hasChildNodes()) {
                        // A success with code 1 completes verification at once with the phone and
                        // country sent; any other value leaves the user to enter the code.
                        statusCode = Integer.parseInt(m.getFirstChild().getNodeValue());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return stringParams;
        }

        @Override
        public void onPostExecute(String[] stringParams) {
            // Cleared before the isAdded check, so the resend guard is released even if the
            // fragment has detached.
            resendingCode = false;
            if (!isAdded()) {
                return;
            }

            String result = stringParams[0];

            if (result.equals("success")) {
                if (statusCode == 1) {
                    ((PhoneVerificationActivity) mActivity).verificationComplete(phone, countryId);
                }
            } else {
                // On failure, a non-blank server message replaces the generic retry text.
                String errorMessage = mActivity.getResources().getString(R.string.error_try_again);
                if (stringParams[1] != null && stringParams[1].trim().length() > 0) {
                    errorMessage = stringParams[1];
                }

                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts enteredVerficationCode with mRequestId and reports the server's verdict.
     */
    private class VerifyCode extends AsyncTask<Void, Void, String[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loader appears only when the server is the judge: no expected code is known, or
            // the code came from an SMS.
            if (mVerificationCode == null || mVerificationCode.trim().length() < 1 || isFromSms) {
                mGetView.findViewById(R.id.verification_code_loader).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String[] doInBackground(Void... params) {
            // The message starts as the generic retry text, so a failure reply with no message
            // element still shows it.
            String[] stringParams = {"failed", mActivity.getResources().getString(R.string.error_try_again), ""};

            try {
                String url = OrderSDK.getInstance().getApi_server() + "check_phone_verification.xml?"
                        + ZUtil.getVersionString(mActivity.getApplicationContext());
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("verification_code", enteredVerficationCode + "");
                formBuilder.add("request_id", mRequestId + "");

                ZUtil.ZLog("url", url);

                okhttp3.Response is = PostWrapper.getPostResponse(url, formBuilder.build(), getActivity());
                InputStream inStream = ZUtil.getStream(is);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(inStream);

                XMLParser.printXMLString(doc);

                Element docEle = doc.getDocumentElement();

                Element status = (Element) docEle.getElementsByTagName("status").item(0);
                stringParams[0] = status.getFirstChild().getNodeValue();

                Element m = (Element) docEle.getElementsByTagName("message").item(0);
                if (m != null && m.hasChildNodes()) {
                    stringParams[1] = m.getFirstChild().getNodeValue();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return stringParams;
        }

        @Override
        public void onPostExecute(String[] stringParams) {
            // Nothing is touched once the fragment is detached.
            if (!isAdded()) {
                return;
            }
            if (mGetView.findViewById(R.id.verification_code_loader).getVisibility() != View.GONE) {
                mGetView.findViewById(R.id.verification_code_loader).setVisibility(View.GONE);
            }

            String result = stringParams[0];
            String message = stringParams[1];

            if (result.equals("success")) {
                // Success is reported only under the loader's condition; a local match was already
                // reported by the text watcher.
                if (mVerificationCode == null || mVerificationCode.trim().length() < 1 || isFromSms) {
                    String successMessage = getResources().getString(R.string.phone_verified);

                    if (stringParams.length > 0 && stringParams[1].length() > 0) {
                        successMessage = stringParams[1];
                    }

                    Toast.makeText(mActivity, successMessage, Toast.LENGTH_LONG).show();
                    ((PhoneVerificationActivity) mActivity).verificationComplete(
                            mBundle.getString("verfication_phone", ""),
                            mBundle.getString("verification_country_id", ""));
                }
            } else {
                // Shows the server message on failure, or the generic retry text if none was
                // parsed.
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    // disables the resend button and counts down once a second until it can be used again
    final void startTimer() {

        // Returns when called before the activity or the view exists, or when the layout lacks the
        // resend button.
        if (mActivity == null || mGetView == null || mGetView.findViewById(R.id.resend_code) == null) {
            return;
        }

        // Gives the button its disabled look and the "retry in" text for the current seconds
        // value.
        mGetView.findViewById(R.id.resend_code).setBackgroundResource(R.drawable.ordersdk_round_corner_borders_zhl);

        mGetView.findViewById(R.id.resend_code).setClickable(false);
        ((TextView) mGetView.findViewById(R.id.resend_code)).setTextColor(mActivity.getResources().getColor(
                R.color.ordersdk_zhl_darker));
        ((TextView) mGetView.findViewById(R.id.resend_code)).setText(mActivity.getResources().getString(
                R.string.retry_in, seconds));

        // The first tick fires at once and then every 1000 ms. Starting from 60, ticks at 0 to 59
        // seconds count down to 0, so the button re-enables after about 59 seconds.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (mActivity != null) {
                    // Timer ticks run on a background thread, so view changes are posted to the UI
                    // thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the tick once the views have been destroyed.
                            if (!destroyed) {
                                seconds--;

                                if (seconds <= 0) {
                                    // Resetting to 60 gives the next startTimer a full countdown,
                                    // and the button is restored to its enabled look.
                                    seconds = 60;
                                    ((TextView) mGetView.findViewById(R.id.resend_code)).setText(mActivity
                                            .getResources().getString(R.string.resend_code));
                                    mGetView.findViewById(R.id.resend_code).setBackgroundResource(
                                            R.drawable.ordersdk_round_corner_borders_zdark);
                                    mGetView.findViewById(R.id.resend_code).setClickable(true);
                                    ((TextView) mGetView.findViewById(R.id.resend_code)).setTextColor(mActivity
                                            .getResources().getColor(R.color.ordersdk_zdark));
                                    timer.cancel();
                                } else {
                                    ((TextView) mGetView.findViewById(R.id.resend_code)).setText(mActivity
                                            .getResources().getString(R.string.retry_in, seconds));
                                }
                            }
                        }
                    });
                } else {
                    // Stops the timer when there is no activity to post to.
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }
}
