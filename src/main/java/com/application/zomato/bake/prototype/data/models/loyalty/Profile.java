/*
 * Mutable loyalty account record: it holds the member's transaction list, point counts, active
 * flag, reward settings and phone details, all read and written through plain accessors with no
 * checks. It implements Serializable, and its nested Transaction and RewardSettings types do too,
 * so a whole Profile can be serialized in one piece together with its list.
 */
package com.application.zomato.bake.prototype.data.models.loyalty;

import java.io.Serializable;
import java.util.ArrayList;

public class Profile implements Serializable {

    /**
     * Null until setTransactions is called. getTransactions returns this same list object, so a
     * caller that changes that list changes the profile.
     */
    private ArrayList<Transaction> transactions;
    private String sessionToken;
    /**
     * The points balance. Like the other int fields, it is zero until a setter assigns it.
     */
    private int points;
    private int burnedPoints;
    private boolean active;
    private RewardSettings rewardSettings;

    public RewardSettings getRewardSettings() {
        return rewardSettings;
    }

    public void setRewardSettings(RewardSettings rewardSettings) {
        this.rewardSettings = rewardSettings;
    }

    public ArrayList<Transaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(ArrayList<Transaction> transactions) {
        this.transactions = transactions;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setBurnedPoints(int burnedPoints) {
        this.burnedPoints = burnedPoints;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * These fields are declared after the accessors above, but they are part of the same
     * serialized state.
     */
    private int transactionTotal;
    private boolean phoneVerified;
    private String phoneNumber;

    public int getTransactionTotal() {
        return transactionTotal;
    }

    public void setTransactionTotal(int transactionTotal) {
        this.transactionTotal = transactionTotal;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
