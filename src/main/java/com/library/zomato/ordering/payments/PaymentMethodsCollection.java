/*
 * Holds the payment options for one checkout: the method list, saved cards, a new-card object,
 * accepted card types, banks, the user's wallets and third-party wallets. It also records which
 * method, bank and wallet were used last, plus banner, loyalty and verification settings. The
 * string constants give the card-type and payment-category keys. Most fields are package-private,
 * so classes in the payments package can read them without the accessors. Each setter stores the
 * reference it is given, so later changes the caller makes to a list are visible here.
 * Implementing Serializable lets the whole object, with its lists, be written out together.
 */
package com.library.zomato.ordering.payments;

import com.library.zomato.ordering.data.Loyalty;
import com.library.zomato.ordering.data.ZBanner;
import com.library.zomato.ordering.data.ZWallet;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentMethodsCollection implements Serializable{
	
	/**
	 * String keys for card networks, used for comparison against card-type strings.
	 */
	public static String CARD_TYPE_AMEX = "american_express";
	public static String CARD_TYPE_VISA = "visa";
	public static String CARD_TYPE_MAESTRO = "maestro";
	public static String CARD_TYPE_DINERS_CLUB= "diners_club";
	public static String CARD_TYPE_DISCOVER ="discover";
	public static String CARD_TYPE_MASTERCARD = "mastercard";
	public static String CARD_TYPE_JCB= "jcb";
	
	/**
	 * String keys for the payment categories: cash, card, net banking, the in-app wallet and
	 * third-party wallets.
	 */
	public static String PAYMENT_CATEGORY_CASH = "cash";
	public static String PAYMENT_CATEGORY_CARD = "card";
	public static String PAYMENT_CATEGORY_NETBANKING= "netbanking";
	public static String PAYMENT_CATEGORY_CREDITS= "zomato_wallet";
	public static String PAYMENT_CATEGORY_THIRD_PARTY_WALLETS = "third_party_wallet";
	
	/**
	 * Every list starts empty rather than null, so it can be iterated without a null check unless
	 * a setter is passed null.
	 */
	ArrayList<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();
	/**
	 * Both start as "", so the getters return a non-null string until a setter passes null.
	 */
	String lastPaymentMethodType = "";
	String lastPaymentMethodId = "";
	ArrayList<ZWallet> wallets = new ArrayList<ZWallet>();
	ArrayList<ZCard> cards = new ArrayList<ZCard>();
	/**
	 * A ready ZCard instance exists even before setNewCard is called.
	 */
	ZCard newCard = new ZCard();
	ArrayList<String> validCardTypes = new ArrayList<String>();
	ArrayList<ZBank> banks = new ArrayList<ZBank>();
	
	/**
	 * Unlike the other fields, banner and loyalty start null, so their getters can return null.
	 */
	private ZBanner banner;
	private Loyalty loyalty;
	/**
	 * Defaults to false; its getter below is named sendVerificationValue() rather than using an
	 * is/get prefix.
	 */
	boolean sendVerificationValue = false;
	/**
	 * Both default to 0 until set.
	 */
	int lastBankId, lastWalletId;
	
	/**
	 * Kept separately from paymentMethods; its elements are PaymentMethod entries, not ZWallet.
	 */
	ArrayList<PaymentMethod> availableThirdPartyWallets = new ArrayList<PaymentMethod>();
	/**
	 * Defaults to 0 until setThirdPartyWalletStatus is called.
	 */
	int  thirdPartyWalletStatus;
	/**
	 * Defaults to false until set.
	 */
	boolean thirdPartyWalletIsVisible;
	
	public ArrayList<PaymentMethod> getPaymentMethods() {
		return paymentMethods;
	}
	public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}
	public String getLastPaymentMethodType() {
		return lastPaymentMethodType;
	}
	public void setLastPaymentMethodType(String lastPaymentMethodType) {
		this.lastPaymentMethodType = lastPaymentMethodType;
	}
	public String getLastPaymentMethodId() {
		return lastPaymentMethodId;
	}
	public void setLastPaymentMethodId(String lastPaymentMethodId) {
		this.lastPaymentMethodId = lastPaymentMethodId;
	}
	public ArrayList<ZCard> getCards() {
		return cards;
	}
	public void setCards(ArrayList<ZCard> cards) {
		this.cards = cards;
	}
	public ZCard getNewCard() {
		return newCard;
	}
	public void setNewCard(ZCard newCard) {
		this.newCard = newCard;
	}
	public Loyalty getLoyalty() {
		return loyalty;
	}
	public void setLoyalty(Loyalty loyalty) {
		this.loyalty = loyalty;
	}
	public ArrayList<String> getValidCardTypes() {
		return validCardTypes;
	}
	public void setValidCardTypes(ArrayList<String> validCardTypes) {
		this.validCardTypes = validCardTypes;
	}
	public boolean sendVerificationValue() {
		return sendVerificationValue;
	}
	public void setSendVerificationValue(boolean sendVerificationValue) {
		this.sendVerificationValue = sendVerificationValue;
	}
	/**
	 * The accessor names say "UserWallets" but read and write the wallets field.
	 */
	public ArrayList<ZWallet> getUserWallets() {
		return wallets;
	}
	public void setUserWallets(ArrayList<ZWallet> wallets) {
		this.wallets = wallets;
	}
	public ArrayList<ZBank> getBanks() {
		return banks;
	}
	public void setBanks(ArrayList<ZBank> banks) {
		this.banks = banks;
	}
	public int getLastBankId() {
		return lastBankId;
	}
	public void setLastBankId(int lastBankId) {
		this.lastBankId = lastBankId;
	}
	public ZBanner getBanner() {
		return banner;
	}
	public void setBanner(ZBanner banner) {
		this.banner = banner;
	}
	public ArrayList<PaymentMethod> getAvailableThirdPartyWallets() {
		return availableThirdPartyWallets;
	}
	public void setAvailableThirdPartyWallets( ArrayList<PaymentMethod> availableThirdPartyWallets) {
		this.availableThirdPartyWallets = availableThirdPartyWallets;
	}
	public int getThirdPartyWalletStatus() {
		return thirdPartyWalletStatus;
	}
	public void setThirdPartyWalletStatus(int thirdPartyWalletStatus) {
		this.thirdPartyWalletStatus = thirdPartyWalletStatus;
	}
	public boolean isThirdPartyWalletIsVisible() {
		return thirdPartyWalletIsVisible;
	}
	public void setThirdPartyWalletIsVisible(boolean thirdPartyWalletIsVisible) {
		this.thirdPartyWalletIsVisible = thirdPartyWalletIsVisible;
	}
	public int getLastWalletId() {
		return lastWalletId;
	}
	public void setLastWalletId(int lastWalletId) {
		this.lastWalletId = lastWalletId;
	}
	
}
