/*
 * Pays with a newly typed card. A ZFieldHolder takes the card details, next to a separate name
 * field. A click validates both and starts TokeniseCard on the thread pool, which sends the card
 * to the vault and returns its token. A returned token is added, with the card name, to a copy of
 * the arguments. This screen is then popped and UploadManager places the order from the activity.
 * The PaymentMethodsCollection in the arguments sets the accepted card types and whether the CVV
 * is sent. Without it, any Luhn-valid card is accepted and the CVV is left out.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.paymentkitdroid.ZFieldHolder;
import com.library.zomato.ordering.paymentkitdroid.ZViewUtils;
import com.library.zomato.ordering.utils.ZUtil;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Pays for the order (its values in the arguments) with a new card: the card is stored at the
 * card vault, which returns a token, and the order is placed with that token and the card's name.
 */
public class CardProcessFragment extends ZomatoFragment {

    /** Not handled here: back returns to the payment screen. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onFragmentResult(Bundle result) {
        return false;
    }

    /**
     * Both are set in onCreateView and read later by the click handler.
     */
    private ZFieldHolder fieldHolder;
    private EditText nameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_card_process, container, false);
        fieldHolder = (ZFieldHolder) view.findViewById(R.id.field_holder);
        nameView = (EditText) view.findViewById(R.id.card_process_name);
        // The collection is also captured for the click handler, which reads sendVerificationValue
        // from it.
        final PaymentMethodsCollection methods = getArguments() != null
                ? (PaymentMethodsCollection) getArguments().getSerializable("paymentMethodsCollection") : null;
        if (methods != null)
            fieldHolder.setPaymentMethodsCollection(methods);
        view.findViewById(R.id.card_process_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameView.getText().toString().trim();
                // Either failure shows the invalid-card message, even when only the name is empty.
                if (!fieldHolder.isFieldsValid() || name.length() == 0) {
                    Toast.makeText(getActivity(), R.string.pk_error_invalid_card_no, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The argument order matters: doInBackground reads card[0] as the name, [1] the
                // number, [2] the CVV, [3] the month and [4] the four-digit year.
                new TokeniseCard(methods != null && methods.sendVerificationValue()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        name, fieldHolder.getCardNumber(), fieldHolder.getCVV(), fieldHolder.getExprMonth(), fieldHolder.getExprYear());
            }
        });
        return view;
    }

    /**
     * Leaves a card screen for the screen that opened it (the payment screen), which hears the
     * order's answer and opens its checkout page; returns the activity to place the order from.
     */
    static Activity backToPaymentScreen(Fragment cardScreen) {
        Activity activity = cardScreen.getActivity();
        // The activity is read before popping, because a fragment removed from its activity
        // returns null from getActivity. popBackStackImmediate finishes the pop before returning.
        cardScreen.getFragmentManager().popBackStackImmediate();
        return activity;
    }

    /** Back leaves the card entry: the keyboard is put away first. */
    public void onKeyDown(int keyCode) {
        // Only the back key acts; any other key, or a call with no activity, does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() != null)
            ZViewUtils.hideSoftKeyboard(getActivity());
    }

    /** {name, number, cvv, month, year} to the vault; the token, or null. */
    private class TokeniseCard extends AsyncTask<String, Void, String> {
        /**
         * Comes from sendVerificationValue of the accepted methods; it is false when none were
         * given.
         */
        private final boolean sendCvv;
        /**
         * Saved here so onPostExecute can put the name into the order.
         */
        private String cardName;

        TokeniseCard(boolean sendCvv) {
            this.sendCvv = sendCvv;
        }

        @Override
        protected String doInBackground(String... card) {
            cardName = card[0];
            try {
                JSONObject creditCard = new JSONObject();
                // The name splits at the first space only: 'A B C' gives first name 'A' and last
                // name 'B C', while a single word gives an empty last name.
                String[] names = card[0].split(" ", 2);
                creditCard.put("first_name", names[0]);
                creditCard.put("last_name", names.length > 1 ? names[1] : "");
                creditCard.put("number", card[1]);
                if (sendCvv)
                    creditCard.put("verification_value", card[2]);
                creditCard.put("month", card[3]);
                creditCard.put("year", card[4]);
                JSONObject body = new JSONObject();
                body.put("credit_card", creditCard);
                body.put("environment_key", OrderSDK.getInstance().isTestBuild() ? CommonLib.SPREEDLY_SANDBOX_ENV_KEY : CommonLib.SPREEDLY_ENV_KEY);
                Request request = new Request.Builder().url(getString(R.string.spreedly_api_base_url) + "v1/payment_methods.json")
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
                // The reply is parsed as JSON whatever its HTTP status. A reply missing
                // transaction.payment_method.token throws, and the catch turns that into null.
                JSONObject reply = new JSONObject(RequestWrapper.convertStreamToString(ZUtil.getStream(HttpManager.simple_execute(request))));
                return reply.getJSONObject("transaction").getJSONObject("payment_method").getString("token");
            } catch (Exception e) {
                ZUtil.ZLog("CardProcessFragment", e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String token) {
            // If the screen was removed during the request, the token is dropped and no order is
            // placed.
            if (!isAdded())
                return;
            if (token == null) {
                Toast.makeText(getActivity(), R.string.err_occurred, Toast.LENGTH_SHORT).show();
                return;
            }
            // A copy, so this fragment's own arguments stay unchanged.
            Bundle order = new Bundle(getArguments());
            order.putString("card_token", token);
            order.putString("card_name", cardName);
            order.putString("scanned", "0");
            UploadManager.makeOnlineOrder(backToPaymentScreen(CardProcessFragment.this), order);
        }
    }
}
