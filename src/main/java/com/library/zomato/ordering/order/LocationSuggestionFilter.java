/*
 * Narrows the adapter's location pool by prefix match on a worker thread and publishes the result
 * into the adapter's first group on the UI thread. An empty constraint returns a copy of the whole
 * pool. A constraint containing a space must prefix the whole name. Otherwise it must prefix some
 * word of the name, and first-word matches are ordered ahead of later-word matches. After
 * publishing, the list view's adapter is notified so the rows redraw.
 */
package com.library.zomato.ordering.order;

import android.widget.Filter;

import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.views.StickyHeaderWrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.Locale;

class LocationSuggestionFilter extends Filter {

    final LocationSuggestionAdapter adapter;

    LocationSuggestionFilter(LocationSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // The constraint and each name are lowercased with the same default locale, so matching
        // ignores case.
        constraint = constraint.toString().toLowerCase(Locale.getDefault());
        FilterResults result = new FilterResults();
        if (constraint != null && constraint.toString().length() > 0) {
            ArrayList<ZLocation> filtered = new ArrayList<ZLocation>();
            ArrayList<ZLocation> startsWith = new ArrayList<ZLocation>();
            ArrayList<ZLocation> objects = new ArrayList<ZLocation>();

            synchronized (this) {
                // Matching runs over this snapshot rather than the adapter's live list.
                objects.addAll(adapter.objects);
            }
            // a constraint with a space is matched against the whole name, otherwise against each word
            if (constraint.toString().contains(" ")) {
                for (int i = 0, l = objects.size(); i < l; i++) {
                    ZLocation zLocation = objects.get(i);
                    // The whole name must begin with the constraint: "andheri w" matches "Andheri
                    // West" but not "West Andheri".
                    if (zLocation.getName().toLowerCase(Locale.getDefault()).startsWith(constraint + "")) {
                        startsWith.add(zLocation);
                    }
                }
            } else {
                // names matching on their first word are kept ahead of the others
                int c = 0;
                // c counts first-word matches so far; inserting at c keeps them in their original
                // order ahead of later-word matches. With [West Andheri, Andheri East, Bandra] and
                // "and", the result is [Andheri East, West Andheri], and Bandra is excluded
                // because neither it nor any of its words starts with "and".
                for (int i = 0, l = objects.size(); i < l; i++) {
                    ZLocation zLocation = objects.get(i);
                    String name = zLocation.getName();

                    // Splitting on single spaces means doubled spaces yield empty parts, which
                    // never start with a non-empty constraint.
                    String[] nameParts = name.split(" ");

                    if (nameParts != null && nameParts.length > 0) {
                        for (int j = 0; j < nameParts.length; j++) {

                            if (nameParts[j].toLowerCase(Locale.getDefault()).startsWith(constraint + "")) {

                                if (j == 0) {
                                    startsWith.add(c++, zLocation);
                                } else {
                                    startsWith.add(zLocation);
                                }

                                // Stopping at the first matching word adds each location at most
                                // once.
                                break;
                            }
                        }
                    } else {
                        if (name.toLowerCase(Locale.getDefault()).startsWith(constraint + "")) {
                            startsWith.add(c++, zLocation);
                        }
                    }

                }
            }

            filtered.addAll(startsWith);
            result.count = filtered.size();
            result.values = filtered;
        } else {
            // add all objects
            synchronized (this) {
                // A copy of the adapter's list is used, so after publishing, filtered and
                // objects are separate lists.
                result.values = new ArrayList<ZLocation>(adapter.objects);
                result.count = adapter.objects.size();
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The published list becomes the adapter's filtered list.
        adapter.filtered = (ArrayList<ZLocation>) results.values;

        // Only group 0 is replaced, and only when its id is 1; other groups keep their
        // suggestions, even though the pool came from every id-1 group.
        if (adapter.suggestions.size() > 0 && adapter.suggestions.get(0).getId() == 1) {

            // the first group shows the filtered list when its id is 1
            adapter.suggestions.get(0).setSuggestions(adapter.filtered);

        }

        // The refresh goes through the adapter the list view holds, which the cast requires to be
        // a StickyHeaderWrapperExpandableListAdapter, rather than through this adapter directly.
        if (results.count > 0) {
            ((StickyHeaderWrapperExpandableListAdapter)adapter.fragment.mSubzoneSearchListView.getExpandableListAdapter()).notifyDataSetChanged();
        } else {
            ((StickyHeaderWrapperExpandableListAdapter)adapter.fragment.mSubzoneSearchListView.getExpandableListAdapter()).notifyDataSetChanged();
        }
    }
}
