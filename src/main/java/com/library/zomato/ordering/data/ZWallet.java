/*
 * Carries one wallet's identity, balance and display fields as a serializable bean whose accessors
 * only store and return values. The numeric balance and the balanceDisplay string are held
 * separately, so updating one never refreshes the other. Every field has an initializer, so a new
 * instance holds zeros, empty strings and false flags.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

public class ZWallet implements Serializable {

    private int walletId = 0;
    /**
     * A float keeps only about seven significant digits. For example, setBalance(1234567.89f)
     * stores 1234567.875, because floats near that size are spaced 0.125 apart.
     */
    private float balance = 0;
    private String walletCurrency = "";
    private int userId = 0;
    private int countryId = 0;
    private String walletLastUpdated = "";
    private String balanceDisplay = "";
    private String type = "";
    private String walletType = "";
    private String displayText = "";
    private String walletImage = "";
    /**
     * A double, while balance is a float. The class does not compare the two or limit the balance
     * to this amount.
     */
    private double maxRechargeAmount;
    boolean isCurrencySuffix;
    /**
     * Package-private, like isCurrencySuffix, so classes in this package can write it directly.
     * The setter for it is named setIsSelected.
     */
    boolean isSelected;
    /**
     * Static, so it is not written when an instance is serialized. This class only declares the
     * value and compares nothing against it.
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
}
