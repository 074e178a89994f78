/*
 * Shows a phone-number form with the country's ISD code in front, and on the verify button posts
 * the number, country id and res_id to the verifyphone.xml endpoint on a background thread.
 * onActivityCreated reads the arguments and saved state, then lays out the views. It must run
 * after onCreateView, because it reaches the layout through getView(). The inner task parses
 * status, message, request_id, verification_code and code from the XML reply. On success with code
 * 1 it hands the number to the host activity; with any other code it stores the request data in
 * the shared arguments Bundle and swaps in a CheckPhoneVerificationFragment; on failure it shows a
 * toast.
 */
package com.zomato.android.book.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zomato.android.book.R;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.network.PostWrapper;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.android.book.utils.ParserUtils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.FormBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PhoneVerificationFragment extends ZomatoFragment
{
    Activity activity;
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CommonLib.logEvent("onCreateView", this.toString());

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ordering_phone_verification, container, false);
        // Replaces the params the inflater took from the container, so the view fills both
        // dimensions whatever the layout root declares.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Only country_id is saved; onActivityCreated lets this value override the argument, so a
        // country picked through onActivityResult survives recreation.
        outState.putInt("country_id", countryId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Filled in onActivityCreated and read later by setupViews and by VerifyPhone, which reaches
     * them through its fragment reference.
     */
    SharedPreferences prefs;
    int userId;
    View rootView;
    Bundle arguments;
    /**
     * screenWidth is in pixels and is the base unit for every padding, margin and height set in
     * setupViews.
     */
    int countryId, resId, screenWidth, countryIsdCode;
    TextView countryCodeView;
    EditText phoneField;
    /**
     * onActivityResult only acts on results whose request code equals this value.
     */
    int requestCode;

    /**
     * When true, setupViews prefills phoneField with phoneNumber.
     */
    private boolean displayPhoneNo;
    String phoneNumber;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Non-null here because onCreateView has already returned the inflated layout.
        rootView = getView();

        arguments = getArguments();

        activity = getActivity();
        prefs = activity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        // 0 when no uid has been stored.
        userId = prefs.getInt("uid", 0);

        WindowManager manager = activity.getWindowManager();
        // For a 1080 px wide display, setupViews pads 54 px on the sides and bottom and 108 px on
        // top.
        screenWidth = manager.getDefaultDisplay().getWidth();

        // With no arguments, the fields keep their defaults (0, false, null), and countryId is
        // then raised to 1 below.
        if(arguments != null)
        {
            countryId = arguments.getInt("country_id");
            resId = arguments.getInt("res_id");
            countryIsdCode = arguments.getInt("country_isd_code");
            displayPhoneNo = arguments.getBoolean("display_phone_no", false);
            phoneNumber = arguments.getString("phone_number", "");
        }

        // getInt's fallback of 1 is only reached if the stored value is not an int, since the key
        // is checked first.
        if(savedInstanceState != null)
        {
            if(savedInstanceState.containsKey("country_id"))
            {
                countryId = savedInstanceState.getInt("country_id", 1);
            }
        }

        // Any id below 1, such as the 0 left by a missing argument, becomes 1, so the request
        // always sends a positive country id.
        if(countryId < 1)
        {
            countryId = 1;
        }

        prepare();

        inflater = LayoutInflater.from(activity.getApplicationContext());

        // Must come after screenWidth, displayPhoneNo, phoneNumber and countryIsdCode are set
        // above, since setupViews reads all of them.
        setupViews();
    }

    private void prepare()
    {
    }

    private void setupViews()
    {

        rootView.setPadding(screenWidth / 20, screenWidth / 10, screenWidth / 20, screenWidth / 20);

        ((LinearLayout.LayoutParams) rootView.findViewById(R.id.phone_number_container)
                .getLayoutParams()).setMargins(0, screenWidth / 20, 0, screenWidth / 20);

        // The multiplication comes first, so 1080 * 3 / 20 gives 162; 3 / 20 alone would truncate
        // to 0.
        rootView.findViewById(R.id.phone_number_container).getLayoutParams().height = screenWidth * 3 / 20;

        phoneField = (EditText) rootView.findViewById(R.id.phone_number);
        if(displayPhoneNo)
        {
            phoneField.setText(phoneNumber);
            // Puts the cursor after the prefilled text, or at 0 if getText returns null.
            phoneField.setSelection(phoneField.getText() != null ? phoneField.getText().toString().length() : 0);
        }
        countryCodeView = (TextView) rootView.findViewById(R.id.phone_country_code);

        countryCodeView.setPadding(screenWidth / 20, 0, screenWidth / 20, 0);
        // For example, an ISD code of 44 shows "+44"; a missing argument shows "+0".
        countryCodeView.setText("+" + countryIsdCode);

        View actionButton = rootView.findViewById(R.id.action_button);

        ((LinearLayout.LayoutParams) actionButton.getLayoutParams()).setMargins(0, screenWidth / 20, 0, screenWidth / 20);

        ((TextView) rootView.findViewById(R.id.action_button_text)).setText(activity.getResources().getString(R.string.verify));
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Blank or whitespace-only input starts no request, but the untrimmed text is what
                // gets sent.
                if(phoneField.getText() != null && phoneField.getText().toString().trim().length() > 0)
                {
                    VerifyPhone verifyPhone = new VerifyPhone(PhoneVerificationFragment.this);
                    // Parameter order is phone then country id, matching uids[0] and uids[1] in
                    // requestVerification; the thread pool runs tasks in parallel instead of on
                    // the serial default executor.
                    verifyPhone.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, phoneField.getText().toString(), String.valueOf(countryId));
                }
            }
        });

        try
        {
            // The keyboard is requested 400 ms later on this thread, after setupViews has returned
            // and the view has had a chance to be laid out.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is
                    // why hideKeyboard runs on back and handleResult hides it before completing.
                    imm.showSoftInput(phoneField, InputMethodManager.SHOW_FORCED);
                }
            }, 400);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onBackPressed()
    {
        hideKeyboard();
        // Returning false reports the press as not consumed; the keyboard is hidden either way.
        return false;
    }

    private void hideKeyboard()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view in the window supplies the same token; the root view's is used here.
            imm.hideSoftInputFromWindow(rootView.getRootView().getWindowToken(), 0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with another request code or no data are ignored entirely, including the super
        // call.
        if(requestCode == this.requestCode && data != null)
        {
            Bundle bundle = data.getExtras();
            // country_id is taken only when action is exactly "select_country".
            if(bundle != null && bundle.containsKey("action") && bundle.getString("action").equals("select_country") && bundle.containsKey("country_id"))
            {
                countryId = bundle.getInt("country_id");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs one verification request: requestVerification fills requestId, verificationCode, code,
     * phone and countryId on the worker thread, and handleResult reads them on the main thread in
     * onPostExecute.
     */
    class VerifyPhone extends AsyncTask<String, Void, String[]>
    {
        int requestId;
        String verificationCode;
        /**
         * Stays 0 when the reply has no code tag, which sends a success down the
         * CheckPhoneVerificationFragment branch.
         */
        int code;
        String phone = "";
        int countryId;

        final PhoneVerificationFragment fragment;

        VerifyPhone(PhoneVerificationFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute()
        {
            // The button label is hidden behind a spinner until handleResult restores both views.
            fragment.rootView.findViewById(R.id.action_button_text).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.action_button_progress).setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        protected String[] doInBackground(String... params)
        {
            return requestVerification(params);
        }

        protected void onPostExecute(String[] result)
        {
            handleResult(result);
        }

        /**
         * Returns {status, message, count}. It starts as {"failed", "", ""}, so any exception
         * before status is read makes handleResult show a toast. The third slot is returned empty
         * on every path.
         */
        protected String[] requestVerification(String... uids)
        {
            String responseString = "failed";
            String msg = "";
            String count = "";

            String[] response = new String[3];
            response[0] = responseString;
            response[1] = msg;
            response[2] = count;

            InputStream in = null;
            try
            {
                String url = BookKitHandler.getInstance().getBaseUrl() + "bookings/verifyphone.xml?" + CommonLib.getAppParams(fragment.activity.getApplicationContext());
                CommonLib.logEvent("url", url);

                FormBody.Builder builder = new FormBody.Builder();

                phone = uids[0];
                // uids[1] came from String.valueOf(int), so it parses back to the same id.
                countryId = Integer.parseInt(uids[1]);

                builder.add("phone", uids[0]);
                builder.add("country_id", uids[1]);
                builder.add("res_id", String.valueOf(fragment.resId));

                CommonLib.logEvent("param1", uids[0]);
                CommonLib.logEvent("param2", uids[1]);
                CommonLib.logEvent("param3", String.valueOf(fragment.resId));

                in = CommonLib.getResponseStream(PostWrapper.postRequest(url, builder.build(), fragment.getActivity()));

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try
                {
                    // Refuse DOCTYPE declarations where the parser supports it
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }
                catch(ParserConfigurationException e)
                {
                    e.printStackTrace();
                }
                // If the feature above is unsupported, that is only logged and parsing goes ahead
                // with the factory defaults.
                DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                Document document = documentBuilder.parse(in);
                ParserUtils.checkDocument(document);

                Element rootElement = document.getDocumentElement();

                // status is required: if it is missing, item(0) is null and the next call throws
                // into the catch below. Because status is stored first, a later failure, such as a
                // non-numeric request_id, still returns the parsed status.
                NodeList nodes = rootElement.getElementsByTagName("status");
                Element elementStatus = (Element) nodes.item(0);
                Node child = elementStatus.getFirstChild();
                response[0] = child.getNodeValue();

                nodes = rootElement.getElementsByTagName("message");
                Element elementMessage = (Element) nodes.item(0);
                if(elementMessage != null)
                {
                    if(elementMessage.hasChildNodes())
                    {
                        child = elementMessage.getFirstChild();
                        response[1] = child.getNodeValue();
                    }
                }

                // An absent tag gives an empty list whose item(0) is null; the inner null check is
                // what skips it.
                if(rootElement.getElementsByTagName("request_id") != null)
                {
                    nodes = rootElement.getElementsByTagName("request_id");
                    Element elementRequestId = (Element) nodes.item(0);
                    if(elementRequestId != null)
                    {
                        if(elementRequestId.hasChildNodes())
                        {
                            child = elementRequestId.getFirstChild();
                            // Non-numeric text throws NumberFormatException, which ends parsing,
                            // so verification_code and code keep their earlier values.
                            this.requestId = Integer.parseInt(child.getNodeValue());

                        }
                    }
                }

                if(rootElement.getElementsByTagName("verification_code") != null)
                {
                    nodes = rootElement.getElementsByTagName("verification_code");
                    Element elementVerificationCode = (Element) nodes.item(0);
                    if(elementVerificationCode != null)
                    {
                        if(elementVerificationCode.hasChildNodes())
                        {
                            child = elementVerificationCode.getFirstChild();
                            this.verificationCode = child.getNodeValue();
                        }
                    }
                }

                if(rootElement.getElementsByTagName("code") != null)
                {
                    nodes = rootElement.getElementsByTagName("code");
                    // getElementsByTagName matches the exact name "code" among all descendants, so
                    // verification_code elements are not picked up here.
                    Element code = (Element) nodes.item(0);
                    if(code != null)
                    {
                        if(code.hasChildNodes())
                        {
                            child = code.getFirstChild();
                            this.code = Integer.parseInt(child.getNodeValue());
                        }
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Runs on every path, including parse failures, so the response stream is always
                // closed once opened.
                if(in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return response;
        }

        public void handleResult(String[] result)
        {
            // Skips all work, including restoring the button, once the fragment is detached or the
            // activity is finishing, since its views and fragment manager may be gone.
            if(fragment.isAdded() && !fragment.activity.isFinishing())
            {
                try
                {
                    // Exact, case-sensitive match on the status text.
                    if(result[0].equals("success"))
                    {
                        if(code == 1)
                        {
                            InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(fragment.phoneField.getRootView().getWindowToken(), 0);

                            // If the host is another activity type, the cast throws
                            // ClassCastException, which the catch below swallows.
                            BookPhoneVerificationActivity bookPhoneVerificationActivity = (BookPhoneVerificationActivity) fragment.activity;
                            bookPhoneVerificationActivity.completeVerification(phone, "" + countryId);
                        }
                        else
                        {
                            // These keys are written into the same Bundle this fragment received
                            // and then passed on; "verfication_phone" is the key as it is spelled
                            // here.
                            fragment.arguments.putInt("verification_request_id", requestId);
                            fragment.arguments.putString("verification_code", verificationCode);
                            fragment.arguments.putString("verfication_phone", phone);
                            fragment.arguments.putString("verification_country_id", "" + countryId);

                            CheckPhoneVerificationFragment checkPhoneVerificationFragment = new CheckPhoneVerificationFragment();
                            checkPhoneVerificationFragment.setArguments(fragment.arguments);
                            // The current back-stack entry is popped before the replace, so the
                            // new fragment is committed in its place.
                            fragment.getFragmentManager().popBackStackImmediate();
                            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, checkPhoneVerificationFragment).commit();
                        }
                    }
                    else
                    {
                        String defaultText = fragment.activity.getResources().getString(R.string.error_try_again);
                        // A non-blank server message wins; otherwise the generic error_try_again
                        // text is shown.
                        String message = result[1] != null && result[1].trim().length() > 0 ? result[1] : defaultText;
                        Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                // Reached even after a swallowed exception, so the button always returns to its
                // idle look while the fragment is attached.
                fragment.rootView.findViewById(R.id.action_button_text).setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.action_button_progress).setVisibility(View.GONE);

            }
        }
    }
}
