/*
 * Serializable bean describing one payment method, with plain getters and setters and no logic of
 * its own. Its defaults are empty strings, status 0, not visible, recharge available and a fresh
 * ZWallet, while the display text and the wallet image start out null.
 */
package com.library.zomato.ordering.payments;

import com.library.zomato.ordering.data.ZWallet;

import java.io.Serializable;

public class PaymentMethod implements Serializable
{

	String type = "";
	int status = 0;
	String message = "";
	boolean isVisible = false;
	String displayText;
	boolean rechargeAvailable= true;
	String paymentCategory ="";
	String walletImage;
	/**
	 * Non-null by default, so a caller reading it before any setter call gets an empty ZWallet
	 * instead of null; setLinkedWallet can still replace it with null.
	 */
	ZWallet linkedWallet = new ZWallet();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public String getDisplayText() { return displayText; }

	public void setDisplayText(String displayText) { this.displayText = displayText; }

    public boolean isRechargeAvailable() { return rechargeAvailable; }

    public void setRechargeAvailable(boolean rechargeAvailable) { this.rechargeAvailable = rechargeAvailable; }

	public String getPaymentCategory() {
		return paymentCategory;
	}

	public void setPaymentCategory(String paymentCategory) {
		this.paymentCategory = paymentCategory;
	}

	public ZWallet getLinkedWallet() { return linkedWallet; }

	public void setLinkedWallet(ZWallet linkedWallet) { this.linkedWallet= linkedWallet;
	}

	public String getWalletImage() { return walletImage; }

	/**
	 * The walletIcon parameter is stored as walletImage, which getWalletImage returns.
	 */
	public void setWalletImage(String walletIcon) { this.walletImage= walletIcon;
	}


}
