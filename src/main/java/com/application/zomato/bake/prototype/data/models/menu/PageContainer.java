/*
 * Wrapper for a JSON shape where each page sits under a page key. getPage unwraps it and returns
 * null when that key is absent.
 */
package com.application.zomato.bake.prototype.data.models.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageContainer implements Serializable {

    @SerializedName("page")
    @Expose
    private Page page;

    public Page getPage() {
        return page;
    }

}
