/*
 * Serializable holder for one ride option: product id, estimate text, seat capacity and name.
 * Strings start as empty and capacity as 0, so getters return those values until the setters are
 * called.
 */
package com.application.zomato.bake.prototype.data.models;

import java.io.Serializable;

public class UberDetails implements Serializable {
    String productId = "";
    String estimate = "";
    int capacity = 0 ;
    String name = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
