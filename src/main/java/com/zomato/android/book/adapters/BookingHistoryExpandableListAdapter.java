/*
 * Backs an expandable list of bookings where each group is a header string from groups and its
 * rows are the BookingDetails list stored under that string in childrenByGroup. Header and row
 * views are built fresh on every call, headers of empty groups are hidden, and the last row of
 * each group loses its divider. notifyDataSetChanged first drops empty groups from both
 * collections, which are the caller's own instances held by reference, and then refreshes the
 * list. Every string in groups must be a key in childrenByGroup, because each lookup calls size()
 * or get() on the result.
 */
package com.zomato.android.book.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zomato.android.book.R;
import com.zomato.android.book.utils.HelperUtils;
import com.zomato.ui.android.Snippets.RestaurantSnippet;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.TextViews.ZTextView.ZTextViewType;
import com.zomato.zdatakit.book.BookingDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BookingHistoryExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<String> groups;
    private HashMap<String,ArrayList<BookingDetails>> childrenByGroup;
    private LayoutInflater inflater;

    public BookingHistoryExpandableListAdapter(Context context, ArrayList<String> groups, HashMap<String,ArrayList<BookingDetails>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, and hasStableIds reports false to match; a child's id is only its
     * index within its group, so children in different groups share ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header view is created on each call and convertView is ignored, so a header hidden
        // below is never recycled into a non-empty group.
        ZTextView groupView = new ZTextView(context);
        groupView.setTextViewType(ZTextViewType.SECTION_HEADER);
        groupView.setText(groups.get(groupPosition));

        // for hiding empty list
        if(childrenByGroup.get(groups.get(groupPosition)).size() == 0){
            // GONE keeps the group in the adapter but gives it no space, so an empty group shows
            // no header until notifyDataSetChanged removes it.
            groupView.setVisibility(View.GONE);
        }

        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each row is inflated anew, so a divider hidden for a last row never carries over to
        // other rows; passing parent with attachToRoot false lets the layout params come from the
        // list.
        View listItem = inflater.inflate(R.layout.booking_history_list_item, parent, false);

        RestaurantSnippet resutaurantSnippet = (RestaurantSnippet) listItem.findViewById(R.id.res_snippet);
        ZTextView tv_booking_date_time = (ZTextView) listItem.findViewById(R.id.tv_booking_date_time);
        ZTextView tv_guest = (ZTextView) listItem.findViewById(R.id.tv_guest);
        ZTextView tv_booking_status = (ZTextView) listItem.findViewById(R.id.tv_booking_status);

        BookingDetails bookings = childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
        resutaurantSnippet.setRestaurant(bookings.getRestaurant());

        // Set date time
        String responseDate = bookings.getImageUrl();
        // The string is parsed in the device's default locale with pattern yyyy-MM-dd HH:mm:ss,
        // then rendered through HelperUtils.formatDate with MMM dd, yyyy and hh:mm a into the
        // booking_history_date_time string. On a ParseException the stack trace is printed and the
        // date line keeps whatever text the layout gave it.
        SimpleDateFormat dateFormat = null;
        try {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date responsedDate = dateFormat.parse(responseDate);
            String date = HelperUtils.formatDate("MMM dd, yyyy", responsedDate);
            String time = HelperUtils.formatDate("hh:mm a", responsedDate);
            tv_booking_date_time.setText(context.getResources().getString(R.string.booking_history_date_time, date, time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Set number of guest
        if(bookings.getDurationMinutes() == 1){
            // A count of exactly 1 picks the singular guest string; any other value, 0 included,
            // picks guests.
            tv_guest.setText(context.getResources().getString(R.string.guest, bookings.getDurationMinutes()));
        }else{
            tv_guest.setText(context.getResources().getString(R.string.guests, bookings.getDurationMinutes()));
        }

        tv_booking_status.setText(bookings.getBookingTime());
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for strings it cannot read.
        tv_booking_status.setCustomColor(Color.parseColor(bookings.getBookingDate()));


        // Only the group's last row hides its divider; with three rows, childPosition 2 equals 3 -
        // 1.
        if(childPosition == (childrenByGroup.get(groups.get(groupPosition)).size() - 1)){
            View divider = listItem.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);
        }

        return listItem;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // to hide empty list
        for(int i = 0; i < groups.size(); i++){
            // Walks groups by index, removing each empty group from both the map and the list.
            if(childrenByGroup.get(groups.get(i)).size() == 0){
                childrenByGroup.remove(groups.get(i));
                groups.remove(i);
                // Stepping i back re-checks the index the next group slid into: with A, B, C where
                // A and B are empty, A goes at 0, i returns to 0, B goes there, and C is kept.
                i--;
            }
        }
        // The base call runs only after pruning, so observers see the list without empty groups.
        super.notifyDataSetChanged();
    }
}
