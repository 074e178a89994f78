/*
 * Reloads the full list of wallets available in the restaurant's city and rebuilds the payment
 * options from it. onPreExecute raises the fragment's refreshingWallets flag and shows the
 * progress overlay, doInBackground fetches the list and hands a non-null result to
 * updateAllWallets, and onPostExecute clears the flag and hides the overlay.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

class PaymentDetailsFragment$RefreshAllWallets extends AsyncTask<Void, Void, Boolean> {
    ArrayList<ZWallet> wallets;
    final PaymentDetailsFragment fragment;

    PaymentDetailsFragment$RefreshAllWallets(PaymentDetailsFragment fragment) {
        this.fragment = fragment;
    }

    protected void onPreExecute() {
        // refreshingWallets is lowered again only in onPostExecute, and only while the fragment is
        // still attached.
        this.fragment.refreshingWallets = true;
        try {
            this.fragment.mGetView.findViewById(R.id.payment_detail_progress_container).setAlpha(1.0F);
            this.fragment.mGetView.findViewById(R.id.payment_detail_progress_container).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void[] params) {
        Boolean result = Boolean.valueOf(false);
        String url = OrderSDK.getInstance().getApi_server() + "getallwallets.xml?city_id=" + this.fragment.restaurantCityID + ZUtil.getVersionString(this.fragment.mActivity);
        ZUtil.ZLog("url", url);
        // A null list means the request failed; the task then returns false and does not call
        // updateAllWallets, so the fragment's wallet data is not replaced.
        wallets = ((ArrayList<ZWallet>) RequestWrapper.RequestHttp(url, "zwallets", 86400));
        if(wallets != null){
            this.fragment.updateAllWallets(wallets);
            return Boolean.valueOf(true);
        }
        return result;
    }

    protected void onPostExecute(Boolean result) {
        if (this.fragment.isAdded()) {
            this.fragment.refreshingWallets = false;
            try {
                this.fragment.mGetView.findViewById(R.id.payment_detail_progress_container).setVisibility(View.GONE);
                if(result != null){
                    if(result.booleanValue()){
                        // After a successful reload the chosen third-party wallet and bank are
                        // cleared, so setPaymentOptions rebuilds the choices with neither one
                        // selected.
                        this.fragment.mThirdPartyWallet = null;
                        this.fragment.mSelectedBank = null;
                        this.fragment.setPaymentOptions();
                        super.onPostExecute(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }
}
