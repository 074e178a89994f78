/*
 * Serializable set of reward options for a loyalty program: a point count, an amount string,
 * redeem, notify and banner flags, a label and a description, plus brand, visibility, purchase and
 * cutoff fields. Only getAmount adds logic; the rest are plain stores.
 */
package com.application.zomato.bake.prototype.data.models.loyalty;

import android.text.TextUtils;

import java.io.Serializable;

public class RewardSettings implements Serializable {

    /**
     * These fields are package-private, unlike the later ones, so other classes in this package
     * can read them directly without accessors.
     */
    int points;
    String amount;
    boolean autoRedeem;
    boolean notifyUser;
    boolean showBanner;
    String label;
    String description;

    public void setPoints(int points) {
        this.points = points;
    }

    public void setAutoRedeem(boolean autoRedeem) {
        this.autoRedeem = autoRedeem;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one yields "0". For example, a
     * null amount returns "0" and "150" returns "150". A whitespace-only value such as " " is not
     * empty and is returned unchanged.
     */
    public String getAmount() {
        if (TextUtils.isEmpty(amount)) {
            return String.valueOf(0);
        }
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private int brandId;
    private boolean show;
    private boolean purchased;
    /**
     * The cutoffs are kept as raw strings, with no parsing or format check here.
     */
    private String earnCutoff;
    private String burnCutoff;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setEarnCutoff(String earnCutoff) {
        this.earnCutoff = earnCutoff;
    }

    public void setBurnCutoff(String burnCutoff) {
        this.burnCutoff = burnCutoff;
    }
}
