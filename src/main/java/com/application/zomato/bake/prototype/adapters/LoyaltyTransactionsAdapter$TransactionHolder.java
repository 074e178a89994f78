/*
 * Binds one loyalty transaction row: a signed point amount with a plural-aware unit label, an icon
 * and coloured dot chosen by the transaction's source, and its date and place text. The data comes
 * from the adapter's transaction list, looked up by row position.
 */
package com.application.zomato.bake.prototype.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.application.zomato.bake.prototype.data.models.loyalty.Transaction;
import com.restwla.app.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;

class LoyaltyTransactionsAdapter$TransactionHolder extends RecyclerView.ViewHolder{
    final LoyaltyTransactionsAdapter adapter;

    IconFont leftIcon;
    IconFont leftDotCircle;
    ZTextView transactionPts, ptsText;
    ZTextView dateText, placeText;

    public LoyaltyTransactionsAdapter$TransactionHolder(LoyaltyTransactionsAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        leftIcon = (IconFont) view.findViewById(R.id.left_icon);
        leftDotCircle = (IconFont) view.findViewById(R.id.left_dot_circle);
        ptsText = (ZTextView) view.findViewById(R.id.pts);
        transactionPts = (ZTextView) view.findViewById(R.id.transaction_pts);
        dateText = (ZTextView) view.findViewById(R.id.date);
        placeText = (ZTextView) view.findViewById(R.id.place);
    }

    public void bind(int position){
        // Row 0 is the header, so row p shows transactions[p - 1]. Row 1 therefore shows the first
        // transaction.
        Transaction transaction = adapter.transactions.get(position - 1);
        // For showing Point/Points
        String transactionType = transaction.getType();
        int value = transaction.getPoints();
        // Unit label: 0 or above 4 uses pts_0, 1 uses pts_1, and 2 to 4 uses pts_2_4. This is the
        // same split as the header's points label.
        if (value == 0 || value > 4) {
            ptsText.setText(adapter.context.getString(R.string.pts_0));
        } else if (value == 1) {
            ptsText.setText(adapter.context.getString(R.string.pts_1));
        } else {
            ptsText.setText(adapter.context.getString(R.string.pts_2_4));
        }

        // Burn transactions show a minus sign and any other type a plus. For example, 15 points
        // burned reads -15.
        if (Transaction.TYPE_BURN.equals(transactionType)) {
            transactionPts.setText("-" + value);
        } else {
            transactionPts.setText("+" + value);
        }

        String transactionSource = transaction.getSource();
        // Transactions from the dashboard source get the dine icon and a red dot. Every other
        // source gets the order icon and a green dot.
        if (Transaction.SOURCE_DASHBOARD.equals(transactionSource)) {
            leftIcon.setText(adapter.context.getString(R.string.budicon_dine));
            leftDotCircle.setTextColor(ContextCompat.getColor(adapter.context,R.color.color_red));
        } else {
            leftIcon.setText(adapter.context.getString(R.string.budicon_order));
            leftDotCircle.setTextColor(ContextCompat.getColor(adapter.context,R.color.color_green));
        }

        dateText.setText(transaction.getDate());
        placeText.setText(transaction.getPlace());
    }
}
