/*
 * Wrapper for an outlet nested under an outlet key. City.getOutlets unwraps each one into its
 * list.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutletContainer implements Serializable {

    @SerializedName("outlet")
    @Expose
    private Outlet outlet;

    public Outlet getOutlet() {
        return outlet;
    }

}
