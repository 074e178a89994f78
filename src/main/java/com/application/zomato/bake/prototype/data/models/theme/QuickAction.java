package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One quick action, named by its button (Order, Book, Call, ...).
 */
public class QuickAction implements Serializable {

    @SerializedName("quick_action_button")
    private String quickActionButton;

    public String getQuickActionButton() {
        return quickActionButton;
    }
}
