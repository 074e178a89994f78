/*
 * One group of menu pages: a type, a display label and an ordered list of page wrappers. getPages
 * returns the stored list itself, and each entry reaches its Page through PageContainer.getPage.
 */
package com.application.zomato.bake.prototype.data.models.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuClassified implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("pages")
    @Expose
    private List<PageContainer> pages = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public List<PageContainer> getPages() {
        return pages;
    }

}
