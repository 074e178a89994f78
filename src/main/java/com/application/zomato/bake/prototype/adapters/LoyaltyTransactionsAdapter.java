/*
 * Drives the loyalty screen's list: a header row at position 0, followed by either one row per
 * transaction or a single empty-state row. getItemViewType and getItemCount derive the layout from
 * the size of the transaction list. onCreateViewHolder inflates a matching holder, and
 * onBindViewHolder casts and binds it. Holders read the package-visible transactions, context,
 * profile and restaurant fields directly.
 */
package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.loyalty.Profile;
import com.application.zomato.bake.prototype.data.models.loyalty.Transaction;
import com.restwla.app.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

import java.util.ArrayList;

public class LoyaltyTransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Transaction> transactions;
    Context context;
    Profile profile;
    Restaurant restaurant;
    private ArrayList<WhitelabelBanner> banners;

    public LoyaltyTransactionsAdapter(ArrayList<Transaction> transactions, Context context){
        this.transactions = transactions;
        this.context = context;
        // The restaurant comes from the GlobalData singleton at construction. The header reads its
        // loyalty image when bound.
        restaurant = GlobalData.getInstance().getRestaurant();
        banners = restaurant.getWhitelabelBanners();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder viewHolder = null;
        // View types are 0 for the header, 1 for a transaction and 2 for the empty state. These
        // must match the values from getItemViewType.
        switch (viewType){
            case 0:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loyalty_header_layout, parent, false);
                viewHolder = new LoyaltyTransactionsAdapter$HeaderHolder(this, headerView);
                break;
            case 1:
                View transactionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loyalty_transaction_layout, parent, false);
                viewHolder = new LoyaltyTransactionsAdapter$TransactionHolder(this, transactionView);
                break;
            case 2:
                View emptyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_transacton_layout, parent, false);
                viewHolder = new LoyaltyTransactionsAdapter$EmptyViewHolder(this, emptyView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position == 0){
            ((LoyaltyTransactionsAdapter$HeaderHolder)holder).bind();
        }
        else {
            // The same size test as in getItemViewType picks the holder class, so the cast matches
            // the holder created for that type.
            if(transactions.size() == 0)
                ((LoyaltyTransactionsAdapter$EmptyViewHolder)holder).bind();
            else
                ((LoyaltyTransactionsAdapter$TransactionHolder)holder).bind(position);
        }
    }

    @Override
    public int getItemViewType (int position) {
        // With 3 transactions, positions 1 to 3 are type 1. With none, position 1 is type 2.
        if(position == 0) return 0;
        else if(transactions.size() == 0) return 2;
        return 1;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields two rows, the header plus the empty state. Otherwise there is
        // the header plus one row per transaction, so 3 transactions give 4 rows.
        if(transactions.size() == 0)
            return 2;
        else
            return transactions.size() + 1;
    }

    /**
     * The header reads the profile whenever it binds. While the profile is null, the header leaves
     * the points views untouched.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
