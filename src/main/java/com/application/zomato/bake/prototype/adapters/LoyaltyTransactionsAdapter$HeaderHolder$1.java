package com.application.zomato.bake.prototype.adapters;

import android.view.View;

/**
 * Redeem tap handler. The context given to the adapter must implement
 * LoyaltyTransactionsAdapter$Listener, or the cast throws ClassCastException on tap.
 */
class LoyaltyTransactionsAdapter$HeaderHolder$1 implements View.OnClickListener{
    final LoyaltyTransactionsAdapter$HeaderHolder holder;
    final LoyaltyTransactionsAdapter adapter;

    LoyaltyTransactionsAdapter$HeaderHolder$1(LoyaltyTransactionsAdapter$HeaderHolder headerHolder, LoyaltyTransactionsAdapter adapter){
        holder = headerHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((LoyaltyTransactionsAdapter$Listener)holder.adapter.context).onRedeem();
    }
}
