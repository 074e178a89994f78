/*
 * Mirrors ZMenuCharge field for field, under tax-prefixed names, for taxes on an order.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A tax on an order: a percentage or a fixed amount. */
public class ZMenuTax implements Serializable {

    private int taxId;
    private String taxName;
    private String taxType;
    /**
     * Read together with isPercentage: when it is true, taxValue is a rate, so 18.0 on a 500.0
     * base means 90.0; when false it is the amount itself. Nothing here computes the tax or bounds
     * the value.
     */
    private double taxValue;
    private boolean percentage;

    public int getTaxId() {
        return taxId;
    }

    public void setTaxId(int taxId) {
        this.taxId = taxId;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }
}
