/*
 * Describes one charge by id, name, a type string and a value whose meaning depends on the
 * percentage flag.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A charge on an order (delivery, packing): a percentage or a fixed amount. */
public class ZMenuCharge implements Serializable {

    private int id;
    private String name;
    private String type;
    /**
     * When percentage is true the value reads as a percent, e.g. 5.0 on a 200.0 subtotal gives
     * 10.0; otherwise it is a fixed amount. No method here applies it, so callers do the
     * arithmetic.
     */
    private double value;
    private boolean percentage;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }
}
