/*
 * Adapts a list of navigation buttons for the drawer's RecyclerView, with a header image row at
 * position 0 and one cell per button after it. Clicks reach the context only when it implements
 * BottomNavBar.BottomNavBarClickListener. Otherwise the stored listener stays null and cell taps
 * do nothing.
 */
package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.bake.prototype.customUI.bottomNavBar.BottomNavBar;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.NavButton;
import com.restwla.app.R;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<NavButton> buttons;
    BottomNavBar.BottomNavBarClickListener clickListener;

    public NavigationDrawerAdapter(Context context,ArrayList<NavButton> buttons) {
        // The listener is taken from the context by a type check rather than passed in, so any
        // context implementing the interface receives route selections.
        if(context instanceof BottomNavBar.BottomNavBarClickListener){
            clickListener = (BottomNavBar.BottomNavBarClickListener)context;
        }

        this.buttons = buttons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case 0:
                View navigationViewHeader = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_drawer_header, parent, false);
                viewHolder = new NavigationDrawerAdapter$NavigationDrawerHeaderHolder(this, navigationViewHeader);
                break;

            case 1:
                View navigationViewCell = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_drawer_zcustomlabelcell, parent, false);
                viewHolder = new NavigationDrawerAdapter$NavigationDrawerCellHolder(this, navigationViewCell);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on getItemViewType, the same value that chose the holder in
        // onCreateViewHolder, so each cast matches.
        switch (getItemViewType(position)){
            case 0:
                ((NavigationDrawerAdapter$NavigationDrawerHeaderHolder)holder).bind();
                break;
            case 1:
                ((NavigationDrawerAdapter$NavigationDrawerCellHolder)holder).bind(position);
                break;
        }
    }

    @Override
    public int getItemViewType (int position) {
        if(position == 0) return 0;
        else return 1;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header. For example, 4 buttons give 5 rows, with
        // positions 1 to 4 mapping to buttons 0 to 3.
        return buttons.size() + 1;
    }
}
