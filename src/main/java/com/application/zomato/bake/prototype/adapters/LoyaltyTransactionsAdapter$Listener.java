/*
 * Callback for the loyalty header's redeem button, implemented by the adapter's context.
 */
package com.application.zomato.bake.prototype.adapters;

public interface LoyaltyTransactionsAdapter$Listener{
    void onRedeem();
}
