/*
 * Stores counts, display strings and a discount for a user's stamps at a restaurant as independent
 * properties; no method relates the counts to one another or checks their ranges, so any
 * consistency between them is up to whoever fills the object.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** Stamps a user holds at a restaurant and the discount they earn. */
public class Loyalty implements Serializable {

    /**
     * The three counts start at 0 and are set separately; nothing here keeps loyaltyCount within
     * maxLoyaltyCount or totalLoyaltyCount, or rejects negatives.
     */
    private int loyaltyCount;
    private int maxLoyaltyCount;
    private int totalLoyaltyCount;
    private String loyaltyText;
    /**
     * Named with an underscore, so its accessors are getLoyalty_subtext and setLoyalty_subtext.
     */
    private String loyalty_subtext;
    private String loyaltyHeader;
    private String loyaltyDiscountText;
    /**
     * Stored as a double with no rounding or unit applied here; the int field below is a separate
     * value and is never derived from this one.
     */
    private double loyaltyDiscount;
    private int loyaltyDiscountAvailable;

    public int getLoyaltyCount() {
        return loyaltyCount;
    }

    public void setLoyaltyCount(int loyaltyCount) {
        this.loyaltyCount = loyaltyCount;
    }

    public int getMaxLoyaltyCount() {
        return maxLoyaltyCount;
    }

    public void setMaxLoyaltyCount(int maxLoyaltyCount) {
        this.maxLoyaltyCount = maxLoyaltyCount;
    }

    public void setTotalLoyaltyCount(int totalLoyaltyCount) {
        this.totalLoyaltyCount = totalLoyaltyCount;
    }

    public String getLoyaltyText() {
        return loyaltyText;
    }

    public void setLoyaltyText(String loyaltyText) {
        this.loyaltyText = loyaltyText;
    }

    public String getLoyalty_subtext() {
        return loyalty_subtext;
    }

    public void setLoyalty_subtext(String loyalty_subtext) {
        this.loyalty_subtext = loyalty_subtext;
    }

    public String getLoyaltyHeader() {
        return loyaltyHeader;
    }

    public void setLoyaltyHeader(String loyaltyHeader) {
        this.loyaltyHeader = loyaltyHeader;
    }

    public String getLoyaltyDiscountText() {
        return loyaltyDiscountText;
    }

    public void setLoyaltyDiscountText(String loyaltyDiscountText) {
        this.loyaltyDiscountText = loyaltyDiscountText;
    }

    public double getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public void setLoyaltyDiscount(double loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public int getLoyaltyDiscountAvailable() {
        return loyaltyDiscountAvailable;
    }

    public void setLoyaltyDiscountAvailable(int loyaltyDiscountAvailable) {
        this.loyaltyDiscountAvailable = loyaltyDiscountAvailable;
    }
}
