/*
 * Feeds a grid of time slots, showing each TimeSlot's label in a cell inflated from
 * timeslot_grid_item.
 */
package com.zomato.android.book.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zomato.android.book.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.book.TimeSlot;

import java.util.ArrayList;

public class TimeSlotsGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TimeSlot> slots;
    private LayoutInflater inflater;

    public TimeSlotsGridAdapter(Context context, ArrayList<TimeSlot> slots) {
        this.context = context;
        this.slots = slots;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows the slots list held by reference, so changes the caller makes to it
        // appear after the grid refreshes.
        return slots.size();
    }

    @Override
    public Object getItem(int position) {
        return slots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell slots apart; hasStableIds stays at
        // BaseAdapter's default of false.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call rather than reusing convertView, so each cell
        // starts from the layout's defaults.
        convertView = inflater.inflate(R.layout.timeslot_grid_item, null);
        ZTextView tv_slot = (ZTextView) convertView.findViewById(R.id.tv_slot);
        tv_slot.setText(slots.get(position).getLabel());

        return convertView;
    }
}
