package com.application.zomato.bake.prototype.data.models.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Which navigation entries and quick actions the themed home page shows, in order.
 */
public class MenuConfig implements Serializable {

    @SerializedName("navigations")
    private List<Navigation> navigations;

    @SerializedName("quick_actions")
    private List<QuickAction> quickActions;

    public List<Navigation> getNavigations() {
        return navigations;
    }

    public List<QuickAction> getQuickActions() {
        return quickActions;
    }
}
