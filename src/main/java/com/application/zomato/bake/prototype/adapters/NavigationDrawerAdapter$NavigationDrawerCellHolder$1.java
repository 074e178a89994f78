package com.application.zomato.bake.prototype.adapters;

import android.view.View;

/**
 * Reports the tapped cell's route, read from the view tag set in bind. The tag must be a String.
 */
class NavigationDrawerAdapter$NavigationDrawerCellHolder$1 implements View.OnClickListener{
    final NavigationDrawerAdapter$NavigationDrawerCellHolder holder;

    NavigationDrawerAdapter$NavigationDrawerCellHolder$1(NavigationDrawerAdapter$NavigationDrawerCellHolder navigationDrawerCellHolder){
        holder = navigationDrawerCellHolder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.clickListener != null) {
            holder.adapter.clickListener.onNavButtonSelected((String)view.getTag());
        }
    }
}
