/*
 * Binds one navigation drawer entry from the adapter's button list, showing its icon and title.
 * The button's route is kept as the cell's tag, and the click handler sends that tag to the
 * adapter's listener. For the check-in route, the restaurant's check-in count is also set as a
 * badge.
 */
package com.application.zomato.bake.prototype.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.application.zomato.bake.prototype.customUI.CheckCustomLabelCellMini;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.NavButton;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.restwla.app.R;

class NavigationDrawerAdapter$NavigationDrawerCellHolder extends RecyclerView.ViewHolder{
    final NavigationDrawerAdapter adapter;

    CheckCustomLabelCellMini checkinCell;

    public NavigationDrawerAdapter$NavigationDrawerCellHolder(NavigationDrawerAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        checkinCell = (CheckCustomLabelCellMini)view.findViewById(R.id.drawer_cell_checkin);
    }

    public void bind(int position){
        // Position 0 is the drawer header, so position p maps to buttons[p - 1].
        NavButton button = adapter.buttons.get(position - 1);
        checkinCell.setLeftIconFontSourceId(button.getIconResId());
        checkinCell.setTitleString(button.getTitle());
        checkinCell.setTag(button.getRoute());

        checkinCell.setOnClickListener(new CheckinClickListener(this));

        // If check in cell, set the check in badge count
        if(button.getRoute().equals("Checkin"))
            checkinCell.setBadgeCount(GlobalData.getInstance().getRestaurant().getCheckinCount());
    }

    /**
     * Reads the route from the clicked view's tag, so a tap reports the button currently bound.
     * Taps are dropped when the adapter has no listener.
     */
    static class CheckinClickListener implements View.OnClickListener{
        final NavigationDrawerAdapter$NavigationDrawerCellHolder holder;

        CheckinClickListener(NavigationDrawerAdapter$NavigationDrawerCellHolder navigationDrawerCellHolder){
            holder = navigationDrawerCellHolder;
        }

        @Override
        public void onClick(View view) {
            if (holder.adapter.clickListener != null) {
                holder.adapter.clickListener.onNavButtonSelected((String)view.getTag());
            }
        }
    }
}
