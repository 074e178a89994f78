/*
 * Serializable pair of review text and rating, fixed by the constructor and read through getters.
 */
package com.application.zomato.bake.prototype.data.custom;

import java.io.Serializable;

public class ReviewDraft implements Serializable{

    private String content;
    private float rating;

    public ReviewDraft(String content, float rating) {
        this.content = content;
        this.rating = rating;
    }

    public String getContent() {
        return content;
    }

    public float getRating() {
        return rating;
    }
}
