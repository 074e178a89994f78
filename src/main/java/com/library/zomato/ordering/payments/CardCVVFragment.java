/*
 * Asks for the CVV of a saved card, sends it to the card vault against the card's token, and
 * places the order once that succeeds. A click checks the CVV's format and starts Recache on the
 * thread pool. Its result returns on the main thread. On success, this screen is popped and
 * UploadManager.makeOnlineOrder gets the same arguments the screen was opened with. On failure, a
 * toast is shown.
 */
package com.library.zomato.ordering.payments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.utils.ZUtil;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Pays with a saved card whose token must be re-cached with its CVV ("card_token" in the
 * arguments): the CVV goes to the card vault, then the order is placed with the same token.
 */
public class CardCVVFragment extends ZomatoFragment {

    /** Not handled here: back returns to the payment screen. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onFragmentResult(Bundle result) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_card_cvv, container, false);
        final EditText cvv = (EditText) view.findViewById(R.id.card_cvv_text);
        view.findViewById(R.id.card_cvv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = cvv.getText().toString().trim();
                // Only 3 or 4 digits pass; anything else shows the generic error toast and sends
                // nothing.
                if (!value.matches("\\d{3,4}")) {
                    Toast.makeText(getActivity(), R.string.err_occurred, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The order matters: doInBackground puts params[0], the token, into the URL and
                // sends params[1] as the verification value.
                new Recache().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getArguments().getString("card_token"), value);
            }
        });
        return view;
    }

    private class Recache extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject body = new JSONObject();
                // The body is {payment_method:{credit_card:{verification_value}},
                // environment_key}, and test builds use the sandbox key.
                body.put("payment_method", new JSONObject().put("credit_card", new JSONObject().put("verification_value", params[1])));
                body.put("environment_key", OrderSDK.getInstance().isTestBuild() ? CommonLib.SPREEDLY_SANDBOX_ENV_KEY : CommonLib.SPREEDLY_ENV_KEY);
                Request request = new Request.Builder().url(getString(R.string.spreedly_api_base_url) + "v1/payment_methods/" + params[0] + "/recache.json")
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
                // Success is judged from the HTTP status alone. The reply body is never read, but
                // it is closed in finally so the connection is released.
                Response response = HttpManager.simple_execute(request);
                try {
                    return response.isSuccessful();
                } finally {
                    response.body().close();
                }
            } catch (Exception e) {
                // Any exception, whether network or JSON, is logged and reported as false, the
                // same as a non-success status.
                ZUtil.ZLog("CardCVVFragment", e.toString());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // If the fragment was removed while the request ran, the result is dropped: no toast
            // and no order.
            if (!isAdded())
                return;
            // backToPaymentScreen pops this screen first and returns its activity, which then
            // places the order with the original arguments.
            if (ok)
                UploadManager.makeOnlineOrder(CardProcessFragment.backToPaymentScreen(CardCVVFragment.this), getArguments());
            else
                Toast.makeText(getActivity(), R.string.err_occurred, Toast.LENGTH_SHORT).show();
        }
    }
}
