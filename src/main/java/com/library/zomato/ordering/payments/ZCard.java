/*
 * Serializable holder for one saved payment card, so it can be passed between screens in a Bundle.
 * It has no logic, only fields with accessors, and no method checks or links its values.
 */
package com.library.zomato.ordering.payments;

import java.io.Serializable;

/** A saved payment card. */
public class ZCard implements Serializable {

    /**
     * The integer id is kept apart from the token string below.
     */
    private int cardId;
    private String cardName;
    private String cardToken;
    private String cardType;
    private String type;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * Only the first six and last four digits are held, never the whole number.
     */
    private String firstSixDigits;
    private String lastFourDigits;
    /**
     * Expiry month, year and status have setters here but no getters.
     */
    private int cardExpiryMonth;
    private int cardExpiryYear;
    private String cardStatus;
    private boolean isFavorite;
    private boolean isSelected;
    /**
     * Set and read through isRecache and setRecache; this class attaches no behavior to the flag.
     */
    private boolean recache;
    /**
     * Stored as given; this class does not derive it from expiry or status.
     */
    private boolean validForPayment;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstSixDigits() {
        return firstSixDigits;
    }

    public void setFirstSixDigits(String firstSixDigits) {
        this.firstSixDigits = firstSixDigits;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public void setCardExpiryMonth(int cardExpiryMonth) {
        this.cardExpiryMonth = cardExpiryMonth;
    }

    public void setCardExpiryYear(int cardExpiryYear) {
        this.cardExpiryYear = cardExpiryYear;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isRecache() {
        return recache;
    }

    public void setRecache(boolean recache) {
        this.recache = recache;
    }

    public boolean isValidForPayment() {
        return validForPayment;
    }

    public void setValidForPayment(boolean validForPayment) {
        this.validForPayment = validForPayment;
    }
}
