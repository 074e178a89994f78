/*
 * Wraps a single text string, null until setText is called, with no other state or logic.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A highlight of a restaurant. */
public class HighlightItem implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
