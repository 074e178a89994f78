/*
 * Shows one linked third-party wallet with its balance, an optional add-money entry and an unlink
 * action. The wallet and the payment-methods collection arrive as serializable arguments, and
 * without both the host activity is closed before any view is set up. Add-money opens a recharge
 * screen for a result; a result of 78 starts a background reload of all wallets that refreshes the
 * balance shown. Unlink asks for confirmation, then posts the wallet id to the server in a
 * background task. On success it sets result 77 with the returned id and goes back.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import okhttp3.FormBody;

public class ExternalWalletFragment extends ZomatoFragment {


    /**
     * Root view, read in onActivityCreated. setupViews and both background tasks find their child
     * views through it.
     */
    View mGetView;
    Activity mActivity;
    Bundle mBundle;

    SharedPreferences prefs;

    LayoutInflater mInflater;

    /**
     * Screen width in pixels, which every padding here is a fraction of. On a 1080 px screen,
     * width/20 = 54, 3*width/40 = 81 and width/40 = 27.
     */
    int width;

    /**
     * The wallet on screen. RefreshBalance swaps it for the fresh copy with the same wallet id, so
     * later dialogs and recharges use current data.
     */
    ZWallet mWallet;
    /**
     * Holds the available third-party wallet payment methods that getPaymentMethodForWallet
     * searches.
     */
    PaymentMethodsCollection mPaymentMethodsCollection;

    /**
     * Supplies city_id for the wallet list request in RefreshBalance.
     */
    private OrderSDK zapp;

    /** The add-money screen; it closes with 78 once its checkout page is paid. */
    private static final int ADD_MONEY = 1;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all input
     * must come from the arguments bundle.
     */
    public ExternalWalletFragment(){

    }

    /**
     * Inflating with a null parent drops the layout's own root layout params, so full-size
     * LinearLayout params are set by hand.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mInflater = inflater;
        View layout = mInflater.inflate(
                R.layout.ordering_external_wallet, null);

        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mGetView = getView();

        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", 0);
        zapp = OrderSDK.getInstance();

        mBundle = getArguments();

        // Each argument is read only when its key is present, so a missing key leaves the field
        // null for the check below.
        if (mBundle != null) {

            if (mBundle.containsKey("wallet")) {
                mWallet = (ZWallet) mBundle.getSerializable("wallet");
            }
            if (mBundle.containsKey("paymentMethodsCollection")) {
                mPaymentMethodsCollection = (PaymentMethodsCollection) mBundle.getSerializable("paymentMethodsCollection");
            }

        }
        // If either argument is missing, the host activity closes. The return keeps setupActionBar
        // and setupViews, which dereference both fields, from running.
        if (null == mPaymentMethodsCollection || null == mWallet) {
            mActivity.finish();
            return;
        }

        setupActionBar();
        setupViews();
    }

    private void setupViews() {

        // Section headers get a larger top padding (3/40 of the width) than bottom padding (1/40)
        // to separate them from the section above.
        mGetView.findViewById(R.id.balance_header).findViewById(R.id.section_header).setPadding(width /20, 3*width /40, width/20, width/40);
        ((TextView)(mGetView.findViewById(R.id.balance_header).findViewById(R.id.section_header))).setText(getString(R.string.current_balance));

        mGetView.findViewById(R.id.unlink_header).findViewById(R.id.section_header).setPadding(width /20, 3*width /40, width/20, width/40);
        ((TextView)(mGetView.findViewById(R.id.unlink_header).findViewById(R.id.section_header))).setText(getString(R.string.unlink));

        mGetView.findViewById(R.id.zwallet_amount_display_text).setPadding(width / 20, width /40, width / 20, width / 40);
        ((TextView)(mGetView.findViewById(R.id.zwallet_amount_display_text))).setText(mWallet.getBalanceDisplay());

        // The add-money header, row and separator appear only when a third-party method matches
        // the wallet type and reports recharge available. In every other case all three are
        // hidden.
        if ((getPaymentMethodForWallet(mWallet.getType()) != null) && getPaymentMethodForWallet(mWallet.getType()).isRechargeAvailable()) {

            mGetView.findViewById(R.id.add_money_header).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.recharge_wallet).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.recharge_wallet_separator).setVisibility(View.VISIBLE);

            mGetView.findViewById(R.id.add_money_header).findViewById(R.id.section_header).setPadding(width /20, 3*width /40, width/20, width/40);
            ((TextView)(mGetView.findViewById(R.id.add_money_header).findViewById(R.id.section_header))).setText(getString(R.string.add_money));

            mGetView.findViewById(R.id.recharge_wallet).setPadding(width / 20, width / 20, width /20, width / 20);
            mGetView.findViewById(R.id.recharge_wallet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The recharge screen gets the wallet and its matching payment method. Its
                    // result comes back to onActivityResult under the ADD_MONEY request code.
                    Intent intent = new Intent(mActivity, ZFragmentContainerActivity.class);
                    intent.putExtra("ExternalWalletRechargeFragment", true);
                    intent.putExtra("wallet", mWallet);
                    intent.putExtra("paymentOption", getPaymentMethodForWallet(mWallet.getType()));
                    startActivityForResult(intent, ADD_MONEY);
                }
            });
        } else {
            mGetView.findViewById(R.id.add_money_header).setVisibility(View.GONE);
            mGetView.findViewById(R.id.recharge_wallet).setVisibility(View.GONE);
            mGetView.findViewById(R.id.recharge_wallet_separator).setVisibility(View.GONE);
        }

        mGetView.findViewById(R.id.unlink_wallet).setPadding(width / 20, width / 20, width /20, width / 20);
        mGetView.findViewById(R.id.unlink_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog message includes the current balance. Only the positive button starts
                // RemoveWallet; the negative button just dismisses the dialog.
                new AlertDialog.Builder(mActivity)
                        .setTitle(getResources().getString(R.string.unlink))
                        .setMessage(getResources().getString(R.string.remove_wallet_text) + " " + mWallet.getBalanceDisplay() + " " + getResources().getString(R.string.credit) + ".")
                        .setPositiveButton(getResources().getString(R.string.proceed_to_delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new RemoveWallet().execute();
                            }
                        })

                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        });

    }


    
    private void setupActionBar() {

        // The host must be an ActionBarActivity, or this cast throws.
        ActionBar ab = ((ActionBarActivity)(mActivity)).getSupportActionBar();

        Resources res = mActivity.getResources();
        int id = R.string.payment_wallet;
        String type = res.getString(id);

        String name;

        // The wallet's display text is the title when set; otherwise the generic payment_wallet
        // string is used.
        if(mWallet.getDisplayText()!=null) {
            name = mWallet.getDisplayText();
        }
        else {
            name = type;
        }

        SpannableString ss1=  new SpannableString(name);
        ss1.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When checkLgManufacturer is true, the title is set as a plain string, so the bold white
        // font span is dropped.
        if(ZUtil.checkLgManufacturer()){
            ab.setTitle(ss1.toString());
        }
        else {
            ab.setTitle(ss1);
        }

    }
    
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onFragmentResult(Bundle args) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paid top-up: this screen shows the new balance, and hands 78 on to ManagePayments,
        // which refreshes its wallets for it.
        if (requestCode == ADD_MONEY && resultCode == 78) {
            mActivity.setResult(78);
            new RefreshBalance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Reads the user's wallets again and shows this wallet's balance. */
    class RefreshBalance extends AsyncTask<Void, Void, ArrayList<ZWallet>> {

        @Override
        protected ArrayList<ZWallet> doInBackground(Void... voids) {
            // Lists all the user's wallets for the current city, with the version string appended.
            String url = OrderSDK.getInstance().getApi_server() + "getallwallets.xml?city_id=" + zapp.city_id + ZUtil.getVersionString(mActivity);
            // The response is cast to a wallet list. A null result is handled in onPostExecute.
            return (ArrayList<ZWallet>) RequestWrapper.RequestHttp(url, "zwallets", 24 * 60 * 60);
        }

        @Override
        protected void onPostExecute(ArrayList<ZWallet> wallets) {
            // Skips the update if the fragment is detached or destroyed, or if the request gave no
            // list.
            if (!isAdded() || destroyed || wallets == null) {
                return;
            }
            // Matches by wallet id rather than type, so only this exact wallet's balance text is
            // replaced.
            for (ZWallet wallet : wallets) {
                if (wallet.getWalletId() == mWallet.getWalletId()) {
                    mWallet = wallet;
                    ((TextView) mGetView.findViewById(R.id.zwallet_amount_display_text)).setText(mWallet.getBalanceDisplay());
                }
            }
        }
    }

    /**
     * Set in onDestroy before super. Both background tasks check it, along with isAdded, so they
     * never touch views after the fragment is gone.
     */
    boolean destroyed   = false;
    @Override
    public void onDestroy() {
        destroyed   = true;

        super.onDestroy();
    }

    /**
     * Does a linear search that returns the first available third-party wallet method whose type
     * equals the given type, or null if none does. Each call scans the list again, and setupViews
     * calls it up to three times.
     */
    private PaymentMethod getPaymentMethodForWallet(String type) {
        for (PaymentMethod pm : mPaymentMethodsCollection.getAvailableThirdPartyWallets()) {
            if (type.equals(pm.getType())) {
                return pm;
            }
        }
        return null;
    }

    class RemoveWallet extends AsyncTask<String, Void, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A half-transparent progress overlay covers the screen while the removal request
            // runs. onPostExecute hides it again.
            mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.progress_container).setAlpha(0.5f);
        }

        @Override
        protected Object[] doInBackground(String... string) {
            // Stays null if building or sending the request throws, which sends onPostExecute to
            // the generic error toast.
            Object[] response   = null;

            try {

                String url  = OrderSDK.getInstance().getApi_server() + "removewallet.xml?" + ZUtil.getVersionString(mActivity);

                ZUtil.ZLog("url", url);

                FormBody.Builder builder = new FormBody.Builder();

                // The wallet id is the only form field posted.
                builder.add("wallet_id", String.valueOf(mWallet.getWalletId()));

                response = PostWrapper.postRequest(url, builder.build(), PostWrapper.REMOVE_WALLET, mActivity);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object[] object) {

            // Returns before touching views or the activity if the fragment was detached or
            // destroyed while the request ran.
            if (!isAdded() || destroyed) {
                return;
            }

            // The response is read as a string array: index 0 holds the status, index 1 the
            // message on failure, and index 2 the wallet id on success.
            String[] result  = (String[]) object;

            mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);

            // Status "success" in any case ends the screen. For example, {"failed", "Try later"}
            // shows "Try later" as a toast, and a null response or any other status shows the
            // generic error.
            if (null != object && object.length > 0 && "success".equalsIgnoreCase(result[0])) {

                Intent intent = new Intent();
                intent.putExtra("wallet_id", result[2]);
                // Result 77 carries the removed wallet id back to the caller, and the back press
                // then closes this screen.
                mActivity.setResult(77, intent);
                mActivity.onBackPressed();

            } else if (null != object && object.length > 1 && "failed".equalsIgnoreCase(result[0])) {
                Toast.makeText(mActivity, result[1], Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mActivity, getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
            }
        }

    }


}
