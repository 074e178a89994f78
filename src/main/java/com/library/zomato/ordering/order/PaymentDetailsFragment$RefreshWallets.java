package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

/**
 * Refreshes only the credits wallet and the selected third-party wallet, then re-enables or
 * disables their rows from the new data.
 */
class PaymentDetailsFragment$RefreshWallets extends AsyncTask<Void, Void, Boolean> {
    ArrayList<ZWallet> wallets;
    boolean thirdPartyWalletChangeVisible;
    final PaymentDetailsFragment this$0;

    PaymentDetailsFragment$RefreshWallets(PaymentDetailsFragment fragment) {
        this.this$0 = fragment;
    }

    protected void onPreExecute() {
        try {
            if (this.this$0.walletEnabled) {
                this.this$0.mGetView.findViewById(R.id.credits_loader).setVisibility(0);
                this.this$0.creditsContainer.setEnabled(false);
            }
            if ((this.this$0.thirdPartyWalletEnabled) && (this.this$0.mThirdPartyWallet != null) && (this.this$0.mThirdPartyWallet.getWalletId() > 0)) {
                // Remember whether the change link was showing, so onPostExecute restores it only
                // in that case.
                this.thirdPartyWalletChangeVisible = (this.this$0.mGetView.findViewById(R.id.wallet_change).getVisibility() == 0);
                this.this$0.mGetView.findViewById(R.id.wallet_change).setVisibility(8);
                this.this$0.mGetView.findViewById(R.id.wallet_loader).setVisibility(0);
                this.this$0.thirdPartyWalletContainer.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void[] params) {
        Boolean result = Boolean.valueOf(false);
        // With credits id 12 and wallet id 7, ids is "12,7". With credits alone it is "12," and
        // with neither it is empty. Ids of zero or below are skipped.
        String ids = "";
        if ((this.this$0.zCredits != null) && (this.this$0.zCredits.getWalletId() > 0)) {
            ids = ids + this.this$0.zCredits.getWalletId() + ",";
        }
        if ((this.this$0.mThirdPartyWallet != null) && (this.this$0.mThirdPartyWallet.getWalletId() > 0)) {
            ids = ids + this.this$0.mThirdPartyWallet.getWalletId();
        }
        String url = OrderSDK.getInstance().getApi_server() + "getallwallets.xml?city_id=" + this.this$0.restaurantCityID + "&wallet_ids=" + ids + ZUtil.getVersionString(this.this$0.mActivity);
        wallets = ((ArrayList<ZWallet>) RequestWrapper.RequestHttp(url, "zwallets", 86400));
        if(wallets != null){
            // updateWallets runs on the background thread, before onPostExecute.
            this.this$0.updateWallets(wallets);
            return true;
        }
        return result;
    }


    protected void onPostExecute(Boolean result) {
        boolean isAdded = this.this$0.isAdded();
        try {
            if (isAdded){
                // Loaders are hidden on every attached completion, even a failed one.
                this.this$0.mGetView.findViewById(R.id.credits_loader).setVisibility(8);
                if(thirdPartyWalletChangeVisible){
                    this.this$0.mGetView.findViewById(R.id.wallet_change).setVisibility(0);
                }
                this.this$0.mGetView.findViewById(R.id.wallet_loader).setVisibility(8);
                if(result != null){
                    if(result.booleanValue()){
                        // Both rows start disabled and are re-enabled below only when their checks
                        // pass.
                        this.this$0.thirdPartyWalletContainer.setEnabled(false);
                        this.this$0.creditsContainer.setEnabled(false);
                        this.this$0.setZomatoCreditsWallet();
                        this.this$0.displayWalletInfo();
                        this.this$0.displayZomatoWalletInfo();
                        // The third-party row is usable when the feature is on and either no
                        // wallet is chosen or the chosen one has a positive id.
                        if((((this.this$0.mThirdPartyWallet != null) && (this.this$0.mThirdPartyWallet.getWalletId() > 0))|| (this.this$0.mThirdPartyWallet == null )) && (this.this$0.thirdPartyWalletEnabled)) {
                            ((TextView)this.this$0.mGetView.findViewById(R.id.wallet_text)).setTextColor(this.this$0.enabledTextColor);
                            this.this$0.thirdPartyWalletContainer.setEnabled(true);
                            this.this$0.thirdPartyWalletContainer.setAlpha(1.0F);
                        }else{
                            ((TextView)this.this$0.mGetView.findViewById(R.id.wallet_text)).setTextColor(this.this$0.disabledTextColor);
                            this.this$0.thirdPartyWalletContainer.setEnabled(false);
                            this.this$0.thirdPartyWalletContainer.setAlpha(0.5F);
                            // If the disabled wallet was the active payment type, payment falls
                            // back to another method, and the views and bill total are recomputed.
                            if (this.this$0.paymentType == PaymentDetailsFragment.PaymentType.THIRD_PARTY_WALLET
                                    .getEnumValue()) {
                                this.this$0.setFallbackPaymentMethod();
                                this.this$0.refreshPaymentViews();
                                this.this$0.refreshBillTotal();
                            }
                        }
                        if((this.this$0.zCredits != null)&&(this.this$0.zCredits.getWalletId() > 0)&&(this.this$0.walletEnabled)) {
                            ((TextView)this.this$0.mGetView.findViewById(R.id.credits_text)).setTextColor(this.this$0.enabledTextColor);
                            this.this$0.creditsContainer.setEnabled(true);
                            this.this$0.creditsContainer.setAlpha(1.0F);
                            // Credits are invalidated under cash on delivery or a third-party
                            // wallet, and validated under any other payment type.
                            if ((this.this$0.paymentType == PaymentDetailsFragment.PaymentType.CASH_ON_DELVIERY
                                    .getEnumValue()) || (this.this$0.paymentType == PaymentDetailsFragment.PaymentType.THIRD_PARTY_WALLET
                                    .getEnumValue()))
                                this.this$0.invalidateZomatoCredits();
                            else
                                this.this$0.validateZomatoCredits();
                        } else{
                            ((TextView)this.this$0.mGetView.findViewById(R.id.credits_text)).setTextColor(this.this$0.disabledTextColor);
                            this.this$0.creditsContainer.setEnabled(false);
                            this.this$0.creditsContainer.setAlpha(0.5F);
                            // Credits that were in use but are now unavailable are switched off,
                            // which forces a fallback payment method and a bill refresh.
                            if (this.this$0.useZomatoCredits) {
                                this.this$0.useZomatoCredits = false;
                                this.this$0.setFallbackPaymentMethod();
                                this.this$0.refreshPaymentViews();
                                this.this$0.refreshBillTotal();
                            }
                        }
                        super.onPostExecute(result);
                    } else {
                        if (this.this$0.walletEnabled) {
                            this.this$0.creditsContainer.setEnabled(true);
                        }
                        if ((this.this$0.thirdPartyWalletEnabled) && (this.this$0.mThirdPartyWallet != null) && (this.this$0.mThirdPartyWallet.getWalletId() > 0)) {
                            this.this$0.thirdPartyWalletContainer.setEnabled(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
