package com.library.zomato.ordering.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field starts at zero, false or "", so a wallet built with the no-arg constructor reads as
 * empty rather than null.
 */
public class ZWallet implements Serializable {

    private int walletId = 0;
    private float balance = 0;
    private String walletCurrency = "";
    private int userId = 0;
    private int countryId = 0;
    private String walletLastUpdated = "";
    /**
     * Stored as given and never derived from balance. Changing one does not update the other.
     */
    private String balanceDisplay = "";
    private String type = "";
    private String walletType = "";
    private String displayText = "";
    private String walletImage = "";
    private double maxRechargeAmount;
    /**
     * Package-private. These two are set through setIsCurrencySuffix and setIsSelected rather than
     * setCurrencySuffix and setSelected.
     */
    boolean isCurrencySuffix;
    boolean isSelected;
    /**
     * Static, so it is not written when a wallet is serialized. Nothing in this class compares a
     * field against it.
     */
    public static final String TYPE_ZOMATO_CREDITS = "self";

    public ZWallet() {

    }

    public void setWalletId(int walletId) {
        this.walletId = walletId;
    }

    public int getWalletId() {
        return walletId;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getBalance() {
        return balance;
    }

    public void setWalletCurrency(String walletCurrency) {
        this.walletCurrency = walletCurrency;
    }

    public String getWalletCurrency() {
        return walletCurrency;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setWalletLastUpdated(String walletLastUpdated) {
        this.walletLastUpdated = walletLastUpdated;
    }

    public String getWalletLastUpdated() {
        return walletLastUpdated;
    }

    public void setBalanceDisplay(String balanceDisplay) {
        this.balanceDisplay = balanceDisplay;
    }

    public String getBalanceDisplay() {
        return balanceDisplay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getMaxRechargeAmount() {
        return maxRechargeAmount;
    }

    public void setMaxRechargeAmount(double maxRechargeAmount) {
        this.maxRechargeAmount = maxRechargeAmount;
    }

    public boolean isCurrencySuffix() {
        return isCurrencySuffix;
    }

    public void setIsCurrencySuffix(boolean isCurrencySuffix) {
        this.isCurrencySuffix = isCurrencySuffix;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getWalletImage() {
        return walletImage;
    }

    public void setWalletImage(String walletImage) {
        this.walletImage = walletImage;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    /** Wallets of a JSON reply: {"wallets": [{wallet_id, type, balance, ...}]}. */
    public static ArrayList<ZWallet> parseWallets(JSONObject json) {
        ArrayList<ZWallet> wallets = new ArrayList<ZWallet>();
        JSONArray array = json.optJSONArray("wallets");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject w = array.optJSONObject(i);
            ZWallet wallet = new ZWallet();
            wallet.setWalletId(w.optInt("wallet_id"));
            wallet.setType(w.optString("type"));
            wallet.setBalance((float) w.optDouble("balance", 0));
            wallet.setWalletCurrency(w.optString("currency"));
            wallet.setBalanceDisplay(w.optString("balance_display"));
            wallet.setDisplayText(w.optString("display_text"));
            wallet.setWalletImage(w.optString("img_url"));
            wallet.setWalletType(w.optString("wallet_type"));
            wallet.setMaxRechargeAmount(w.optDouble("max_recharge_amount", 0));
            wallets.add(wallet);
        }
        return wallets;
    }
}
