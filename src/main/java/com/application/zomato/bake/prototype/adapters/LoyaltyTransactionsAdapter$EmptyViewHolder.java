/*
 * Fills the placeholder row shown in the loyalty list when there are no transactions. On each bind
 * it sets the message and the icon glyph from string resources, read through the adapter's
 * context.
 */
package com.application.zomato.bake.prototype.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.restwla.app.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;

class LoyaltyTransactionsAdapter$EmptyViewHolder extends RecyclerView.ViewHolder{
    final LoyaltyTransactionsAdapter adapter;

    private ZTextView emptyText;
    private IconFont emptyIcon;

    public LoyaltyTransactionsAdapter$EmptyViewHolder(LoyaltyTransactionsAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        emptyText = (ZTextView) view.findViewById(R.id.empty_text);
        emptyIcon = (IconFont) view.findViewById(R.id.empty_icon);
    }

    public void bind(){
        emptyText.setText(adapter.context.getString(R.string.no_transactions_yet));
        emptyIcon.setText(adapter.context.getString(R.string.budicon_diamond));
    }
}
