/*
 * Second step of phone verification. Once four characters have been typed, the code and the
 * request id from the arguments are POSTed to the server. The XML reply is parsed into a status
 * and an optional message. On "success" the hosting BookPhoneVerificationActivity stores the phone
 * and closes; on any other status a toast shows the server message or a generic error. Edit number
 * swaps back to the first step, passing along the same arguments.
 */
package com.zomato.android.book.verification;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zomato.android.book.R;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.network.PostWrapper;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.android.book.utils.ParserUtils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Second step of phone verification: the user types the 4-digit code that was texted, and the
 * server checks it against the request made by PhoneVerificationFragment.
 */
public class CheckPhoneVerificationFragment extends ZomatoFragment {

    View rootView;
    /**
     * The same Bundle the activity passed along. It must not be null, because the phone text and
     * the request id are read from it.
     */
    Bundle arguments;
    EditText codeField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ordering_check_phone_verificiation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView = getView();
        arguments = getArguments();

        ((TextView) rootView.findViewById(R.id.verify_phone_text)).setText(
                getResources().getString(R.string.verify_phone_sms, arguments.getString("verfication_phone", "")));

        codeField = (EditText) rootView.findViewById(R.id.verification_code);
        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request starts each time the trimmed text is exactly four characters long.
                // Typing "1234" sends one; typing a fifth digit sends nothing; deleting a digit
                // and typing it again sends another.
                if (s.toString().trim().length() == 4) {
                    new VerifyCode().execute(s.toString().trim());
                }
            }
        });

        rootView.findViewById(R.id.edit_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneVerificationFragment fragment = new PhoneVerificationFragment();
                fragment.setArguments(arguments);
                // replace drops this step without a back stack, so pressing back afterwards leaves
                // the activity instead of returning here.
                getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the activity's default back handling run.
        return false;
    }

    class VerifyCode extends AsyncTask<String, Void, String[]> {

        @Override
        protected void onPreExecute() {
            rootView.findViewById(R.id.verification_code_loader).setVisibility(View.VISIBLE);
        }

        @Override
        protected String[] doInBackground(String... params) {
            // The result stays at failed with an empty message unless the reply is parsed
            // successfully, so every caught exception ends in the generic error toast.
            String[] result = {"failed", ""};
            try {
                String url = BookKitHandler.getInstance().getBaseUrl() + "bookings/checkphoneverification.xml?"
                        + CommonLib.getAppParams(getActivity().getApplicationContext());
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("verification_code", params[0]);
                // getInt gives 0 when the argument is missing, and 0 is then sent as the request
                // id.
                builder.add("request_id", String.valueOf(arguments.getInt("verification_request_id")));

                InputStream in = CommonLib.getResponseStream(PostWrapper.postRequest(url, builder.build(), getActivity()));
                Document document;
                try {
                    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                } finally {
                    in.close();
                }
                // Throws when the reply has no root element. The exception is caught below, and
                // the result stays failed.
                ParserUtils.checkDocument(document);

                Element root = document.getDocumentElement();
                // A reply without a status element makes item(0) null. The resulting exception is
                // caught, so the result keeps failed.
                result[0] = root.getElementsByTagName("status").item(0).getTextContent();
                // The message is optional; without one, the empty default remains.
                if (root.getElementsByTagName("message").getLength() > 0) {
                    result[1] = root.getElementsByTagName("message").item(0).getTextContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // The task can finish after the fragment has been removed. Without this check,
            // getResources and getActivity would fail.
            if (!isAdded()) {
                return;
            }
            rootView.findViewById(R.id.verification_code_loader).setVisibility(View.GONE);
            // The match is exact and case-sensitive, so any other status, such as "Success",
            // counts as a failure.
            if (result[0].equals("success")) {
                ((BookPhoneVerificationActivity) getActivity()).completeVerification(
                        arguments.getString("verfication_phone", ""), arguments.getString("verification_country_id", ""));
            } else {
                // A blank or whitespace-only message falls back to R.string.error_try_again.
                String message = result[1].trim().length() > 0 ? result[1] : getResources().getString(R.string.error_try_again);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
