/*
 * A city with its name and its outlets. The JSON nests each outlet under an outlet key, so
 * getOutlets unwraps every OutletContainer into a new list, keeping the stored order.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class City implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("outlets")
    @Expose
    private List<OutletContainer> outlets = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<Outlet> getOutlets() {
        // A fresh LinkedList is built on each call, so changing it does not touch the stored
        // containers. A container without an outlet adds a null entry.
        List<Outlet> outletList = new LinkedList<>();
        for (OutletContainer outletContainer : outlets) {
            outletList.add(outletContainer.getOutlet());
        }
        return outletList;
    }

}
