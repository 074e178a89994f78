/*
 * Holds a wallet recharge's checkout and response URLs, status, message and reauthorize flag as a
 * mutable bean with plain accessors.
 */
package com.library.zomato.ordering.data;

/**
 * Unlike User and UserAddress, it does not implement Serializable.
 */
public class WalletRecharge {
	String checkoutUrl, responseUrl, status, message;
	boolean reauthorize;
	
	/**
	 * Sets every string to empty and reauthorize to false, so the getters return null only if a
	 * setter is passed null.
	 */
	public WalletRecharge() {
		checkoutUrl = "";
		responseUrl = "";
		reauthorize = false;
		status = "";
		message = "";
	}
	
	public String getCheckoutUrl() {
		return checkoutUrl;
	}
	
	public void setCheckoutUrl(String checkoutUrl) {
		this.checkoutUrl = checkoutUrl;
	}
	
	public String getResponseUrl() {
		return responseUrl;
	}
	
	public void setResponseUrl(String responseUrl) {
		this.responseUrl = responseUrl;
	}
	
	public boolean isReauthorize() {
		return reauthorize;
	}
	
	public void setReauthorize(boolean reauthorize) {
		this.reauthorize = reauthorize;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
