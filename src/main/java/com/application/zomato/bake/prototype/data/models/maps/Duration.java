/*
 * Gson model holding only the text of a duration entry, which DistanceMatrix.getDistanceObject
 * copies into its result.
 */
package com.application.zomato.bake.prototype.data.models.maps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Duration {

    @SerializedName("text")
    @Expose
    private String text;

    /**
     *
     * @return
     * The text
     */
    public String getText() {
        return text;
    }

}
