/*
 * One menu page image, with its full url and its thumb_url kept as raw strings. Both are returned
 * without checks, so either is null if its key is missing.
 */
package com.application.zomato.bake.prototype.data.models.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Page implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

}
