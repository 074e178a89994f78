/*
 * Backs the locality drop-downs. The rows shown are a copy of the given list, while all keeps the
 * given list for filtering against, and a null list is treated as empty. Rows are inflated with
 * the fragment's inflater and show only the zone name.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.DominosZoneDetails;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Drop-down rows of the Domino's locality and sub-locality fields: one name per row, filtered by
 * the typed text (a name matches when it contains it, ignoring case).
 */
class DominosAddUserAddressFragment$ListAdapter extends ArrayAdapter<DominosZoneDetails> {

    final DominosAddUserAddressFragment fragment;
    final int layoutId;
    final ArrayList<DominosZoneDetails> all;
    private Filter filter;

    DominosAddUserAddressFragment$ListAdapter(DominosAddUserAddressFragment fragment, Context context, int layoutId, ArrayList<DominosZoneDetails> items) {
        // The copy is what clear and addAll change during filtering, which leaves the list held in
        // all untouched.
        super(context, layoutId, new ArrayList<DominosZoneDetails>(items != null ? items : new ArrayList<DominosZoneDetails>()));
        this.fragment = fragment;
        this.layoutId = layoutId;
        this.all = items != null ? items : new ArrayList<DominosZoneDetails>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their text is reset.
        if (convertView == null) {
            convertView = fragment.vi.inflate(layoutId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.filter_item_text)).setText(getItem(position).getName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Built once and reused on later calls.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<DominosZoneDetails> matches = new ArrayList<DominosZoneDetails>();
                    // The typed text is trimmed and lower-cased in the default locale, like the
                    // names below, so " PARK " matches "Green Park".
                    String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                    for (DominosZoneDetails zone : all) {
                        // Empty text keeps every zone, and a zone with a null name never matches
                        // non-empty text.
                        if (typed.length() == 0 || (zone.getName() != null && zone.getName().toLowerCase(Locale.getDefault()).contains(typed))) {
                            matches.add(zone);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread: replaces the shown rows with the matches and
                    // redraws them.
                    clear();
                    addAll((ArrayList<DominosZoneDetails>) results.values);
                    notifyDataSetChanged();
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // A chosen row is turned into text as the zone's name alone.
                    return ((DominosZoneDetails) resultValue).getName();
                }
            };
        }
        return filter;
    }
}
