/*
 * One outlet's restaurant id and subzone name, read from res_id and subzone_name. resId is a
 * primitive int, so a missing key leaves it at 0 rather than null.
 */
package com.application.zomato.bake.prototype.data.models.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Outlet implements Serializable {

    @SerializedName("res_id")
    @Expose
    private int resId;
    @SerializedName("subzone_name")
    @Expose
    private String subzoneName;

    public int getResId() {
        return resId;
    }

    public String getSubzoneName() {
        return subzoneName;
    }

}
