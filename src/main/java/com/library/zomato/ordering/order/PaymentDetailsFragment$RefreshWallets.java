/*
 * Refreshes only the fragment's credits wallet and its selected third-party wallet, then decides
 * again whether each can be used and whether the current payment method must change. onPreExecute
 * shows a loader for each wallet and disables its container so it cannot be tapped mid-request.
 * doInBackground requests only the known wallet ids and passes a non-null reply to updateWallets.
 * onPostExecute hides the loaders and either re-enables or greys out each container, and when a
 * wallet becomes unusable while it is the active payment choice, the fragment falls back to
 * another method and recomputes its views and bill.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

class PaymentDetailsFragment$RefreshWallets extends AsyncTask<Void, Void, Boolean> {
    ArrayList<ZWallet> wallets;
    /**
     * Remembers whether the wallet change link was visible before onPreExecute hid it, so
     * onPostExecute shows it again only in that case.
     */
    boolean thirdPartyWalletChangeVisible;
    final PaymentDetailsFragment fragment;

    PaymentDetailsFragment$RefreshWallets(PaymentDetailsFragment fragment) {
        this.fragment = fragment;
    }

    protected void onPreExecute() {
        try {
            if (this.fragment.walletEnabled) {
                this.fragment.mGetView.findViewById(R.id.credits_loader).setVisibility(View.VISIBLE);
                this.fragment.creditsContainer.setEnabled(false);
            }
            // The third-party loader is shown only when third-party wallets are enabled and a
            // wallet with a positive id is selected.
            if ((this.fragment.thirdPartyWalletEnabled) && (this.fragment.mThirdPartyWallet != null) && (this.fragment.mThirdPartyWallet.getWalletId() > 0)) {
                this.thirdPartyWalletChangeVisible = (this.fragment.mGetView.findViewById(R.id.wallet_change).getVisibility() == View.VISIBLE);
                this.fragment.mGetView.findViewById(R.id.wallet_change).setVisibility(View.GONE);
                this.fragment.mGetView.findViewById(R.id.wallet_loader).setVisibility(View.VISIBLE);
                this.fragment.thirdPartyWalletContainer.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void[] params) {
        Boolean result = Boolean.valueOf(false);
        // Builds a comma-separated id list: credits id 5 and wallet id 12 give 5,12; credits alone
        // gives 5 with a trailing comma; the wallet alone gives 12; with neither, wallet_ids is
        // sent empty.
        String ids = "";
        if ((this.fragment.zCredits != null) && (this.fragment.zCredits.getWalletId() > 0)) {
            ids = ids + this.fragment.zCredits.getWalletId() + ",";
        }
        if ((this.fragment.mThirdPartyWallet != null) && (this.fragment.mThirdPartyWallet.getWalletId() > 0)) {
            ids = ids + this.fragment.mThirdPartyWallet.getWalletId();
        }
        String url = OrderSDK.getInstance().getApi_server() + "getallwallets.xml?city_id=" + this.fragment.restaurantCityID + "&wallet_ids=" + ids + ZUtil.getVersionString(this.fragment.mActivity);
        wallets = ((ArrayList<ZWallet>) RequestWrapper.RequestHttp(url, "zwallets", 86400));
        if(wallets != null){
            this.fragment.updateWallets(wallets);
            return true;
        }
        return result;
    }


    protected void onPostExecute(Boolean result) {
        // When the fragment is detached nothing is touched, so the loaders and disabled containers
        // from onPreExecute are left as they were.
        boolean isAdded = this.fragment.isAdded();
        try {
            if (isAdded){
                this.fragment.mGetView.findViewById(R.id.credits_loader).setVisibility(View.GONE);
                if(thirdPartyWalletChangeVisible){
                    this.fragment.mGetView.findViewById(R.id.wallet_change).setVisibility(View.VISIBLE);
                }
                this.fragment.mGetView.findViewById(R.id.wallet_loader).setVisibility(View.GONE);
                if(result != null){
                    if(result.booleanValue()){
                        // Both containers are disabled first, and the checks below re-enable each
                        // one only if its wallet is still usable.
                        this.fragment.thirdPartyWalletContainer.setEnabled(false);
                        this.fragment.creditsContainer.setEnabled(false);
                        this.fragment.setZomatoCreditsWallet();
                        this.fragment.displayWalletInfo();
                        this.fragment.displayZomatoWalletInfo();
                        // This holds when third-party wallets are enabled and either no wallet is
                        // selected or the selected one has a positive id; a selected wallet with
                        // id 0 or less greys the row out.
                        if((((this.fragment.mThirdPartyWallet != null) && (this.fragment.mThirdPartyWallet.getWalletId() > 0))|| (this.fragment.mThirdPartyWallet == null )) && (this.fragment.thirdPartyWalletEnabled)) {
                            ((TextView)this.fragment.mGetView.findViewById(R.id.wallet_text)).setTextColor(this.fragment.enabledTextColor);
                            this.fragment.thirdPartyWalletContainer.setEnabled(true);
                            this.fragment.thirdPartyWalletContainer.setAlpha(1.0F);
                        }else{
                            ((TextView)this.fragment.mGetView.findViewById(R.id.wallet_text)).setTextColor(this.fragment.disabledTextColor);
                            this.fragment.thirdPartyWalletContainer.setEnabled(false);
                            this.fragment.thirdPartyWalletContainer.setAlpha(0.5F);
                            // If that unusable wallet was the active payment type, a fallback
                            // method is chosen and the payment views and bill total are refreshed.
                            if (this.fragment.paymentType == PaymentDetailsFragment.PaymentType.THIRD_PARTY_WALLET
                                    .getEnumValue()) {
                                this.fragment.setFallbackPaymentMethod();
                                this.fragment.refreshPaymentViews();
                                this.fragment.refreshBillTotal();
                            }
                        }
                        if((this.fragment.zCredits != null)&&(this.fragment.zCredits.getWalletId() > 0)&&(this.fragment.walletEnabled)) {
                            ((TextView)this.fragment.mGetView.findViewById(R.id.credits_text)).setTextColor(this.fragment.enabledTextColor);
                            this.fragment.creditsContainer.setEnabled(true);
                            this.fragment.creditsContainer.setAlpha(1.0F);
                            // With usable credits, cash on delivery and third-party wallet
                            // payments invalidate credits, while any other payment type validates
                            // them.
                            if ((this.fragment.paymentType == PaymentDetailsFragment.PaymentType.CASH_ON_DELVIERY
                                    .getEnumValue()) || (this.fragment.paymentType == PaymentDetailsFragment.PaymentType.THIRD_PARTY_WALLET
                                    .getEnumValue()))
                                this.fragment.invalidateZomatoCredits();
                            else
                                this.fragment.validateZomatoCredits();
                        } else{
                            ((TextView)this.fragment.mGetView.findViewById(R.id.credits_text)).setTextColor(this.fragment.disabledTextColor);
                            this.fragment.creditsContainer.setEnabled(false);
                            this.fragment.creditsContainer.setAlpha(0.5F);
                            // Credits that were in use but are now unusable are switched off
                            // before the fallback method is chosen and the views and bill are
                            // refreshed.
                            if (this.fragment.useZomatoCredits) {
                                this.fragment.useZomatoCredits = false;
                                this.fragment.setFallbackPaymentMethod();
                                this.fragment.refreshPaymentViews();
                                this.fragment.refreshBillTotal();
                            }
                        }
                        super.onPostExecute(result);
                    } else {
                        // On a failed request the wallet data is left alone, and the containers
                        // disabled in onPreExecute are re-enabled under the same conditions that
                        // disabled them.
                        if (this.fragment.walletEnabled) {
                            this.fragment.creditsContainer.setEnabled(true);
                        }
                        if ((this.fragment.thirdPartyWalletEnabled) && (this.fragment.mThirdPartyWallet != null) && (this.fragment.mThirdPartyWallet.getWalletId() > 0)) {
                            this.fragment.thirdPartyWalletContainer.setEnabled(true);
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
