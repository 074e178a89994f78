/*
 * Gson model for one matrix row, whose elements are walked in order by
 * DistanceMatrix.getDistanceObject.
 */
package com.application.zomato.bake.prototype.data.models.maps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Row {

    @SerializedName("elements")
    @Expose
    private List<Element> elements = new ArrayList<Element>();

    /**
     *
     * @return
     * The elements
     */
    public List<Element> getElements() {
        return elements;
    }
}
