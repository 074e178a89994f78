/*
 * Serializable holder for one net-banking bank, so it can travel in a Bundle; MakePaymentFragment
 * reads it under "selected_bank" and sends its id as the payment method id. It has no logic beyond
 * getters and setters. The featured value is a public field with a setter only.
 */
package com.library.zomato.ordering.payments;

import java.io.Serializable;

/** A bank for net banking. */
public class ZBank implements Serializable {

    private int id;
    private String name;
    private String code;
    private int status;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int featured;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setFeatured(int featured) {
        this.featured = featured;
    }
}
